/*
 * Shows one level of a shareholding tree, taking the ChildrenBean passed in the intent as the
 * parent. Its name goes in the header and its children fill the list through ChildrenListDelegate,
 * which reads the children field on every call. Tapping a child that has children of its own
 * starts a new instance of this same screen for that child, so each deeper level adds one activity
 * to the back stack. Tapping the header name or the icon toggles the list between visible and gone
 * and swaps the icon to match.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.bean.ChildrenBean;
import com.sylarel.enplus.ui.other.tianyancha.holder.PartnerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TycNextShipStructActivity extends BaseActivity implements SweepMoveDelegate {

    @BindView(R.id.company_name_text)
    TextView companyNameText;
    @BindView(R.id.expand_iv)
    ImageView expandIv;
    @BindView(R.id.content_lv)
    ScrollListView contentLv;

    private BaseSweepAdapter adapter;
    /**
     * initView replaces this with the bean's own list. The delegate reads the field each time, so
     * it serves whatever list is assigned here.
     */
    private List<ChildrenBean> children = new ArrayList<>();
    private ChildrenBean childBean;

    public static void start(Activity activity, ChildrenBean bean) {
        Intent intent = new Intent(activity, TycNextShipStructActivity.class);
        // The bean goes in as a Serializable extra under "partner_children", the same key initView
        // reads back with getSerializableExtra.
        intent.putExtra("partner_children", bean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.next_ship_struct_activity);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("股权结构");
        // This screen must be opened through start so that the extra exists; the cast and the
        // getName call both depend on it.
        childBean = (ChildrenBean) getIntent().getSerializableExtra("partner_children");
        companyNameText.setText(childBean.getName());
        children = childBean.getChildren();
        adapter = new BaseSweepAdapter(this, children, new ChildrenListDelegate());
        adapter.setSweepMoveDelegate(this);
        contentLv.setAdapter(adapter);
        // Refreshes the list right after the adapter is attached, so the rows reflect children as
        // just assigned.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        ChildrenBean bean = children.get(position);
        // Leaf entries do nothing when tapped; only entries with children open a deeper level,
        // using the bean from the current children list.
        if (bean.hasChildren()) {
            TycNextShipStructActivity.start(this, bean);
        }
    }

    @Override
    public boolean canTryCapture() {
        return true;
    }

    @Override
    public void onItemLong(int position) {

    }

    @Override
    public void operationAction(SlideAction action, int position) {

    }

    /**
     * Feeds the adapter from the children field. It has one view type and one holder class, and
     * reports zero rows when the field is null.
     */
    private class ChildrenListDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return PartnerViewHolder.class;
        }

        @Override
        public int getDataCount() {
            return children == null ? 0 : children.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            if (children == null) return;
            holder.refreshView(children.get(position));
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }


    @OnClick({R.id.company_name_text, R.id.expand_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.company_name_text:
            case R.id.expand_iv:
                // Visibility alone decides the toggle: a visible list collapses and shows the
                // a15_jia icon, while any other state expands it and shows a15_jian.
                if (contentLv.getVisibility() == View.VISIBLE) {
                    contentLv.setVisibility(View.GONE);
                    expandIv.setBackgroundResource(R.mipmap.a15_jia);
                } else {
                    contentLv.setVisibility(View.VISIBLE);
                    expandIv.setBackgroundResource(R.mipmap.a15_jian);
                }
                break;
        }
    }
}
