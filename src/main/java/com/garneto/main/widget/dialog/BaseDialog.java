/*
 * Builds and at once shows a cancelable AlertDialog around a caller-supplied view, anchored to the
 * bottom at full display width and content height, with a caller-supplied window animation.
 * Subclasses customise it through setData, which the constructor calls after the window is
 * configured. getInstance keeps one static object: after the first call its arguments are ignored
 * and that same dialog object returns.
 */
package com.garneto.main.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.garneto.main.R;

import java.lang.ref.WeakReference;

public class BaseDialog {
    /**
     * Set by the first getInstance call and never cleared in this class.
     */
    private static BaseDialog instance;
    protected AlertDialog alertDialog;

    public BaseDialog(Activity activity, View view, int animation) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTransparent);
        builder.setView(view);
        builder.setCancelable(true);
        alertDialog = builder.create();

        Window window = alertDialog.getWindow();
        window.setWindowAnimations(animation);
        window.setGravity(Gravity.BOTTOM);
        // Zero decor padding lets the view span the whole window width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = activity.getWindowManager().getDefaultDisplay().getWidth();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        // Called before showing, so an override runs after the window is configured.
        setData(activity, view);
        alertDialog.show();
    }

    public static BaseDialog getInstance(Activity activity, View view, int animation) {
        WeakReference<Activity> weakContext = new WeakReference<>(activity);
        Activity newcontext = weakContext.get();
        if (instance == null) {
            instance = new BaseDialog(newcontext, view, animation);
        }
        return instance;
    }

    /**
     * Empty hook run from inside the constructor, so subclass fields initialised in their own
     * declarations are not yet assigned when an override runs.
     */
    public void setData(Activity activity, View view) {
    }
}
