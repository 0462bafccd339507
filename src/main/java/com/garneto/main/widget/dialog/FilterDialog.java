/*
 * Single shared right-side filter panel, 80 percent of display width and full height, with a
 * title, a three-way radio group and two buttons. setDatas stores the listener, checks the radio
 * button that defaultCheck maps to and shows the panel. Confirm dismisses it and reports the
 * checked button's view id. The radio group listener keeps checked in step, and any dismissal
 * clears the dialog and static instance so the next getInstance builds a new panel.
 */
package com.garneto.main.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garneto.main.R;

import java.lang.ref.WeakReference;

public class FilterDialog {
    private static FilterDialog instance;
    private AlertDialog alertDialog;
    private TSLItemClickLisenter itemClickLisenter;
    private final RadioGroup rgParent;
    private final TextView tvFilterTitle;
    /**
     * Holds the checked radio button's view id, not an index. setDatas checks a button before
     * showing, so it is set by the time confirm can be pressed.
     */
    private int checked = 0;

    private FilterDialog(Activity activity) {
        View view = View.inflate(activity, R.layout.dialog_right_filter, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);
        builder.setView(view);
        builder.setCancelable(true);
        alertDialog = builder.create();

        Window window = alertDialog.getWindow();
        window.setWindowAnimations(R.style.dialogRightAnimation);
        window.setGravity(Gravity.RIGHT);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // For example, a 1080 px wide display gives an 864 px panel.
        attributes.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                alertDialog = null;
                instance = null;
            }
        });
        tvFilterTitle = view.findViewById(R.id.tvFilterTitle);
        rgParent = view.findViewById(R.id.rgParent);
        rgParent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                checked = id;
            }
        });
        view.findViewById(R.id.btnRefuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the choice to rbApprove and keeps the panel open; show does nothing while
                // it is already showing.
                rgParent.check(R.id.rbApprove);
                show();
            }
        });
        view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means instance is already null when the listener runs, so a
                // getInstance call from inside it gets a new panel.
                dismiss();
                if (itemClickLisenter != null) {
                    itemClickLisenter.onItemClick(checked);
                }
            }
        });
    }

    private void dismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            instance = null;
        }
    }

    public static FilterDialog getInstance(Activity activity) {
        WeakReference<Activity> weakContext = new WeakReference<>(activity);
        if (instance == null) {
            instance = new FilterDialog(weakContext.get());
        }
        return instance;
    }

    private void show() {
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    public void setDatas(TSLItemClickLisenter itemClickLisenter, int defaultCheck) {
        this.itemClickLisenter = itemClickLisenter;
        // defaultCheck 1 maps to rbApprove and 2 to rbApproved; any other value, 0 included,
        // selects rbAll.
        if (defaultCheck == 1) rgParent.check(R.id.rbApprove);
        else if (defaultCheck == 2) rgParent.check(R.id.rbApproved);
        else rgParent.check(R.id.rbAll);
        show();
    }

    public void setTvFilterTitle(String title) {
        // The title view exists from construction, so this works before or after setDatas.
        tvFilterTitle.setText(title);
    }
}
