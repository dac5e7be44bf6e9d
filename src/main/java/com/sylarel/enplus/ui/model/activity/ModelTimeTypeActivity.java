/*
 * Shows the fixed list of date types from DateTypeHelper and returns the tapped one. The caller
 * starts it for a result, and the chosen item's id comes back under extra_ids in the same intent
 * that launched the screen.
 */
package com.sylarel.enplus.ui.model.activity;

import android.app.Activity;
import android.content.Intent;

import com.sylarel.enplus.tools.DateTypeHelper;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.theme.viewholder.DateTypeViewHolder;

public class ModelTimeTypeActivity extends BaseListActivity<DateTypeHelper.DateTypeItem> {
    /**
     * @param extraId 所选时间的id
     */
    public static void start(Activity activty, String title, String extraId, String extraIds, int REQUEST_CODE){
        Intent i = new Intent(activty, ModelTimeTypeActivity.class);
        i.putExtra("title", title);
        i.putExtra("extra_id", extraId);
        i.putExtra("extra_ids", extraIds);
        activty.startActivityForResult(i, REQUEST_CODE);
    }
    @Override
    public void initView() {
        super.initView();
        String title = getIntent().getStringExtra("title");
        if(title != null){
            // Without a title extra, the heading falls back to a generic one.
            this.titlebar.setMainTitle("选择" + title);
        }else{
            titlebar.setMainTitle( "选择时间");
        }
        // The list is local and complete, so search and refresh/load-more are turned off.
        hideSearch();
        closeRefreshMore();
    }


    @Override
    protected void getData() {
        processDataAndLayout(DateTypeHelper.getInstance().getDateTypeList());
    }

    @Override
    protected void onListItemClick(int groupPos, int childPos) {
        // A null item is ignored and the screen stays open. The launch intent is reused, so its
        // title and extra_id travel back too, with extra_ids overwritten by the chosen id.
        DateTypeHelper.DateTypeItem itemData = getItemData(groupPos, childPos);
        if(itemData != null){
            Intent i = getIntent();
            i.putExtra("extra_ids", itemData.getId());
            setResult(Activity.RESULT_OK, i);
            finish();
        }
    }


    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int groupPos, int childPos) {
        return DateTypeViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int groupPos, int childPos) {
        holder.refreshView(getItemData(groupPos, childPos));
    }

    @Override
    protected void onMoveAction(SlideAction action, int groupPos, int childPos) {

    }

}
