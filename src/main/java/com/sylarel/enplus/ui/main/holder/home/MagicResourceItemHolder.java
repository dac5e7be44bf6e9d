/*
 * Renders one resource row from a MagicResourceItemBean. It shows the leader name in the code view
 * and the parent name in the company view, and picks an icon from the resource class. The enable
 * code "001" gives the row a disabled look. Tapping marks the bean with type 1 and opens the
 * resource detail screen from the top activity.
 */
package com.sylarel.enplus.ui.main.holder.home;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.ui.magic_key.activity.MagicResouceDetailActivity;
import com.sylarel.enplus.ui.magic_key.bean.MagicResourceItemBean;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.holder.home.base.HomeItemHolder;

//资源列表页
public class MagicResourceItemHolder extends HomeItemHolder {

    RelativeLayout itemLayout;
    ImageView headIv;
    ImageView notAllowIv;
    TextView nameTv;
    TextView companyTv;
    TextView codeTv;
    TextView statusTv;

    public MagicResourceItemHolder(ViewGroup parent, int pos) {
        super(parent, pos);

        itemLayout = findView(R.id.item_main_layout);
        headIv = findView(R.id.iv_head);
        notAllowIv = findView(R.id.iv_not_alow);
        nameTv = findView(R.id.name);
        companyTv = findView(R.id.company);
        codeTv = findView(R.id.code);
        statusTv = findView(R.id.status);
    }

    @Override
    public void bind(HomeNodeBean nodeBean, int pos) {
        super.bind(nodeBean, pos);
        final MagicResourceItemBean mapModel = castTo(nodeBean.getData());
        if (mapModel == null) {
            return;
        }

        codeTv.setText(mapModel.getLeaderName());
        companyTv.setText(mapModel.getParentName());

        String resourceClass = mapModel.getResourceClass();
        // Only class "2" gets a14_big_37. Class "1", an empty class and any other value all get
        // a14_big_36, so "3" also shows a14_big_36.
        if (!TextUtils.isEmpty(resourceClass) && "1".equals(resourceClass)) {
            headIv.setImageResource(R.mipmap.a14_big_36);
        } else if (!TextUtils.isEmpty(resourceClass) && "2".equals(resourceClass)) {
            headIv.setImageResource(R.mipmap.a14_big_37);
        } else {
            headIv.setImageResource(R.mipmap.a14_big_36);
        }

        // Both branches set the name, the not-allowed icon and the alpha, because a reused holder
        // would otherwise keep a disabled row's prefix or half alpha. For example, enable "001"
        // gives "已停用" plus the name at alpha 0.5, while null or any other code gives the plain
        // name at alpha 1.
        if (mapModel.getEnable() != null && mapModel.getEnable().equals("001")) {
            nameTv.setText("已停用" + mapModel.getName());
            notAllowIv.setVisibility(View.VISIBLE);
            itemView.setAlpha(0.5f);
        } else {
            nameTv.setText(mapModel.getName());
            notAllowIv.setVisibility(View.GONE);
            itemView.setAlpha(1f);
        }

        // The status view is hidden for every resource row.
        statusTv.setVisibility(View.GONE);

        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //跳转到资源详情
                mapModel.setType(1);
                MagicResouceDetailActivity.start(ActivityStack.getInstance().getTopActivity(), mapModel);
            }
        });
    }
}
