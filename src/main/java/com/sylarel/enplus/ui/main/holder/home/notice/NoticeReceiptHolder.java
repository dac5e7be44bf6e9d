package com.sylarel.enplus.ui.main.holder.home.notice;

import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.main.bean.NoticeBean;

/**
 * A notice that asks for an answer (a receipt): shown before the others, with its receipt state
 * ("待回执" until answered).
 */
public class NoticeReceiptHolder extends NoticeItemHolder {

    public NoticeReceiptHolder(ViewGroup parent, int layoutRes) {
        super(android.view.LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    protected void bindState(NoticeBean bean) {
        stateView.setVisibility(View.VISIBLE);
        if ("1".equals(bean.getReceipt())) {
            stateView.setText(bean.getReceiptName());
            stateView.setTextColor(getContext().getResources().getColor(R.color.Z6));
        } else {
            stateView.setText("待回执");
            stateView.setTextColor(getContext().getResources().getColor(R.color.C17));
        }
    }
}
