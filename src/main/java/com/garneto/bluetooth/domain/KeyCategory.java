/*
 * Sorts keys into display groups by lockType and turns each group into a localized label from app
 * resources. The Parcel code in SectionWrapKeys and WraperKey stores constant ordinals, so the
 * declaration order here is what those stored numbers index.
 */
package com.garneto.bluetooth.domain;

import android.content.Context;

import com.garneto.main.R;

public enum KeyCategory {
    HOME,
    ACCESS,
    DSLOCK,
    GATE,
    ELEVATOR,
    OTHER;

    public static KeyCategory from(KeyBean keyBean) {
        // ACCESS is reached from two separate case groups. Any unlisted value, including the
        // default -1, falls to OTHER.
        switch (keyBean.lockType) {
            case 0:
            case 7:
            case 13:
                return HOME;
            case 5:
            case 6:
            case 8:
                return ACCESS;
            case 10:
                return DSLOCK;
            case 11:
            case 99:
            case 100:
                return ELEVATOR;
            case 96:
            case 97:
            case 101:
                return ACCESS;
            case 9:     //门闸
            case 95:
                return GATE;
            default:
                return OTHER;
        }
    }

    public static String getDesc(KeyCategory category, Context context) {
        String res;
        // A null category makes this switch throw NullPointerException. OTHER has no case of its
        // own and gets the unknown-type string.
        switch (category) {
            case ACCESS:
                res = context.getString(R.string.device_cate_access_control_system);
                break;
            case HOME:
                res = context.getString(R.string.device_cate_home);
                break;
            case DSLOCK:
                res = context.getString(R.string.device_cate_auto);
                break;
            case ELEVATOR:
                res = context.getString(R.string.device_cate_elevator);
                break;
            case GATE:
                res = context.getString(R.string.key_cate_gate);
                break;
            default:
                res = context.getString(R.string.unknown_type);
                break;
        }

        return res;
    }
}
