/*
 * Shows a section title row in the folder list, taken from the map's "name" key.
 */
package com.sylarel.enplus.ui.mailbox.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.ui.common.recyclerview.adapter.SwipeActionViewHolder;

import java.util.Map;

public class MailFolderTitleHolder extends SwipeActionViewHolder<Map<String, Object>> {
    private TextView titleView;

    public MailFolderTitleHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
        titleView = (TextView) findView(R.id.title_tv);
    }

    @Override
    public void bind(Map<String, Object> data, int position) {
        // Unlike the other folder holders, this bind has no null guard; the map is passed straight
        // to MapUtils.getString.
        titleView.setText(StrUtils.nullToEmpty(MapUtils.getString(data, "name")));
    }
}
