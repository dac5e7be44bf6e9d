/*
 * Shows sign-in info records in a RecyclerView and leaves each row's layout and click wiring to
 * InfoRecordViewHolder. The adapter keeps the record list, inflater, context and an optional
 * listener. At bind time it passes all of them, with the position, to bindRecord, so the holder
 * picks its own record out of the whole list. setRecords swaps the list and redraws. The listener
 * field is read only when a row is bound.
 */
package com.sylarel.enplus.ui.attendance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.attendance.bean.SignInfoRecordBean;
import com.sylarel.enplus.ui.attendance.view_holder.InfoRecordViewHolder;

import java.util.List;

/**
 * 记录的适配器
 */
public class InfoRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<SignInfoRecordBean.InfoRecordsBean> records;
    private InfoRecordListener listener;

    public InfoRecordAdapter(Context context, List<SignInfoRecordBean.InfoRecordsBean> records) {
        inflater = LayoutInflater.from(context);
        this.records = records;
        this.context = context;
    }

    public void setRecords(List<SignInfoRecordBean.InfoRecordsBean> records) {
        this.records = records;
        // No per-item diff is computed, so every visible row is rebound against the new list.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sign_info_record_item_layout, null);
        InfoRecordViewHolder holder = new InfoRecordViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates InfoRecordViewHolder
        // instances.
        InfoRecordViewHolder viewHolder = (InfoRecordViewHolder) holder;
        viewHolder.bindRecord(inflater, records, position, listener, context);
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * 点击记录了的监听
     */
    public interface InfoRecordListener {

        /**
         * Reports a tap on a whole record. The next method reports a tap on one attendance entry
         * inside a record.
         */
        void onInfoRecordClick(SignInfoRecordBean.InfoRecordsBean record);

        void onAttRecordClick(SignInfoRecordBean.InfoRecordsBean.AttRecordsBean  record);

        void onTextClick(String test);
    }

    public void setListener(InfoRecordListener listener) {
        this.listener = listener;
    }



}
