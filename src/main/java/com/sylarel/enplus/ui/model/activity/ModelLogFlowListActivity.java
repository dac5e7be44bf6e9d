/*
 * Shows a paged list of operation log entries for the given model ids and template, with an
 * optional search text. initView reads the launch extras and fixes the page size. getData then
 * builds the search parameters, picks one of two report endpoints by model type, and hands the
 * records to the base list's processDataAndLayout. Each row holder is given this activity as its
 * ValueSelectListener, and a JSON value picked in a row is handed to a fresh LogRuleHelper.
 */
package com.sylarel.enplus.ui.model.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.bean.ModelLogFlowBean;
import com.sylarel.enplus.ui.model.holder.LogOperaViewHolder;
import com.sylarel.enplus.ui.model.listener.ValueSelectListener;
import com.sylarel.enplus.ui.model.pub.LogRuleHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 流程操作日志列表
 */
public class ModelLogFlowListActivity extends BaseListActivity<ModelLogFlowBean> implements ValueSelectListener {

    /**
     * Exactly "1" selects queryBaseOpLogList; any other value, including null, selects
     * queryLogList.
     */
    private String modelType;
    private String modelIds;
    private String templateId;
    /**
     * Rebuilt from scratch on every getData call, so earlier search text never accumulates.
     */
    private List<Map<String, String>> searchParams = new ArrayList<>();

    public static void start(Context context, String modelType, String ids, String templateId) {
        Intent intent = new Intent(context, ModelLogFlowListActivity.class);
        intent.putExtra("extra_model_type", modelType);
        intent.putExtra("extra_ids", ids);
        intent.putExtra("templateId", templateId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        // pageSize is set here, before the first getData, so every request asks for 10 records.
        pageSize = 10;    //每页10条数据
        titlebar.setMainTitle("操作日志");
        modelType = getIntent().getStringExtra("extra_model_type");
        modelIds = getIntent().getStringExtra("extra_ids");
        templateId = getIntent().getStringExtra("templateId");
    }

    @Override
    protected void getData() {
        // Skips the request once the activity is destroyed, so no load dialog is shown and no
        // callback runs against a dead screen.
        if (isDestroyed()) return;
        searchParams.clear();
        if (!TextUtils.isEmpty(searchStr)) {
            // For example, searchStr "abc" yields one entry
            // {"nameVariable":"searchText","value":"abc"}; empty text sends no entries.
            Map<String, String> param = new HashMap<>();
            param.put("nameVariable", "searchText");
            param.put("value", searchStr);
            searchParams.add(param);
        }
        Observable observable;
        if ("1".equals(modelType)) {
            // The page number and size go as strings by concatenation; for example, pageNo 2
            // becomes "2".
            observable = ApiManager.getReportService().queryBaseOpLogList("" + pageNo, "" + pageSize, JsonUtils.toJson(searchParams), modelIds, templateId);
        } else {
            observable = ApiManager.getReportService().queryLogList("" + pageNo, "" + pageSize, JsonUtils.toJson(searchParams), modelIds, templateId);
        }
        showLoadDialog(LoadDialogType.LOAD);
        observable.compose(new BaseDataTransformer<BasePage<List<ModelLogFlowBean>>>())
            .subscribe(getSubscriber(new ApiCallback<BasePage<List<ModelLogFlowBean>>>() {
                @Override
                public void onSuccess(BasePage<List<ModelLogFlowBean>> result) {
                    // A null page shows retry warning 1006; the failure and error callbacks leave
                    // the screen as it is.
                    if (result != null) {
                        dataErrorView.hide();
                        processDataAndLayout(result.getRecords());
                    } else {
                        dataErrorView.setRetryWarn(1006);
                    }
                }

                @Override
                public void onFailed(int code, String msg) {

                }

                @Override
                public void onError(int errorType, Throwable e) {

                }
            }, 2));
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int groupType, int childType) {
        return LogOperaViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int groupPosition, int childPosition) {
        // The callback is set on every refresh, so reused holders always report to this activity.
        if (holder instanceof LogOperaViewHolder) {
            ((LogOperaViewHolder) holder).setCallback(this);
        }
        // Rows in group 0 get only their own item; later groups also receive the item at the same
        // child position in the previous group.
        if (groupPosition == 0) {
            holder.refreshView(getItemData(groupPosition, childPosition));
        } else {
            holder.refreshView(getItemData(groupPosition, childPosition), getItemData(groupPosition - 1, childPosition));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_noline_list;
    }

    @Override
    protected void onListItemClick(int groupPosition, int childPosition) {
    }

    @Override
    protected void onMoveAction(SlideAction requestCode, int groupPosition, int childPosition) {
    }

    @Override
    public void onValueSelected(String json) {
        // Empty JSON is ignored; otherwise a new LogRuleHelper bound to this activity processes
        // it.
        if (!TextUtils.isEmpty(json)) {
            LogRuleHelper helper = new LogRuleHelper(this);
            helper.process(json);
        }
    }

}
