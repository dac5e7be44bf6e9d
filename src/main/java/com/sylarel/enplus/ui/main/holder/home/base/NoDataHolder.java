package com.sylarel.enplus.ui.main.holder.home.base;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;

import java.util.Map;

/**
 * The row a home widget shows when it has no data: the widget's empty text
 * ("no_data_tv_content" of its empty state).
 */
public class NoDataHolder extends BaseHomeHolder<HomeNodeBean> {

    protected TextView noDataText;

    public NoDataHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        super(parent, layoutRes);
        noDataText = findView(R.id.main_no_data_text);
    }

    @Override
    public void bind(HomeNodeBean node, int position) {
        Map<String, Object> state = castTo(node == null ? null : node.getData());
        if (state instanceof Map && noDataText != null) {
            noDataText.setText((String) MapUtils.getValue(state, "no_data_tv_content", "当前无数据"));
        }
    }
}
