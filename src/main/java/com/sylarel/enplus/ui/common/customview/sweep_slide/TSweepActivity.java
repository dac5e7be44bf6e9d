/*
 * Demo list screen built on TBaseListActivity: getData fills the shared mData list with eleven
 * fixed SweepBean entries and refreshes mAdapter, every row is drawn by ItemSweepViewHolder, and
 * both row taps and slide actions are only echoed back as toasts.
 */
package com.sylarel.enplus.ui.common.customview.sweep_slide;

import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;

public class TSweepActivity extends TBaseListActivity<SweepBean> {

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle("测试SweepList");
    }

    @Override
    protected void getData() {
        // All entries share the same first argument and several repeat the same second one, so
        // rows can be told apart only by their position.
        SweepBean sweepBean1 = new SweepBean("1","张三");
        SweepBean sweepBean2 = new SweepBean("1","李四");
        SweepBean sweepBean3 = new SweepBean("1","王五");
        SweepBean sweepBean4 = new SweepBean("1","朱八");
        SweepBean sweepBean5 = new SweepBean("1","张国");
        SweepBean sweepBean6 = new SweepBean("1","王田");
        SweepBean sweepBean7 = new SweepBean("1","嘻哈");
        SweepBean sweepBean8 = new SweepBean("1","呦呦");
        SweepBean sweepBean9 = new SweepBean("1","呦呦");
        SweepBean sweepBean10 = new SweepBean("1","呦呦");
        SweepBean sweepBean11 = new SweepBean("1","呦呦");

        mData.add(sweepBean1);
        mData.add(sweepBean2);
        mData.add(sweepBean3);
        mData.add(sweepBean4);
        mData.add(sweepBean5);
        mData.add(sweepBean6);
        mData.add(sweepBean7);
        mData.add(sweepBean8);
        mData.add(sweepBean9);
        mData.add(sweepBean10);
        mData.add(sweepBean11);


        // Rows were appended straight into mData, so the adapter has to be told to redraw; without
        // this the list is not refreshed to show them.
        mAdapter.notifyDataSetChanged();

    }


    @Override
    protected void onListItemClick(int pos, int viewType) {

        showToast("点击" + pos);

    }

    @Override
    protected void onMoveAction(SlideAction action, int pos, int actionId) {
        // Reports the row position together with the text of the slide action that was triggered.
        showToast("执行" + pos + " -  " + action.getOperaTxtStr() + " 动作");
    }



    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int pos, int viewType) {
        return ItemSweepViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int pos, int viewType) {
        holder.refreshView(getItemData(pos,viewType));
    }
}
