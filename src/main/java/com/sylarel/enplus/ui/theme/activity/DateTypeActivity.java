/*
 * Shows the fixed list of date types from DateTypeHelper and returns the id of the tapped item
 * under "extra_ids" with RESULT_OK. Search and refresh/load-more are turned off, because the whole
 * list comes from one local call. Rows are drawn by DateTypeViewHolder, and swipe actions do
 * nothing.
 */
package com.sylarel.enplus.ui.theme.activity;

import android.app.Activity;
import android.content.Intent;

import com.sylarel.enplus.tools.DateTypeHelper;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.theme.viewholder.DateTypeViewHolder;

/**
 * 时间类型选择页面
 *
 */
public class DateTypeActivity extends BaseListActivity<DateTypeHelper.DateTypeItem> {

    /**
     * The caller receives the chosen id under "extra_ids" in its onActivityResult for requestCode.
     */
    public static void start(Activity activity, String id, int requestCode){
        Intent intent = new Intent(activity, DateTypeActivity.class);
        intent.putExtra("extra_ids", id);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        super.initView();
        hideSearch();
        closeRefreshMore();
    }

    @Override
    protected void getData() {
        // The whole list is loaded synchronously in a single call, with no paging.
        processDataAndLayout(DateTypeHelper.getInstance().getDateTypeList());
    }

    @Override
    protected void onListItemClick(int groupPosition, int childPosition) {
        DateTypeHelper.DateTypeItem bean = getItemData(groupPosition, childPosition);
        // Positions that have no item are ignored, and the screen stays open.
        if(bean != null){
            Intent intent = getIntent();
            intent.putExtra("extra_ids", bean.getId());

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int viewType, int layoutPosition) {
        return DateTypeViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int groupPos, int childPos) {
        holder.refreshView(getItemData(groupPos, childPos));
    }

    /**
     * Swipe actions are left empty, so sliding a row has no effect.
     */
    @Override
    protected void onMoveAction(SlideAction action, int groupPos, int childPos) {

    }
}
