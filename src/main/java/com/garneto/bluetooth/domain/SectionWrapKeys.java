/*
 * Collects the scanned keys of one category and flags changes until the flags are cleared.
 * isNewAdd is set on construction or by markNewAdd, and hasNewKeys is set when putKey adds a key
 * not already present. Matching uses WraperKey.equals on primary keys.
 */
package com.garneto.bluetooth.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SectionWrapKeys implements Parcelable {
    public boolean isNewAdd;
    public boolean hasNewKeys;
    public KeyCategory category;
    public List<WraperKey> wraperKeys = new ArrayList<>();

    /**
     * @param category 当前分组类别
     */
    public SectionWrapKeys(KeyCategory category) {
        this.category = category;
        this.isNewAdd = true;
    }

    public KeyCategory getCategory() {
        return category;
    }

    public List<WraperKey> getWraperKeys() {
        return wraperKeys;
    }

    public boolean hasNewKeys() {
        return hasNewKeys;
    }

    public boolean isNewAdd() {
        return isNewAdd;
    }

    public void markNewAdd() {
        this.isNewAdd = true;
    }

    /**
     * The first key in list order that settles the result decides it, so every key needs a scan
     * device. A future timestamp, or a lockType 0 key seen 3000 ms or more ago, means stale; one
     * seen under 15000 ms ago means fresh; keys in between are skipped. E.g. a first key of
     * lockType 5 seen 5000 ms ago returns false, and an empty list returns true.
     */
    public boolean isStale() {
        long now = System.currentTimeMillis();
        for (WraperKey wk : getWraperKeys()) {
            long dt = now - wk.getScanDevice().getTimestamp();
            if (dt < 0) {
                return true;
            }
            if (dt >= 3000 && wk.getKey().lockType == 0) {
                return true;  //3s
            }
            if (dt < 15000) {
                return false;  //15s
            }
        }

        return true;
    }

    public void clearNewKeys() {
        this.hasNewKeys = false;
    }

    public void clearNewAdd() {
        isNewAdd = false;
    }

    public void putKey(WraperKey wk) {
        // An equal key replaces the old entry at the same index, which refreshes its scan device
        // without raising a flag. Keys with a null primary key match only themselves, so each put
        // of one appends.
        if (wraperKeys.contains(wk)) {
            int idx = wraperKeys.indexOf(wk);
            wraperKeys.set(idx, wk);
        } else {
            wraperKeys.add(wk);
            hasNewKeys = true;
        }
    }

    @Override
    public String toString() {
        return "SectionWrapKeys{" +
                "isNewAdd=" + isNewAdd +
                ", hasNewKeys=" + hasNewKeys +
                ", category=" + category +
                ", wraperKeys=" + wraperKeys +
                '}';
    }

    public SectionWrapKeys(Parcel in) {
        this.isNewAdd = in.readByte() != 0;
        this.hasNewKeys = in.readByte() != 0;
        int tmpCategory = in.readInt();
        // A value of -1 stands for a null category. Any other value indexes KeyCategory.values(),
        // mirroring writeToParcel.
        this.category = tmpCategory == -1 ? null : KeyCategory.values()[tmpCategory];
        this.wraperKeys = in.createTypedArrayList(WraperKey.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isNewAdd ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasNewKeys ? (byte) 1 : (byte) 0);
        dest.writeInt(this.category == null ? -1 : this.category.ordinal());
        dest.writeTypedList(this.wraperKeys);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SectionWrapKeys> CREATOR = new Creator<SectionWrapKeys>() {
        @Override
        public SectionWrapKeys createFromParcel(Parcel source) {
            return new SectionWrapKeys(source);
        }

        @Override
        public SectionWrapKeys[] newArray(int size) {
            return new SectionWrapKeys[size];
        }
    };
}
