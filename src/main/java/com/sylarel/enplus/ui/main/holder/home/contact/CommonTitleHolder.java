package com.sylarel.enplus.ui.main.holder.home.contact;

import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.holder.home.base.HomeMenuHolder;

import java.util.Map;

/**
 * The title of a list widget that shows a count badge (the widget's "total_data_num"), such as
 * the unread messages of the recent contacts.
 */
public class CommonTitleHolder extends HomeMenuHolder {

    public CommonTitleHolder(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
    }

    @Override
    public void bind(HomeNodeBean node, int position) {
        super.bind(node, position);
        Map<String, Object> state = castTo(node == null ? null : node.getData());
        if (countView == null || !(state instanceof Map)) {
            return;
        }
        int count = MapUtils.getInt(state, "total_data_num", 0);
        if (count > 0) {
            countView.setText(count > 99 ? "99+" : String.valueOf(count));
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
        }
    }
}
