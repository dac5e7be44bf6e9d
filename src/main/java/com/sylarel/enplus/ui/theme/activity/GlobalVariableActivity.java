/*
 * Lists the global variables that the report service returns for the common type passed in. It
 * returns the tapped bean under "extra_data" with RESULT_OK. The title includes the option name
 * when one was given, and search and refresh/load-more are turned off. Rows are drawn by
 * OperationalBeanViewHolder.
 */
package com.sylarel.enplus.ui.theme.activity;

import android.app.Activity;
import android.content.Intent;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.bean.GlobalVariableBean;
import com.sylarel.enplus.ui.theme.viewholder.OperationalBeanViewHolder;

import java.util.List;

/**
 * 选择全局变量页面
 *
 */
public class GlobalVariableActivity extends BaseListActivity<GlobalVariableBean>{

    /**
     * Option name from the extra, used only to build the title.
     */
    private String optionName;
    /**
     * Common type from the extra, sent as the first argument of the list request.
     */
    private String commonType;

    public static void start(Activity activity, String commonId, String commonName,String commonType, int requestCode){
        Intent intent = new Intent(activity, GlobalVariableActivity.class);
        intent.putExtra("extra_id", commonId);
        intent.putExtra("extra_name",commonName);
        intent.putExtra("extra_common_type", commonType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        super.initView();
        //获取数据
        optionName = getIntent().getStringExtra("extra_name");
        commonType = getIntent().getStringExtra("extra_common_type");
        // Falls back to a default title when the caller passed no name.
        titlebar.setMainTitle(optionName != null ? "选择" + optionName : "选择全局变量");
        hideSearch();
        closeRefreshMore();
    }

    @Override
    protected void getData() {
        // The response goes through BaseDataTransformer and the base class subscriber. Only
        // onSuccess fills the list.
        ApiManager.getReportService().getGlobalVariableList(commonType, "0")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<GlobalVariableBean>>() {
                    @Override
                    public void onSuccess(List<GlobalVariableBean> globalVariableBeans) {
                        processList(globalVariableBeans);
                    }

                    // Failures and errors are ignored here, so the list keeps whatever it showed
                    // before.
                    @Override
                    public void onFailed(int code, String msg) {}

                    @Override
                    public void onError(int code, Throwable throwable) {}

                    // A null response still reaches processDataAndLayout, as null, so the base
                    // list can lay itself out.
                    public void processList(List<GlobalVariableBean> globalVariableBeans){
                        if(globalVariableBeans != null) {
                            processDataAndLayout(globalVariableBeans);
                        }else {
                            processDataAndLayout(null);
                        }
                    }
                }, 2));
    }

    @Override
    protected void onListItemClick(int groupPosition, int childPosition) {
        // Taps on positions that have no item are ignored.
        GlobalVariableBean selectedBean = getItemData(groupPosition, childPosition);
        if(selectedBean != null) {
            Intent intent = getIntent();
            intent.putExtra("extra_data", selectedBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int viewType, int layoutPosition) {
        return OperationalBeanViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int groupPos, int childPos) {
        holder.refreshView(getItemData(groupPos, childPos));
    }

    @Override
    protected void onMoveAction(SlideAction action, int groupPos, int childPos) {

    }
}
