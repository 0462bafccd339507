/*
 * Feeds a list of strings into a RecyclerView, one TextView row per string built from
 * item_bottom_dialog. Tapping a row reports its position to the optional listener, then dismisses
 * the given dialog if it is showing, so a pick both notifies and closes.
 */
package com.garneto.main.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garneto.main.R;

import java.util.List;

public class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.MyHolder> {

    private final Context context;
    /**
     * Stored as given; the count and row texts read it live, so later changes to the list reach
     * the screen only after the adapter is notified.
     */
    private final List<String> datas;
    private final TSLItemClickLisenter TSLItemClickLisenter;
    /**
     * Optional; when null, a tap only notifies the listener.
     */
    private final AlertDialog alertDialog;

    public DialogAdapter(Context context, List<String> datas, TSLItemClickLisenter lisenter, AlertDialog alertDialog) {
        this.context = context;
        this.datas = datas;
        this.TSLItemClickLisenter = lisenter;
        this.alertDialog = alertDialog;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.tvContent.setText(datas.get(position));
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TSLItemClickLisenter != null) {
                    // Reports the position bound to this row, so tapping the third row passes 2.
                    TSLItemClickLisenter.onItemClick(position);
                }
                // Close the dialog once an item has been picked
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_bottom_dialog, parent, false);
        return new MyHolder(inflate);
    }

    /**
     * Caches the row's TextView so binding skips a view lookup each time.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tvContent;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tvContent);
        }
    }
}
