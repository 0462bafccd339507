/*
 * BaseDialog subclass whose setData override only calls the empty base hook, so it behaves exactly
 * as BaseDialog does for the given view and animation.
 */
package com.garneto.main.widget.dialog;

import android.app.Activity;
import android.view.View;

public class DelPicDialog extends BaseDialog {
    public DelPicDialog(Activity activity, View view, int animation) {
        super(activity, view, animation);
    }

    @Override
    public void setData(Activity activity, View view) {
        super.setData(activity, view);
    }
}
