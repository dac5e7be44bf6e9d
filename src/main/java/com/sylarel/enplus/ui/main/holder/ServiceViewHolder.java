/*
 * Renders a service-activity row with an icon, the template name, a foldable summary, the creation
 * time and a colored bill status. refreshView reads the MainServiceBean from args[0]. The
 * FoldTextView callback stores the fold state in expanded and forwards the text view's position
 * and this holder's position to the listener from setCallback. refreshView clears expanded when a
 * different bean arrives, so a fold does not carry over between items.
 */
package com.sylarel.enplus.ui.main.holder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.IconUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.main.bean.MainServiceBean;
import com.sylarel.enplus.ui.main.pub.IntPairListener;

/**
 * 服务动态列表项
 */
public class ServiceViewHolder extends SweepViewHolder {

    ImageView avatarView;
    FoldTextView contentView;
    TextView numberView;
    TextView timeView;
    TextView statusView;
    protected IntPairListener callback;
    private boolean expanded;
    /**
     * The last bound bean. Only a different reference resets the fold state, so rebinding the same
     * object keeps the row expanded.
     */
    private MainServiceBean boundBean;

    @Override
    protected int getResId() {
        return R.layout.item_main_service_list;
    }

    @Override
    protected void inflateView() {
        avatarView = view.findViewById(R.id.avatar_iv);
        contentView = view.findViewById(R.id.service_name);
        numberView = view.findViewById(R.id.service_number);
        timeView = view.findViewById(R.id.service_time);
        statusView = view.findViewById(R.id.service_status);

        contentView.setIsProcessTouch();
        contentView.setOpenAndCloseCallback(new FoldTextView.OpenAndCloseCallback() {
            @Override
            public void onOpenAndClose(int position, boolean isExpand) {
                // The fold state belongs to the holder, is reset when another item is bound and is
                // reapplied through setDefaultSuffix on each refresh.
                expanded = isExpand;
                if (callback != null){
                    callback.onChange(position, ServiceViewHolder.this.position);
                }
            }
        });
    }

    @Override
    public void refreshView(Object... args) {
        // args[0] must hold a non-null bean; only a null or empty array is screened out here.
        if (args == null || args.length <= 0){
            return;
        }

        MainServiceBean bean = (MainServiceBean) args[0];
        if (bean != boundBean) {
            boundBean = bean;
            expanded = false;
        }
        avatarView.setImageResource(IconUtils.getIconResId(context, bean.getIcon()));
        numberView.setText(bean.getTemplateName());
        // The fold state is applied before the text, so the text is laid out already expanded or
        // folded.
        contentView.setDefaultSuffix(expanded);
        // The summary is preferred; when it is null or empty the bill code is shown instead.
        // Example: summary "" and code "B1" shows "B1".
        contentView.setOriginalText(StrUtils.valueOf(TextUtils.isEmpty(bean.getSummary()) ? bean.getCode() : bean.getSummary()));

        String createTime = bean.getCreateTime();
        // Today's times show as hour and minute, earlier times this year as month and day, and
        // older ones with the full year.
        if (DateUtils.isToday(createTime)) {
            timeView.setText(DateUtils.formatDate(createTime, "HH:mm"));
        } else if (DateUtils.isThisYear(createTime)) {
            timeView.setText(DateUtils.formatDate(createTime, "MM-dd"));
        } else {
            timeView.setText(DateUtils.formatDate(createTime, "yyyy-MM-dd"));
        }

        statusView.setText(bean.getBillStatusName());
        // The text color is looked up from the status name through StateColorMapper rather than
        // from a status code.
        statusView.setTextColor(context.getResources().getColor(StateColorMapper.getStateColor(bean.getBillStatusName())));
    }

    /**
     * The listener is read at each fold toggle, so replacing it affects only later toggles.
     */
    public void setCallback(IntPairListener callback) {
        this.callback = callback;
    }
}
