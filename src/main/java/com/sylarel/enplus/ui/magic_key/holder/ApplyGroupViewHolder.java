/*
 * Binds an ApplyGroupBean to a group header row. The constructor looks up the container and title
 * views once, and onBind writes the group name and sets the row's spacing from the row above.
 */
package com.sylarel.enplus.ui.magic_key.holder;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.ui.common.recyclerview.adapter.BaseViewHolder;
import com.sylarel.enplus.ui.magic_key.bean.ApplyGroupBean;
import com.sylarel.enplus.ui.magic_key.callback.ResourceListener;

public class ApplyGroupViewHolder extends BaseViewHolder<ApplyGroupBean> {

    RelativeLayout layout;
    TextView titleTv;

    private ResourceListener listener;

    public ApplyGroupViewHolder(ViewGroup itemView, int modelId){
        super(itemView, modelId);

        // Views are looked up once here, so onBind only changes the text and the margin.
        layout = (RelativeLayout) findView(R.id.item_group_rl);
        titleTv = (TextView) findView(R.id.item_group_title_tv);
    }

    @Override
    public void onBind(ApplyGroupBean applyGroupBean, int position) {
        titleTv.setText(applyGroupBean.getGroupValName());
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // The existing layout params are changed in place. Position 0 gets no top margin, and
        // every later row gets DensityUtils.dp2px(getInstance(), 8.0F), so gaps appear only
        // between rows.
        params.topMargin = position==0?0: DensityUtils.dp2px(getInstance(), 8.0F);
    }

    public void setListener(ResourceListener listener){
        this.listener = listener;
    }
}
