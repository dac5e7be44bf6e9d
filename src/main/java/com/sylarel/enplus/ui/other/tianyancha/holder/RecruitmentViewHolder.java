/*
 * Shows one job posting, given as a map, in five text views: title, salary, posting time, city and
 * experience. The title and salary use StrUtils.valueOf, the posting time goes through formatDate,
 * and city and experience go through valueOrDash.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import static com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter.formatDate;
import static com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter.valueOrDash;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.util.Map;

/**
 * <p>
 * 天眼查 招聘信息 分页 viewholder
 */
public class RecruitmentViewHolder extends SweepViewHolder {
    
    private TextView nameView;
    private TextView salaryView;
    private TextView createTimeView;
    private TextView cityView;
    private TextView experienceView;
    
    @Override
    protected void inflateView() {
        nameView = view.findViewById(R.id.recruitment_info_name_tv);
        salaryView = view.findViewById(R.id.recruitment_info_money_tv);
        createTimeView = view.findViewById(R.id.recruitment_info_info_tv1);
        cityView = view.findViewById(R.id.recruitment_info_info_tv2);
        experienceView = view.findViewById(R.id.recruitment_info_info_tv3);
    }
    
    @Override
    public void refreshView(Object... datas) {
        if (datas == null || datas.length <= 0)
            return;
        
        Map<Object, Object> data = (Map<Object, Object>) datas[0];
        
        nameView.setText(StrUtils.valueOf(data.get("title")));
        // The salary label is added whatever the value, so a missing oriSalary still shows the
        // label followed by whatever StrUtils.valueOf returns.
        salaryView.setText("薪资 " + StrUtils.valueOf(data.get("oriSalary")));
        // createTime is handed to formatDate as the raw map value, whatever type it holds.
        createTimeView.setText(formatDate(data.get("createTime")));
        cityView.setText(valueOrDash(data.get("city")));
        experienceView.setText(valueOrDash(data.get("experience")));
    }
    
    @Override
    protected int getResId() {
        return R.layout.item_tyc_recruitment_info;
    }
}
