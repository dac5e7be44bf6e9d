package com.sylarel.enplus.ui.main.holder.home.task;

import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.holder.home.contact.CommonTitleHolder;
import com.sylarel.enplus.ui.main.home.BillPendListPresenter;

/**
 * The title of the pending-items widget: the pending count, and when the user has batch approval
 * turned on, a button that approves the shown items at once.
 */
public class TaskBatchApproveHolder extends CommonTitleHolder {

    public TaskBatchApproveHolder(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
    }

    @Override
    public void bind(HomeNodeBean node, int position) {
        super.bind(node, position);
        final BillPendListPresenter presenter = getNodeItem(node);
        if (presenter == null || rightIconView == null || loadBarVisibility == View.VISIBLE) {
            return;
        }
        if (UserSession.getUserInfoOrDefault().isOpenMainBatch() && !presenter.getItems().isEmpty()) {
            rightIconView.setImageResource(R.mipmap.a00_02_ty);
            rightIconView.setVisibility(View.VISIBLE);
            rightIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.batchApprove();
                }
            });
        }
    }
}
