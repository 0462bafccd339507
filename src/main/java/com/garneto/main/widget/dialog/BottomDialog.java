/*
 * Keeps at most one bottom sheet per activity: a cancelable AlertDialog around a view inflated
 * from a layout resource, at full display width. getInstance builds a new sheet when none exists
 * or the activity differs. Callers then reach its views through findViewById and use the chainable
 * show and dismiss. Any dismissal clears the dialog and, while this sheet is still current, the
 * static instance, so the next getInstance starts fresh.
 */
package com.garneto.main.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.garneto.main.R;

import java.lang.ref.WeakReference;

public class BottomDialog {
    private static BottomDialog instance;
    private AlertDialog alertDialog;
    /**
     * Inflated root kept apart from the dialog, so findViewById keeps working after dismissal
     * nulls alertDialog.
     */
    private final View view;
    /**
     * Activity the sheet was built for; getInstance compares it to decide whether to rebuild.
     */
    private final Activity owner;

    private BottomDialog(Activity activity, int layoutRes) {
        owner = activity;
        view = LayoutInflater.from(activity).inflate(layoutRes, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);
        builder.setView(view);
        builder.setCancelable(true);
        alertDialog = builder.create();

        Window window = alertDialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnimation);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = activity.getWindowManager().getDefaultDisplay().getWidth();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                alertDialog = null;
                // Only clears the static slot when it still points here, so a newer sheet built
                // for another activity is not dropped by an old one's dismissal.
                if (instance == BottomDialog.this) instance = null;
            }
        });
    }

    public static BottomDialog getInstance(Activity activity, int layoutRes) {
        WeakReference<Activity> weakContext = new WeakReference<>(activity);
        Activity newcontext = weakContext.get();
        // While one sheet exists for this activity, a different layoutRes is ignored and the
        // existing sheet returns.
        if (instance == null || instance.owner != newcontext) {
            instance = new BottomDialog(newcontext, layoutRes);
        }
        return instance;
    }

    public BottomDialog show() {
        // After dismissal alertDialog is null and this does nothing; a fresh sheet has to come
        // from getInstance.
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
        return this;
    }

    public BottomDialog dismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            // The dismiss listener also clears the dialog; clearing instance here as well makes it
            // free as soon as this call returns.
            if (instance == this) instance = null;
        }
        return this;
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }
}
