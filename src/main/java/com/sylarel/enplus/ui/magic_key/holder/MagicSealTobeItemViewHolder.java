/*
 * Renders a pending seal request from the MagicConfirmBean at items[0]. It shows the goods name, a
 * time line built from the booking start and end, the submit time and the requesting user. The row
 * reuses the item_magic_seal layout and always shows the a14_big_37 icon.
 */
package com.sylarel.enplus.ui.magic_key.holder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.bean.MagicConfirmBean;

/**
 * 待审印章
 */
public class MagicSealTobeItemViewHolder extends SweepViewHolder {
    @BindView(R.id.iv_head)
    ImageView ivHead;  //图标
    @BindView(R.id.name)
    TextView name;  //名称
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.status)
    TextView status;

    @Override
    protected int getResId() {
        return R.layout.item_magic_seal;
    }

    @Override
    protected void inflateView() {
        ButterKnife.bind(this, view);
    }

    @Override
    public void refreshView(Object... items) {
        MagicConfirmBean bean = (MagicConfirmBean) items[0];
        name.setText(bean.getGoodsName());

        // Without a start time, the line shows only the request date, formatted as yyyy-MM-dd.
        if(!TextUtils.isEmpty(bean.getStartTime())){
            String startTime=DateUtils.formatTime(bean.getStartTime(), "MM-dd HH:mm");
            String endTime = DateUtils.formatTime(bean.getEndTime(), "MM-dd HH:mm");
            String startTimeDay= DateUtils.formatTime(bean.getStartTime(), "MM-dd");
            String endTimeTimeDay = DateUtils.formatTime(bean.getEndTime(), "MM-dd");

            // Days are compared as MM-dd strings. On the same day, a start of 09:00 and an end of
            // 11:30 give "<MM-dd> 09:00-11:30". On different days, both ends are shown in full as
            // "MM-dd HH:mm-MM-dd HH:mm".
            if(startTimeDay.equals(endTimeTimeDay)) {
                company.setText(startTimeDay+" "+DateUtils.formatTime(bean.getStartTime(), "HH:mm")+"-"+DateUtils.formatTime(bean.getEndTime(), "HH:mm"));
            }else{
                company.setText(startTime+"-"+endTime);
            }
        }else{
            company.setText(DateUtils.formatTime(bean.getRequestTime(), "yyyy-MM-dd"));
        }

        ivHead.setImageResource(R.mipmap.a14_big_37);
        code.setText(DateUtils.formatTime(bean.getSubmitTime(), "MM-dd HH:mm:ss"));
        status.setText(bean.getReqUserName());  //使用人
    }
}
