/*
 * A single shared bottom confirmation sheet with close, confirm and refuse buttons. getInstance
 * creates it once and records the activity in a static field. setLisenter stores the callback,
 * sets the window height to 148 dp and shows the sheet, so nothing appears until it is called.
 * Confirm and refuse report to the callback with an empty string and then dismiss. Every dismissal
 * nulls the dialog and the static instance, so the next getInstance builds a new sheet.
 */
package com.garneto.main.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.garneto.main.R;
import com.garneto.main.widget.BtnClickLisenter;
import com.garneto.main.widget.DensityUtil;

import java.lang.ref.WeakReference;

public class BottomDialogAduit {
    private static BottomDialogAduit instance;
    private AlertDialog alertDialog;
    /**
     * Activity from the latest getInstance call, used for the dp conversion in setLisenter. It is
     * overwritten on every call, even when the existing sheet is reused.
     */
    private static Activity weakContext;
    /**
     * Assigned in setLisenter, which is also the only path to show, so the buttons can only be
     * pressed once it holds the caller's callback.
     */
    private BtnClickLisenter lisenter;

    private BottomDialogAduit(Activity activity) {
        View view = View.inflate(activity, R.layout.alert_bottom_aduit, null);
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
        // This full height is replaced with 148 dp in setLisenter before the sheet is shown.
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                alertDialog = null;
                instance = null;
            }
        });
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs while the sheet is still showing, and the sheet is dismissed
                // afterwards.
                lisenter.onConfirmClick("");
                dismiss();
            }
        });
        view.findViewById(R.id.tvRefuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisenter.onCancelClick("");
                dismiss();
            }
        });
    }

    /**
     * Dismissing also fires the dismiss listener, which clears alertDialog and instance again.
     */
    private void dismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            instance = null;
        }
    }

    public static BottomDialogAduit getInstance(Activity activity) {
        WeakReference<Activity> weakContext = new WeakReference<>(activity);
        BottomDialogAduit.weakContext = weakContext.get();
        if (instance == null) {
            instance = new BottomDialogAduit(BottomDialogAduit.weakContext);
        }
        return instance;
    }

    private void show() {
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    public void setLisenter(BtnClickLisenter lisenter) {
        this.lisenter = lisenter;
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The height is set on every setLisenter call, just before showing.
        attributes.height = DensityUtil.dp2px(weakContext, 148);
        window.setAttributes(attributes);
        show();
    }
}
