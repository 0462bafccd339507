/*
 * Shows one tile per entry in listStr, pairing each label with the drawable at the same index in
 * listDrawable. Holders inflate item_bussiness, and a throttled tap on a tile's layout reports
 * that tile's position to onItemClickListener.
 */
package com.garneto.main.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.garneto.main.R
import com.garneto.main.widget.dialog.TSLItemClickLisenter

import com.jakewharton.rxbinding.view.RxView

import java.util.concurrent.TimeUnit

class AllBussinessAdapter(
    val context: Context?,
    val listStr: List<String>,
    val listDrawable: List<Int>,
    val onItemClickListener: TSLItemClickLisenter
) : RecyclerView.Adapter<AllBussinessAdapter.BussinessHolder>() {

    /**
     * The count comes from listStr alone, so listDrawable needs at least as many entries or
     * binding throws an index error.
     */
    override fun getItemCount(): Int {
        return listStr.size
    }

    /**
     * The position handed to the listener is the one captured when this holder was bound.
     */
    override fun onBindViewHolder(holder: BussinessHolder, position: Int) {
        holder.imageBussiness.setImageResource(listDrawable[position])
        holder.tvBussiness.text = listStr[position]
        // 点击防抖：1 秒内只响应第一次点击
        RxView.clicks(holder.clBussiness).throttleFirst(1, TimeUnit.SECONDS)
            .subscribe { onItemClickListener.onItemClick(position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BussinessHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_bussiness, parent, false)
        return BussinessHolder(view)

    }

    /**
     * Finds the icon, label and clickable layout once per holder, so binding does not search the
     * view tree again.
     */
    class BussinessHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val imageBussiness = view.findViewById<ImageView>(R.id.imageBussiness)
        val tvBussiness = view.findViewById<TextView>(R.id.tvBussiness)
        val clBussiness = view.findViewById<ConstraintLayout>(R.id.clBussiness)
    }
}
