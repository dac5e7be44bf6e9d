/*
 * Shows the company name of one search result, a SearchCompanyBean, in a single text view.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.bean.SearchCompanyBean;

/**
 * <p>
 * 天眼查 搜索 公司信息 viewholder
 */
public class SearchCompanyViewHolder extends SweepViewHolder {
    
    private TextView nameView;
    
    @Override
    protected void inflateView() {
        nameView = view.findViewById(R.id.name_tv);
    }
    
    @Override
    public void refreshView(Object... datas) {
        // Unlike the map-based holders, this one checks for a null first element, so a null bean
        // leaves the name unchanged instead of throwing.
        if (datas != null && datas.length > 0) {
            SearchCompanyBean data = (SearchCompanyBean) datas[0];
            if (data != null)
                nameView.setText(data.getName());
        }
    }
    
    @Override
    protected int getResId() {
        return R.layout.item_tyc_search_lauout;
    }
}
