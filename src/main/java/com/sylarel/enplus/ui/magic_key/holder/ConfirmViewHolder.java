/*
 * Binds one confirmation-request row in a swipeable list from a MagicConfirmBean passed as the
 * first argument. The row shows a fixed head image, the requesting user, the goods name with its
 * status name, and a submit time whose format depends on how recent it is. It adds a right swipe
 * action with code 10001. The divider above the row is updated even when no data is given.
 */
package com.sylarel.enplus.ui.magic_key.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.bean.MagicAction;
import com.sylarel.enplus.ui.magic_key.bean.MagicConfirmBean;

public class ConfirmViewHolder extends SweepViewHolder {

    private View topLineView;
    private ImageView headIv;
    private TextView contentTv;
    private TextView describeTv;
    private TextView timeTv;

    @Override
    protected int getResId() {
        return R.layout.item_magic_confirm_list;
    }

    @Override
    protected void inflateView() {
        topLineView = view.findViewById(R.id.top_line);
        headIv = view.findViewById(R.id.head_iv);
        contentTv = view.findViewById(R.id.content_tv);
        describeTv = view.findViewById(R.id.describe_tv);
        timeTv = view.findViewById(R.id.time_tv);
    }

    @Override
    public void refreshView(Object... data) {
        // Without data only the divider logic at the end runs, and the text views keep their
        // earlier content.
        if (data != null && data.length > 0){
            MagicConfirmBean bean = (MagicConfirmBean) data[0];
            // Every row gets the same drawable, looked up by its resource name on each bind.
            headIv.setImageResource(ResourceUtils.getDrawableId(getContext(), "a14_big_99"));
            contentTv.setText(bean.getReqUserName());
            describeTv.setText(bean.getGoodsName() + " " + bean.getOpStatusName());
            // The checks run in order today, then this year, then older, giving the patterns
            // "HH:mm", "MM-dd" or "yyyy-MM-dd". An empty time clears the text so a recycled row
            // drops its old value.
            if (!StrUtils.isEmpty(bean.getSubmitTime())){
                if (DateUtils.isToday(bean.getSubmitTime())){//今天，显示时分
                    timeTv.setText(DateUtils.convertFormat(bean.getSubmitTime(), "HH:mm"));
                }else if (DateUtils.isThisYear(bean.getSubmitTime())){//今年，显示月日
                    timeTv.setText(DateUtils.convertFormat(bean.getSubmitTime(), "MM-dd"));
                }else {
                    timeTv.setText(DateUtils.convertFormat(bean.getSubmitTime(), "yyyy-MM-dd"));//更早的日期，显示年月日
                }
            }else {
                timeTv.setText("");
            }
            //侧滑操作按钮
            MagicAction action = new MagicAction();
            // The action is identified only by the code 10001 and is added on every bind that has
            // data.
            action.setAction(10001);
            sweepView.addRightAction(action);
        }

        // The first row hides its top divider and every other row shows it.
        if (position != 0){
            topLineView.setVisibility(View.VISIBLE);
        }else {
            topLineView.setVisibility(View.GONE);
        }

    }


}
