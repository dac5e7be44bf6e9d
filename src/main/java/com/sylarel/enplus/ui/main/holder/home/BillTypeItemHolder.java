/*
 * Binds a home-list node whose data is a bill type: it shows the type's icon and name. Tapping the
 * row stores the type's tenant id on the current top activity, then starts bill creation for that
 * type's id.
 */
package com.sylarel.enplus.ui.main.holder.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.bill.bean.BillTypeItemBean;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.holder.home.base.EmptyHomeHolder;

/**
 * 单据类型条目
 */
public class BillTypeItemHolder extends EmptyHomeHolder {

    private RelativeLayout rootLayout;
    private TextView billNameTv;
    private ImageView logoIv;

    public BillTypeItemHolder(ViewGroup parent, int pos) {
        super(parent, pos);
        // The root layout is found through findView, the two content views through itemView; this
        // uses the same row ids as ModelClassifyItemHolder.
        rootLayout = findView(R.id.root_rl);
        billNameTv = (TextView) itemView.findViewById(R.id.main_bill_name_tv);
        logoIv = (ImageView) itemView.findViewById(R.id.main_bill_logo_iv);
    }

    @Override
    public void bind(HomeNodeBean nodeBean, int pos) {
        super.bind(nodeBean, pos);
        // Icon, name and listener are set only when the node data casts to a BillTypeItemBean;
        // otherwise the row is left as it was.
        final BillTypeItemBean billTypeItemBean = castTo(nodeBean.getData());
        if (billTypeItemBean != null) {
            logoIv.setImageResource(ResourceUtils.getIconRes(BaseApplication.getContext(), billTypeItemBean.getIconEditStr()));
            billNameTv.setText(billTypeItemBean.getName());
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tenant id goes to the top activity first, then the create screen starts
                    // with the bill type id and a null third argument.
                    ActivityStack.getInstance().getTopActivity().setNextTenantId(billTypeItemBean.getTenantId());
                    BillActivity.startCreateWithSession(getInstance(), billTypeItemBean.getId(), null);
                }
            });
        }
    }
}
