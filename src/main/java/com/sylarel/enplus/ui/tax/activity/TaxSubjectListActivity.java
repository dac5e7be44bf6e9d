/*
 * Lets the user pick one tax subject from the enabled subjects and returns it to the caller. The
 * starting subject arrives in "extra_data", and its position among the enabled subjects is stored
 * in selectedIndex. refreshItemView then marks only that row as selected. Clicking a row moves the
 * mark, puts the clicked subject back into "extra_data" and finishes with RESULT_OK.
 */
package com.sylarel.enplus.ui.tax.activity;

import android.app.Activity;
import android.content.Intent;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.tax.bean.TaxMainList;
import com.sylarel.enplus.ui.tax.holder.TaxSubjectListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TaxSubjectListActivity extends BaseListActivity<TaxMainList> {

    /**
     * Must be non-null before the data arrives, because handleMainList compares every enabled
     * subject's id against it.
     */
    private TaxMainList selected;
    /**
     * Position in the filtered list, not in the server list; -1 means no row is marked.
     */
    private int selectedIndex = -1;

    public static void start(Activity activity, TaxMainList main) {
        Intent intent = new Intent(activity, TaxSubjectListActivity.class);
        intent.putExtra("extra_data", main);
        // The screen is launched for a result, so the caller receives the picked subject in
        // onActivityResult under request code 12002.
        activity.startActivityForResult(intent, 12002);
    }

    @Override
    public void initView() {
        super.initView();
        hideSearch();
        titlebar.setMainTitle("选择纳税主体");
        selected = (TaxMainList) getIntent().getSerializableExtra("extra_data");
    }

    @Override
    protected void getData() {
        // Pull-to-refresh and load-more have their own progress display, so the dialog appears
        // only for a plain load.
        if (!isRefreshIng && !isLoadMoreIng) {
            loadDialog.showDialog("正在加载");
        }
        ApiManager.getAppService().getTaxMainList()
                .compose(new BaseDataTransformer<List<TaxMainList>>())
                .subscribe(getSubscriber(new ApiCallback<List<TaxMainList>>() {
                    @Override
                    public void onSuccess(List<TaxMainList> data) {
                        handleMainList(data);
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        processDataAndLayout(errorCode);
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                        processDataAndLayout(errorCode);
                    }

                    private void handleMainList(List<TaxMainList> mains) {
                        if (mains != null && mains.size() > 0) {
                            dataErrorView.hide();
                            // Counts only enabled subjects, so the stored index matches the row in
                            // newData. For example, with [A disabled, B, C] and C selected, index
                            // reaches 1 at C and selectedIndex becomes 1.
                            int index = -1;
                            List<TaxMainList> newData = new ArrayList<>();
                            TaxMainList main;
                            for (int i = 0; i < mains.size(); i++) {
                                main = mains.get(i);
                                if (main.getEnableFlag() == 0) {   //过滤禁用
                                    index++;
                                    newData.add(main);
                                    // There is no break, so duplicate ids leave the last match
                                    // selected. If nothing matches, selectedIndex keeps its
                                    // previous value.
                                    if (selected.getId().equals(main.getId())) {
                                        selectedIndex = index;
                                    }
                                }
                            }
                            processDataAndLayout(newData);
                        } else {
                            // Lists that hold only disabled subjects never reach this branch; they
                            // go to processDataAndLayout as an empty list.
                            dataErrorView.setNodata();
                        }
                    }
                }, 2));
    }

    private List<TaxMainList> filterEnabledMains(List<TaxMainList> mains) {
        if (null == mains) {
            return null;
        } else if (mains.isEmpty()) {
            return null;
        }
        List<TaxMainList> newList = new ArrayList<>();
        for (TaxMainList mainList : mains) {
            if (mainList.getEnableFlag() == 0) {
                newList.add(mainList);
            }
        }
        return newList;
    }


    @Override
    protected void onListItemClick(int position, int row) {
        TaxMainList main = getDatas().get(position);
        // Moves the mark to the clicked row before finishing. The intent that started this screen
        // is reused as the result, with its extra replaced by the clicked subject.
        selectedIndex = position;
        notifidataSetChange();
        if (main != null) {
            Intent data = getIntent();
            data.putExtra("extra_data", main);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onMoveAction(SlideAction action, int position, int row) {
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int position, int row) {
        return TaxSubjectListViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int position, int row) {
        // Every refreshed row has its flag rewritten here, so only the row at selectedIndex ends
        // up marked.
        if (position == selectedIndex) {
            mData.get(position).setSelect(true);
        } else {
            mData.get(position).setSelect(false);
        }
        holder.refreshView(getItemData(position, row));
    }

}
