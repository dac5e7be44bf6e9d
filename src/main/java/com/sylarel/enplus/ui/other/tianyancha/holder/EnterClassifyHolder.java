/*
 * Binds one category card: a title plus a nested grid of entry items, with each item's click
 * passed on to the listener that bindData receives.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.ui.other.tianyancha.adapter.EnterItemAdapter;
import com.sylarel.enplus.ui.other.tianyancha.bean.EnterClassifyBean;
import com.sylarel.enplus.ui.other.tianyancha.callback.EnterItemListener;

public class EnterClassifyHolder extends RecyclerView.ViewHolder {

    private TextView titleText;
    private RecyclerView nodeRecyclerView;

    public EnterClassifyHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.enter_classify_title_tv);
        nodeRecyclerView = itemView.findViewById(R.id.enter_classify_rv);
        // The four-column layout manager is set once per holder here, while bindData replaces only
        // the adapter.
        nodeRecyclerView.setLayoutManager(new GridLayoutManager(BaseApplication.getContext(), 4));
    }

    public void bindData(EnterClassifyBean bean, EnterItemListener listener) {
        titleText.setText(bean.getName());
        // A new adapter is built from the bean's node list on every bind, so rebinding a recycled
        // holder discards the old adapter. It uses the application context, not the item view's
        // context.
        EnterItemAdapter nodeAdapter = new EnterItemAdapter(BaseApplication.getContext(), bean.getNodes(), listener);
        nodeRecyclerView.setAdapter(nodeAdapter);
    }

}
