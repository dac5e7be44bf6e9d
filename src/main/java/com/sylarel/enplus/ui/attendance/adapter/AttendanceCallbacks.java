/*
 * Adapts a list of sign records to a RecyclerView. Every row is inflated from one layout and bound
 * by a SignRecordViewHolder together with the current click listener. The adapter keeps its own
 * list, filled by copying from the constructor or from replaceRecords, so callers' lists are never
 * held. replaceRecords swaps the contents and refreshes every row.
 */
package com.sylarel.enplus.ui.attendance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.attendance.bean.SignRecordBean;
import com.sylarel.enplus.ui.attendance.view_holder.SignRecordViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AttendanceCallbacks extends RecyclerView.Adapter {
    private Context context;
    /**
     * Owned by the adapter and never reassigned; incoming lists are copied into it.
     */
    private List<SignRecordBean.AttInfoBean.RecordsBean> records = new ArrayList<>();
    private RecordClickListener listener;
    private LayoutInflater inflater;

    public AttendanceCallbacks(Context context, List<SignRecordBean.AttInfoBean.RecordsBean> records) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list leaves the adapter empty rather than failing.
        if (records != null) {
            this.records.addAll(records);
        }
    }

    public void setListener(RecordClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears before copying, so a null argument empties the adapter; notifyDataSetChanged then
     * redraws every row.
     */
    public void replaceRecords(List<SignRecordBean.AttInfoBean.RecordsBean> records) {
        this.records.clear();
        if (records != null) {
            this.records.addAll(records);
        }
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every holder comes from createHolder, so the cast to SignRecordViewHolder holds for all
        // positions.
        bindHolder((SignRecordViewHolder) viewHolder, i);
    }

    @Override
    public int getItemCount() {
        if (records == null) {
            return 0;
        }
        return records.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public SignRecordBean.AttInfoBean.RecordsBean getRecord(int position) {
        return records.get(position);
    }

    public SignRecordViewHolder createHolder(ViewGroup viewGroup, final int i) {
        View v = inflater.inflate(R.layout.item_sign_record, viewGroup, false);
        // Forces full width and wrapped height, replacing the parameters inflate took from the
        // parent.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(params);
        return new SignRecordViewHolder(v);
    }

    public void bindHolder(SignRecordViewHolder holder, int position) {
        // The listener is read at bind time, so setListener affects rows bound afterwards.
        holder.bind(records.get(position), listener);
    }


    /**
     * Callbacks that the adapter passes to each bound holder.
     */
    public interface RecordClickListener {
        void onPositionClick(int id);

        void onTextClick(String name);
    }
}
