package com.sylarel.enplus.ui.bill.customview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.bill.adapter.RejectNoteAdapter;
import com.sylarel.enplus.ui.bill.bean.RejectNoteBean;

import java.util.List;

/**
 * The reject dialog of an approval: the title is the reject button's name, the list offers the
 * flow nodes the record can be sent back to (none: back to the proposer), and the text box takes
 * the reject comment. Confirming hands the chosen node's id and user and the comment to the
 * {@link RejectListener}.
 */
public class RejectDialog extends Dialog implements View.OnClickListener {

    private final List<RejectNoteBean> rejectNotes;
    private RejectNoteAdapter noteAdapter;
    private EditText commentEt;
    private RejectListener rejectListener;

    /**
     * @param rejectNotes the nodes that can be rejected to; null or empty hides the node list
     * @param title       the dialog title, the name of the reject button
     */
    public RejectDialog(Context context, List<RejectNoteBean> rejectNotes, String title) {
        super(context, R.style.BaseDialog);
        this.rejectNotes = rejectNotes;
        setContentView(R.layout.dialog_bill_reject);
        initView(title);
    }

    private void initView(String title) {
        TextView titleTv = findViewById(R.id.reject_dialog_title_tv);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        commentEt = findViewById(R.id.reject_dialog_comment_et);
        ListView noteLv = findViewById(R.id.reject_dialog_note_lv);
        View noteHint = findViewById(R.id.reject_dialog_note_hint_tv);
        if (rejectNotes == null || rejectNotes.isEmpty()) {
            noteLv.setVisibility(View.GONE);
            noteHint.setVisibility(View.GONE);
        } else {
            noteAdapter = new RejectNoteAdapter(getContext(), rejectNotes);
            noteLv.setAdapter(noteAdapter);
            noteLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    noteAdapter.setSelectedNodeId(noteAdapter.getNote(position).getNodeId());
                }
            });
        }
        findViewById(R.id.reject_dialog_cancel_tv).setOnClickListener(this);
        findViewById(R.id.reject_dialog_sure_tv).setOnClickListener(this);
    }

    /** Fills the comment box with the opinion already written on the form. */
    public void setApproveText(String approveText) {
        if (!TextUtils.isEmpty(approveText)) {
            commentEt.setText(approveText);
            commentEt.setSelection(commentEt.getText().length());
        }
    }

    public void setRejectListener(RejectListener rejectListener) {
        this.rejectListener = rejectListener;
    }

    public void setListener(RejectListener listener) {
        setRejectListener(listener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reject_dialog_cancel_tv) {
            dismiss();
            if (rejectListener != null) {
                rejectListener.onRejectCancel();
            }
            return;
        }
        String nodeId = null;
        String userId = null;
        if (noteAdapter != null) {
            RejectNoteBean note = findSelectedNote();
            if (note == null) {
                ToastUtils.show(getContext().getString(R.string.bill_reject_select_node));
                return;
            }
            nodeId = note.getNodeId();
            userId = note.getUserId();
        }
        dismiss();
        if (rejectListener != null) {
            rejectListener.onReject(nodeId, userId, commentEt.getText().toString().trim());
        }
    }

    private RejectNoteBean findSelectedNote() {
        String selected = noteAdapter.getSelectedNodeId();
        if (TextUtils.isEmpty(selected)) {
            return null;
        }
        for (RejectNoteBean note : rejectNotes) {
            if (selected.equals(note.getNodeId())) {
                return note;
            }
        }
        return null;
    }

    /**
     * Told the result of the dialog.
     */
    public interface RejectListener {

        /**
         * The user confirmed the reject.
         *
         * @param nodeId  the node rejected to, null when no node list was offered
         * @param userId  the user of that node, null when no node list was offered
         * @param comment the reject comment
         */
        void onReject(String nodeId, String userId, String comment);

        /** The user closed the dialog without rejecting. */
        default void onRejectCancel() {
        }
    }
}
