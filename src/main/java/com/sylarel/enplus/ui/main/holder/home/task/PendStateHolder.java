/*
 * Renders the presenter's state map as a banner. The visibility flags and the text are read from
 * the map on each bind, and a tap calls the presenter's resetPending to undo the held operation.
 */
package com.sylarel.enplus.ui.main.holder.home.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.holder.home.base.BaseHomeHolder;
import com.sylarel.enplus.ui.main.home.BillPendListPresenter;

import java.util.Map;

/**
 * The banner above the pending items after an approval: "您当前操作了…,点击可撤销" during the undo
 * window (a tap undoes it), or the network error with its icon.
 */
public class PendStateHolder extends BaseHomeHolder<HomeNodeBean> {

    private TextView stateText;
    private ImageView stateIcon;

    public PendStateHolder(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
        stateText = findView(R.id.state_tv);
        stateIcon = findView(R.id.state_iv);
    }

    @Override
    public void bind(HomeNodeBean node, int position) {
        Map<String, Object> state = castTo(node == null ? null : node.getData());
        // A node without map data returns before any view is touched, so the banner keeps whatever
        // state it had.
        if (!(state instanceof Map)) {
            return;
        }
        final BillPendListPresenter presenter = getNodeItem(node);
        // Any value other than VISIBLE, a missing key included, hides the view; INVISIBLE also
        // becomes GONE, so a hidden banner takes no space.
        itemView.setVisibility(MapUtils.getInt(state, "state_visibility", View.GONE) == View.VISIBLE ? View.VISIBLE : View.GONE);
        stateIcon.setVisibility(MapUtils.getInt(state, "state_iv_visibility", View.GONE) == View.VISIBLE ? View.VISIBLE : View.GONE);
        // A missing text gives an empty string.
        stateText.setText((String) MapUtils.getValue(state, "state_tv_content", ""));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.resetPending();
                }
            }
        });
    }
}
