/*
 * Renders one operation-log entry: a month header when the month differs from the previous entry,
 * the operator, button name, bracketed content, full timestamp, and a notice or rule icon chosen
 * by event type. refreshView expects the current ModelLogFlowBean at index 0 and, for any position
 * after the first, the previous bean at index 1. showDate compares the two to decide the header.
 * Tapping the content opens it in a full-text dialog. The notice icon opens the related bill, and
 * the rule icon opens LogRelevanceActivity for this entry.
 */
package com.sylarel.enplus.ui.model.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ClickBinder;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.activity.LogRelevanceActivity;
import com.sylarel.enplus.ui.model.bean.ModelLogFlowBean;
import com.sylarel.enplus.ui.model.listener.ValueSelectListener;
import com.sylarel.enplus.ui.report_form.customview.FullFieldDialog;

import java.util.Date;

/**
 * table操作日志
 *
 */
public class LogOperaViewHolder extends SweepViewHolder {

    private TextView           yearText;
    private TextView           dateText;
    private ImageView noticeIcon;
    private ImageView ruleIcon;
    private ImageView      ruleFailIcon;             //表单规则失败
    private TextView nameText;
    private TextView      dateTimeText;
    private TextView processText;
    private LinearLayout  dateLayout;
    private View          topLineView;
    private TextView      buttonNameText;       //按钮名称


    @Override
    protected void inflateView() {
        dateLayout = view.findViewById(R.id.log_opera_date);
        topLineView = view.findViewById(R.id.log_opera_line_top_v);
        yearText = view.findViewById(R.id.log_opera_year_tv);
        dateText = view.findViewById(R.id.log_opera_date_tv);
        noticeIcon = view.findViewById(R.id.log_opera_notice_iv);
        ruleIcon = view.findViewById(R.id.log_opera_rule_iv);
        ruleFailIcon = view.findViewById(R.id.log_opera_rule_fail_iv);
        nameText = view.findViewById(R.id.log_opera_name_txt);
        dateTimeText = view.findViewById(R.id.log_opera_date_txt);
        processText = view.findViewById(R.id.log_opera_process_txt);
        buttonNameText = view.findViewById(R.id.log_btn_name);
    }


    @Override
    public void refreshView(Object... viewParams) {

        // A null array changes nothing. For positions after 0, index 1 must be present, since it
        // is read without a length check.
        if (viewParams != null) {
            final ModelLogFlowBean flow = (ModelLogFlowBean) viewParams[0];
            ModelLogFlowBean preFlow = position == 0 ? null : (ModelLogFlowBean) viewParams[1];
            showDate(flow, preFlow);

            nameText.setText(flow.getOperateName());
            buttonNameText.setText(flow.getOperName());
            if (!TextUtils.isEmpty(flow.getContent())) {
                // Content is wrapped in 【】. When it is empty the text is cleared, so a
                // recycled row does not show the previous entry.
                processText.setText("【" + flow.getContent() + "】");

            } else {
                processText.setText("");
            }

            // Entries with a rule error show their content in C17. All others use Z12, which also
            // resets recycled rows.
            if(flow.hasRuleError()){
                processText.setTextColor(ResourceUtils.getColor(getContext(),R.color.C17));
            }else{
                processText.setTextColor(ResourceUtils.getColor(getContext(),R.color.Z12));
            }
            new ClickBinder(processText).bindClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FullFieldDialog.show(context, flow.getContent());
                }
            });
            // Both icons are hidden first so a recycled row drops the previous entry's icon. Event
            // type "2" shows the notice icon, "3" shows the rule icon, and any other type shows
            // neither.
            noticeIcon.setVisibility(View.GONE);
            ruleIcon.setVisibility(View.GONE);
            if ("2".equals(flow.getEventType())) {
                noticeIcon.setVisibility(View.VISIBLE);
                noticeIcon.setOnClickListener(new LogOperaNoticeClickListener(this, flow));
            } else if ("3".equals(flow.getEventType())) {
                ruleIcon.setVisibility(View.VISIBLE);
                ruleIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogRelevanceActivity.start(context, flow.getId());
                    }
                });
            }
        }
    }

    /**
     * The header shows for the first row or when the month differs from the previous entry. The
     * year is added only when the date is not in the current year and is not in the same year as
     * the previous entry. For example, a first row from an earlier year shows both year and month.
     * The next entry, a month earlier in that same year, shows only its month.
     */
    private void showDate(ModelLogFlowBean liFlowBean, ModelLogFlowBean liPreFlowBean) {

        boolean biDateVisible = false;
        if (liPreFlowBean == null) {
            biDateVisible = true;
        } else if (!DateUtils.isSameMonth(liPreFlowBean.getCreateTime(), liFlowBean.getCreateTime())) {
            biDateVisible = true;
        }

        Date liDate = DateUtils.parseDateOrNow(liFlowBean.getCreateTime());
        if (biDateVisible) {
            dateLayout.setVisibility(View.VISIBLE);
            // The top connector line and the header are mutually exclusive: one is visible
            // whenever the other is gone.
            topLineView.setVisibility(View.GONE);

            if (DateUtils.isThisYear(liDate)) {
                yearText.setVisibility(View.GONE);
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(DateUtils.formatDate(liDate, "MM") + "月");
            } else {
                yearText.setVisibility(View.VISIBLE);
                yearText.setText(DateUtils.getYear(liDate) + "年");
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(DateUtils.formatDate(liDate, "MM") + "月");
            }

            if (liPreFlowBean != null && DateUtils.isSameYear(liPreFlowBean.getCreateTime(), liFlowBean.getCreateTime())) {
                yearText.setVisibility(View.GONE);
            }
        } else {
            dateLayout.setVisibility(View.GONE);
            topLineView.setVisibility(View.VISIBLE);
        }

        // The full timestamp is written for every row, whether or not the header shows.
        dateTimeText.setText(DateUtils.formatDate(liDate, "yyyy-MM-dd HH:mm:ss"));
    }

    private ValueSelectListener callback;

    public void setCallback(ValueSelectListener callback) {
        this.callback = callback;
    }

    @Override
    protected int getResId() {
        // Layout inflated for each operation-log row.
        return R.layout.item_log_opera;
    }
}
