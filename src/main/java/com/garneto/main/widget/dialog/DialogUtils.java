/*
 * Single shared bottom list picker: a cancelable sheet with a RecyclerView of strings and a close
 * button. getInstance builds it once and records the activity statically. setDatas sizes the
 * window to the list, installs a DialogAdapter holding the caller's listener and this dialog, and
 * shows it; the sheet appears only then. A row tap or close dismisses it, and the dismiss listener
 * nulls the dialog, list and instance, so the next getInstance builds afresh.
 */
package com.garneto.main.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garneto.main.R;
import com.garneto.main.widget.DensityUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class DialogUtils {
    private static DialogUtils instance;
    private AlertDialog alertDialog;
    /**
     * Activity from the latest getInstance call, used for dp sizing and as the adapter's context.
     */
    private static Activity weakContext;
    private RecyclerView recyclerView;

    private DialogUtils(Activity activity) {
        View view = View.inflate(activity, R.layout.alert_bottom_list, null);
        recyclerView = view.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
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
        // Full height here is replaced in setDatas before the sheet is shown.
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                alertDialog = null;
                recyclerView = null;
                instance = null;
            }
        });
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void dismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            instance = null;
        }
    }

    public static DialogUtils getInstance(Activity activity) {
        WeakReference<Activity> weakContext = new WeakReference<>(activity);
        DialogUtils.weakContext = weakContext.get();
        if (instance == null) {
            instance = new DialogUtils(DialogUtils.weakContext);
        }
        return instance;
    }

    private void show() {
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    /**
     * Needs an instance that has not been dismissed, since dismissal nulls alertDialog and
     * recyclerView.
     */
    public void setDatas(List<String> datas, TSLItemClickLisenter itemClickLisenter) {
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Up to four rows wrap their content; five or more cap the sheet at 328 dp and scroll
        // inside it. So 3 items wrap, while 10 items get 328 dp.
        if (datas.size() <= 4) {
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            attributes.height = DensityUtil.dp2px(weakContext, 328);
        }
        window.setAttributes(attributes);

        // Handing the adapter this dialog lets a row tap close the sheet after notifying the
        // listener.
        recyclerView.setAdapter(new DialogAdapter(weakContext, datas, itemClickLisenter, alertDialog));
        show();
    }
}
