package com.sylarel.enplus.ui.other.tianyancha.holder;

import static com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter.valueOrDash;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 天眼查 网站备案 分页 viewholder
 */
public class WebsiteRecordViewHolder extends SweepViewHolder {
    
    private TextView nameView;
    private TextView statusView;
    private TextView websiteView;
    private TextView examineDateView;
    private TextView licenseView;
    private TextView companyTypeView;
    
    @Override
    protected void inflateView() {
        nameView = view.findViewById(R.id.website_record_name_tv);
        statusView = view.findViewById(R.id.website_record_status_tv);
        websiteView = view.findViewById(R.id.website_record_info_tv1);
        examineDateView = view.findViewById(R.id.website_record_info_tv2);
        licenseView = view.findViewById(R.id.website_record_info_tv3);
        companyTypeView = view.findViewById(R.id.website_record_info_tv4);
    }
    
    @Override
    public void refreshView(Object... datas) {
        if (datas == null || datas.length <= 0)
            return;
        
        Map<Object, Object> data = (Map<Object, Object>) datas[0];
        
        nameView.setText(StrUtils.valueOf(data.get("webName")));
        // The status is read with an empty key.
        statusView.setText(StrUtils.valueOf(data.get("")));
        
        // A webSite value that is missing or not a list throws here. The website field is cleared
        // first, so the catch leaves it empty.
        websiteView.setText("");
        try {
            List<String> web = (List<String>) data.get("webSite");
            // Only the first address is shown. An empty list leaves the field empty.
            if (web.size() > 0) {
                websiteView.setText(web.get(0));
            }
        } catch (Exception e) {
            // 网址缺失或格式不符时不显示
        }
        
        examineDateView.setText(valueOrDash(data.get("examineDate")));
        // The key "liscense" must match the response field spelling.
        licenseView.setText(valueOrDash(data.get("liscense")));
        companyTypeView.setText(valueOrDash(data.get("companyType")));
    }
    
    @Override
    protected int getResId() {
        return R.layout.item_tyc_website_record;
    }
}
