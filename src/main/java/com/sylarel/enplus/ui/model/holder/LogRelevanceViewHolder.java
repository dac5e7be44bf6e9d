/*
 * Renders one rule-execution record in a relevance log. It uses the same month and year header
 * rules as the operation log, and shows the rule name, the result text, a success or failure badge
 * chosen by status, and optional rule and detail icons. refreshView reads the bean at index 0 and,
 * after the first position, an optional previous bean at index 1. A missing previous bean is
 * treated like the first row, so the header shows. The detail icon opens the record's data in
 * detail mode, in one of two activities chosen by business type.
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
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.LogRelevanceActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelLogRelevanceBean;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.report_form.customview.FullFieldDialog;

import java.util.Date;

/**
 * LOGPrelevance
 */
public class LogRelevanceViewHolder extends SweepViewHolder {

    private TextView yearText, dateText, resultText, ruleNameText, ruleDateText, ruleResultText;
    private ImageView detailIcon,noticeIcon, ruleIcon;
    private LinearLayout dateLayout;
    private View topLineView;

    @Override
    protected void inflateView() {
        dateLayout = view.findViewById(R.id.log_opera_date);
        topLineView = view.findViewById(R.id.log_opera_line_top_v);
        yearText = view.findViewById(R.id.log_opera_year_tv);
        dateText = view.findViewById(R.id.log_opera_date_tv);
        resultText = view.findViewById(R.id.log_rule_result_tv);
        ruleNameText = view.findViewById(R.id.rule_name_tv);
        ruleDateText = view.findViewById(R.id.rule_date_tv);
        ruleResultText = view.findViewById(R.id.rule_result_tv);
        detailIcon = view.findViewById(R.id.log_opera_detail_iv);
        noticeIcon = (ImageView) view.findViewById(R.id.log_opera_notice_iv);
        ruleIcon = view.findViewById(R.id.log_opera_rule_iv);
    }

    @Override
    public void refreshView(Object... object) {
        // There is no null or length check, so the array must hold a ModelLogRelevanceBean at
        // index 0.
        final ModelLogRelevanceBean bean = (ModelLogRelevanceBean) object[0];
        if (position == 0) {
            showDate(bean, null);
        } else {
            // The length check lets callers omit the previous bean. The header then shows as it
            // does for the first row.
            ModelLogRelevanceBean preBean = object.length > 1 ? (ModelLogRelevanceBean) object[1] : null;
            showDate(bean, preBean);
        }
        ruleNameText.setText(bean.getRuleName());
        ruleResultText.setText(bean.getResult());
        new ClickBinder(ruleResultText).bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullFieldDialog.show(context, bean.getResult());
            }
        });
        // Status "1" shows "成功" in Z7 and "2" shows "失败" in Z19. Any other status, including null,
        // hides the badge.
        if("1".equals(bean.getStatus())){
            resultText.setVisibility(View.VISIBLE);
            resultText.setText("成功");
            resultText.setTextColor(ResourceUtils.getColor(context,R.color.Z7));
        }else if("2".equals(bean.getStatus())){
            resultText.setVisibility(View.VISIBLE);
            resultText.setText("失败");
            resultText.setTextColor(ResourceUtils.getColor(context,R.color.Z19));
        }else{
            resultText.setVisibility(View.GONE);
        }
        // The rule icon is reset to hidden and shown only for event type "3" with status "1", so
        // recycled rows don't keep a stale icon.
        ruleIcon.setVisibility(View.GONE);
        if("3".equals(bean.getEventType()) && "1".equals(bean.getStatus())){
            ruleIcon.setVisibility(View.VISIBLE);
            ruleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogRelevanceActivity.start(context, bean.getId());
                }
            });
        }

        detailIcon.setVisibility(View.GONE);
        // The detail link needs a non-empty data id and template id, and a status of "1".
        // Otherwise the icon stays hidden.
        if(!TextUtils.isEmpty(bean.getDataId()) && !TextUtils.isEmpty(bean.getTemplateId()) && "1".equals(bean.getStatus())){
            detailIcon.setVisibility(View.VISIBLE);
            detailIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The intent carries the record's template id and data id and opens the model
                    // in DETAIL mode.
                    ModelActIntent intent = new ModelActIntent.Builder().setTemplateId(bean.getTemplateId()).setDataId(bean.getDataId()).setModelType(ModelType.DETAIL).build();
                    // Business type "1" opens BaseDataModelActivity. Any other value, including
                    // null, opens BusinessModelActivity.
                    if("1".equals(bean.getBusinessType())){
                        BaseDataModelActivity.start(context, intent);
                    }else{
                        BusinessModelActivity.start(context, intent);
                    }
                }
            });
        }

    }

    /**
     * Follows the same header rules as the operation log, but writes the full timestamp to
     * ruleDateText.
     */
    private void showDate(ModelLogRelevanceBean flowBean, ModelLogRelevanceBean preFlowBean){
        boolean isDateVisible = false;
        if(preFlowBean == null){
            isDateVisible = true;
        }else if(!DateUtils.isSameMonth(preFlowBean.getCreateTime(),flowBean.getCreateTime())){
            isDateVisible = true;
        }
        Date date = DateUtils.parseDateOrNow(flowBean.getCreateTime());
        if(isDateVisible){
            dateLayout.setVisibility(View.VISIBLE);
            topLineView.setVisibility(View.GONE);
            if(DateUtils.isThisYear(date)){
                yearText.setVisibility(View.GONE);
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(DateUtils.formatDate(date, "MM") + "月");
            }else{
                yearText.setVisibility(View.VISIBLE);
                yearText.setText(DateUtils.getYear(date) + "年");
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(DateUtils.formatDate(date, "MM") + "月");
            }
            // The year stays hidden when the previous record is in the same year, even if that
            // year is not the current one.
            if(preFlowBean != null && DateUtils.isSameYear(preFlowBean.getCreateTime(), flowBean.getCreateTime())){
                yearText.setVisibility(View.GONE);
            }
        }else{
            dateLayout.setVisibility(View.GONE);
            topLineView.setVisibility(View.VISIBLE);
        }
        ruleDateText.setText(DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    protected int getResId() {
        // Layout inflated for each relevance-log row.
        return R.layout.item_log_relevance_layout;
    }
}
