/*
 * Lists the nodes a bill can be rejected to, showing each node's display name. The row whose node
 * id equals selectedNodeId is marked selected.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.bill.bean.RejectNoteBean;

import java.util.List;

/**
 * 选择驳回至相关的适配器
 */

public class RejectNoteAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<RejectNoteBean> rejectNotes;

    /**
     * Empty at first, so no row starts selected; null also selects none.
     */
    private String selectedNodeId = "";

    public RejectNoteAdapter(Context context, List<RejectNoteBean> rejectNotes) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.rejectNotes = rejectNotes;
    }

    @Override
    public int getCount() {
        if(rejectNotes == null) {
            return 0;
        }
        return rejectNotes.size();
    }

    public RejectNoteBean getNote(int index) {
        return rejectNotes.get(index);
    }

    @Override
    public Object getItem(int i) {
        return getNote(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Triggers a redraw so the visible rows pick up the new selection at once.
     */
    public void setSelectedNodeId(String selectedNodeId) {
        this.selectedNodeId = selectedNodeId;
        notifyDataSetChanged();
    }

    public String getSelectedNodeId() {
        return selectedNodeId;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        ViewHolder holder;
        if(view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_reject_note, null);
            holder.textView = view.findViewById(R.id.reject_note_dialog_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        RejectNoteBean note = getNote(index);
        holder.textView.setText(note.getDisplayName());
        // The selected state is written on every bind, so recycled rows lose a stale mark.
        holder.textView.setSelected((selectedNodeId != null && selectedNodeId.equals(note.getNodeId())));
        return view;
    }

    class ViewHolder {

        private TextView textView;

    }
}
