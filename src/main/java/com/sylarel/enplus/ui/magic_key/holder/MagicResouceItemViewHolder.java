/*
 * Renders one resource row in one of two modes, chosen by the Integer passed as items[1]. Mode 1
 * shows the item's own organization and, for isGuizi items, a network status. Any other mode shows
 * the parent directory and no status. The icon, the disabled marking and the dimming all come from
 * the MagicResourceItemBean at items[0], and StatusTextHelper supplies the status text and color.
 */
package com.sylarel.enplus.ui.magic_key.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.bean.MagicResourceItemBean;
import com.sylarel.enplus.ui.magic_key.callback.StatusTextHelper;

/**
 * 资源列表项
 */
public class MagicResouceItemViewHolder extends SweepViewHolder {

    @BindView(R.id.iv_head)
    ImageView ivHead;  //图标
    @BindView(R.id.iv_not_alow)
    ImageView iv_not_alow;
    @BindView(R.id.name)
    TextView name;  //名称
    @BindView(R.id.company)
    TextView company;  //现有组织和发现组织
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.status)
    TextView status; //使用状态

    @Override
    protected int getResId() {
        return R.layout.item_magic_resouce;
    }

    @Override
    protected void inflateView() {
        ButterKnife.bind(this, view);
    }

    @Override
    public void refreshView(Object... items) {
        MagicResourceItemBean bean = (MagicResourceItemBean) items[0];
        // items[1] must be a non-null Integer, since a null throws NullPointerException on
        // unboxing.
        int viewType = (Integer) items[1];  //我的资源   发现资源

        code.setText(bean.getLeaderName());

        if(viewType ==1){  //我的资源
            company.setText(bean.getMyModelName());  //现有组织
        }else{             //发现资源
            company.setText(bean.getParentName());   //父目录
        }

        //资源类型
        String resourceClass = bean.getResourceClass();

        // Only "2" selects the a14_big_37 icon. "1", empty, null and any other value all fall back
        // to a14_big_36.
        if(!TextUtils.isEmpty(resourceClass) && "1".equals(resourceClass)){
            ivHead.setImageResource(R.mipmap.a14_big_36);
        }else if(!TextUtils.isEmpty(resourceClass) && "2".equals(resourceClass)) {
            ivHead.setImageResource(R.mipmap.a14_big_37);
        }else {
            ivHead.setImageResource(R.mipmap.a14_big_36);
        }

        // Both branches set the name, the badge visibility and the alpha. That way a recycled row
        // dimmed to 0.5 for an "001" item goes back to full opacity for the next item.
        if (bean.getEnable() != null && bean.getEnable().equals("001")) {
            name.setText("已停用"+bean.getName());
            iv_not_alow.setVisibility(View.VISIBLE);
            view.setAlpha(0.5f);
        } else {
            name.setText(bean.getName());
            iv_not_alow.setVisibility(View.GONE);
            view.setAlpha(1.0f);
        }

        // The label comes from myStatus together with the current network mode, while the color
        // depends on myStatus alone.
        if(bean.isGuizi() && viewType==1){
            status.setText(StatusTextHelper.getNetworkLabel(bean.getMyStatus(),bean.getCurrentNetworkMode()));
            status.setTextColor(context.getResources().getColor(StatusTextHelper.getStatusColor(bean.getMyStatus())));
            status.setVisibility(View.VISIBLE);
        }else{
            status.setVisibility(View.GONE);
        }
    }
}
