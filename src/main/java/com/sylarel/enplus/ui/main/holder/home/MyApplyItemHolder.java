/*
 * Shows one of the user's application forms: name, remark, a time line and a status whose text
 * colour depends on the status name. Tapping opens the business model detail page for the form's
 * data id.
 */
package com.sylarel.enplus.ui.main.holder.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.magic_key.bean.MyApplyBean;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.holder.home.base.HomeItemHolder;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;

/**
 * 我的申请单
 */
public class MyApplyItemHolder extends HomeItemHolder {

    ImageView avatarIv;
    TextView applyTimeTv;
    TextView billStatusTv;
    TextView applyNameTv;
    TextView applyRemarkTv;
    LinearLayout itemLayout;

    public MyApplyItemHolder(ViewGroup parent, int pos) {
        super(parent, pos);
        avatarIv = findView(R.id.avatar_iv);
        applyTimeTv = findView(R.id.apply_time);
        billStatusTv = findView(R.id.bill_status);
        applyNameTv = findView(R.id.apply_name);
        applyRemarkTv = findView(R.id.apply_remark);
        itemLayout = findView(R.id.my_apply_item_layout);
    }

    @Override
    public void bind(HomeNodeBean nodeBean, int pos) {
        super.bind(nodeBean, pos);
        final MyApplyBean myApplyBean = castTo(nodeBean.getData());
        if (myApplyBean == null) {
            return;
        }
        applyNameTv.setText(StrUtils.valueOf(myApplyBean.getName()));
        applyRemarkTv.setText(myApplyBean.getRemark());

        // For limited use, the date field must be "start,end". If it has fewer than two parts, the
        // time view is left blank.
        if (myApplyBean.isUseLimit()) {
            String useStartEndStr = myApplyBean.getUseDate();
            // "s,e" splits into start s and end e; any parts after the second are ignored.
            String dateArray[] = useStartEndStr.split(",");
            if (dateArray != null && dateArray.length > 1) {
                String start = dateArray[0];
                String end = dateArray[1];
                applyTimeTv.setText(DateUtils.formatDateRange(start, end));
            } else {
                applyTimeTv.setText("");
            }
        } else {
            // Without a use limit, the request time is shown as a date only.
            applyTimeTv.setText(DateUtils.convertFormat(myApplyBean.getRequestTime(), "yyyy-MM-dd"));
        }

        // The status name is mapped to a colour resource, which is resolved through the holder's
        // context before the same name is set as the text.
        billStatusTv.setTextColor(ResourceUtils.getColor(getInstance(), StateColorMapper.getStateColor(myApplyBean.getBillStatusName())));
        billStatusTv.setText(myApplyBean.getBillStatusName());

        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail page is opened with only the data id and the DETAIL type; no template
                // id is set.
                ModelActIntent modelActIntent = new ModelActIntent.Builder()
                        .setDataId(myApplyBean.getDataId())
                        .setModelType(ModelType.DETAIL)
                        .build();
                // The started page is launched from whichever activity is on top of the stack at
                // tap time.
                BusinessModelActivity.start(ActivityStack.getInstance().getTopActivity(), modelActIntent);
            }
        });

    }

}
