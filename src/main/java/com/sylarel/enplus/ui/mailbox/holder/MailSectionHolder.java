package com.sylarel.enplus.ui.mailbox.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.ui.common.recyclerview.adapter.SwipeActionViewHolder;
import com.sylarel.enplus.ui.mailbox.bean.MailListApiBean;
import com.sylarel.enplus.ui.mailbox.bean.MailListBean;

/**
 * 邮件分块标题 holder
 */

public class MailSectionHolder extends SwipeActionViewHolder<MailListBean> {
    private ImageView iconView;
    private TextView titleView;
    private TextView countView;
    private ImageView rightIconView;
    private TextView rightTextView;

    private View.OnClickListener clickListener;

    public MailSectionHolder(ViewGroup parent, int viewType) {
        super(parent, viewType);
        itemView.setTag(R.id.rv_title, "rv_title");

        iconView = findView(R.id.view_icon);
        titleView = findView(R.id.view_title_tv);
        countView = findView(R.id.view_count_tv);
        rightIconView = findView(R.id.view_right_iv);
        rightTextView = findView(R.id.view_right_tv);
    }

    @Override
    public void onBind(MailListBean data, int position) {
        if(data != null && data.getData() != null) {
            MailListApiBean bean = data.getData();

            // 标记是否需要装饰
            if (position != 0 && !"未读".equals(bean.getLocal_name())) {
                // Every section after the first is tagged for decoration except the "未读" section,
                // which stays untagged even when it is not first.
                itemView.setTag(R.id.rv_decoration, "rv_decoration");
            } else {
                // The tag is reset to empty rather than left alone, so a recycled view does not
                // keep the decoration tag from an earlier binding.
                itemView.setTag(R.id.rv_decoration, "");
            }

            // 标题
            titleView.setText(bean.getLocal_name());
            iconView.setVisibility(View.VISIBLE);

            // 未读
            if("未读".equals(bean.getLocal_name())) {
                // 总数
                if(bean.getLocal_count() > 0) {
                    countView.setText("" + bean.getLocal_count());
                    countView.setVisibility(View.VISIBLE);
                    // Counts of two or more digits get 7dp side padding; a single digit uses no
                    // padding.
                    if (bean.getLocal_count() >= 10) {
                        countView.setPadding(DensityUtils.dip2px(getInstance(), 7), 0, DensityUtils.dip2px(getInstance(), 7), 0);
                    } else {
                        countView.setPadding(0, 0, 0, 0);
                    }

                } else {
                    countView.setVisibility(View.GONE);
                }
                // 图标
                iconView.setImageResource(R.mipmap.yj_wdyj_1);

                // 右侧按钮
                rightIconView.setVisibility(View.VISIBLE);
                rightTextView.setVisibility(View.GONE);
                // The listener is read at click time, so a listener set after binding still
                // receives the click; clicks are ignored while it is null.
                rightIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(clickListener != null) {
                            clickListener.onClick(view);
                        }
                    }
                });
            } else {
                // 计数
                if(bean.getLocal_count() > 0) {
                    // A zero count leaves this view's visibility as it was, so a recycled holder
                    // can still show an earlier count.
                    rightTextView.setText("" + bean.getLocal_count());
                    rightTextView.setVisibility(View.VISIBLE);
                }

                // 图标
                iconView.setImageResource(R.mipmap.yj_sjx_1);

                // 隐藏总数和图标
                countView.setVisibility(View.GONE);
                rightIconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * May be called before or after onBind; the right icon only forwards its click while a
     * listener is set.
     */
    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
