/*
 * Shows a fixed list of SelfSelectBean entries passed in by the caller and returns the tapped one
 * as the activity result. start packs the list into the intent under "extra_data" and initView
 * reads it back. getData hands that same list to the base list for layout. onListItemClick puts
 * the chosen bean under "invoice_charge_type" with RESULT_OK and finishes. The list is never
 * fetched or changed here, so getData depends on initView having read it.
 */
package com.sylarel.enplus.ui.invoice.activity;

import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.bean.SelfSelectBean;
import com.sylarel.enplus.ui.model.holder.SelfSelectViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票费用分类
 */
public class InvoiceChargeClassifyActivity extends BaseListActivity<SelfSelectBean> {

    private List<SelfSelectBean> selfSelectList;

    /**
     * Launched for a result, so the caller gets the chosen bean in onActivityResult under the same
     * requestCode.
     */
    public static void start(BaseActivity activity, ArrayList<SelfSelectBean> data, int requestCode){
        Intent intent = new Intent(activity,InvoiceChargeClassifyActivity.class);
        intent.putParcelableArrayListExtra("extra_data",data);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void initView() {
        super.initView();
        // Search is turned off both as a flag and visually, since the screen only lists the
        // entries it was given.
        isNeedSearch = false;
        searchLayout.setVisibility(View.GONE);
        selfSelectList = getIntent().getParcelableArrayListExtra("extra_data");
        titlebar.setMainTitleRes(R.string.invoice_charge_type);
    }

    @Override
    protected void getData() {
        processDataAndLayout(selfSelectList);
    }

    @Override
    protected void onListItemClick(int groupPosition, int childPosition) {
        // groupPosition indexes the passed list directly and childPosition is ignored, so the list
        // is treated as flat.
        SelfSelectBean selfSelectBean = selfSelectList.get(groupPosition);
        Intent intent = new Intent();
        intent.putExtra("invoice_charge_type",selfSelectBean);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onMoveAction(SlideAction action, int groupPosition, int childPosition) {

    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int groupPosition, int childPosition) {
        return SelfSelectViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int groupPosition, int childPosition) {
        // The second argument is true for every row but the last. For example, with 3 items rows 0
        // and 1 get true and row 2 gets false.
        holder.refreshView(selfSelectList.get(groupPosition),groupPosition<selfSelectList.size()-1?true:false);
    }


}
