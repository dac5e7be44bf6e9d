package com.sylarel.enplus.ui.bill.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.sylarel.enplus.R;

/**
 * Asks how to add a signer to an approval: a parallel approver of the current node ("actor") or an
 * approver after it ("maker"). The choice goes to the {@link AddSignListener}.
 */
public class AddSingDialog extends Dialog implements View.OnClickListener {

    public static final String TYPE_ACTOR = "actor";
    public static final String TYPE_MAKER = "maker";

    private AddSignListener addSignListener;

    public AddSingDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_bill_add_sign);
        findViewById(R.id.add_sign_dialog_actor_tv).setOnClickListener(this);
        findViewById(R.id.add_sign_dialog_maker_tv).setOnClickListener(this);
        findViewById(R.id.add_sign_dialog_cancel_tv).setOnClickListener(this);
    }

    public void setAddSignListener(AddSignListener listener) {
        this.addSignListener = listener;
    }

    public void setListener(AddSignListener listener) {
        setAddSignListener(listener);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (addSignListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.add_sign_dialog_actor_tv) {
            addSignListener.onAddSign(TYPE_ACTOR);
        } else if (id == R.id.add_sign_dialog_maker_tv) {
            addSignListener.onAddSign(TYPE_MAKER);
        }
    }

    /**
     * Told which kind of signer to add.
     */
    public interface AddSignListener {
        /** @param type "actor" for a parallel approver, "maker" for a later one */
        void onAddSign(String type);
    }
}
