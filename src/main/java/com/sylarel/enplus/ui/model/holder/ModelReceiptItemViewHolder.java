/*
 * List item for a NoticeBean receipt. ButterKnife binds the views in inflateView, and refreshView
 * writes the receiver avatar, the receiver name as the title, the receipt time and the receipt
 * name.
 */
package com.sylarel.enplus.ui.model.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.bean.NoticeBean;

/**
 * 模板回执件
 */
public class ModelReceiptItemViewHolder extends SweepViewHolder {


    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.tv_right_buttom)
    TextView rightButtomTv;



    @Override
    protected int getResId() {
        return R.layout.item_icon_normal_four;
    }

    @Override
    protected void inflateView() {
        // The fields are only populated after this bind, so it must run before any refreshView.
        ButterKnife.bind(this,view);
    }

    @Override
    public void refreshView(Object... data) {
        // data[0] must be a NoticeBean, or the cast throws ClassCastException.
        NoticeBean entity = (NoticeBean) data[0];
        ImageLoader.loadLetterAvatar(context,entity.getReceiverUserLogo(),entity.getReceiverName(),avatarIv);
        titleTv.setText(entity.getReceiverName());
        dateTv.setText(entity.getReceiptTime());
        rightButtomTv.setText(entity.getReceiptName());
    }


}
