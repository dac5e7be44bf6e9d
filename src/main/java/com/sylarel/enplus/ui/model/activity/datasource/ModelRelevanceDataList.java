/*
 * Shows a paged list of records related to one field of a data record, fetched from the report
 * service by template id, field and data id. onCreate takes those values from the ModelIntent
 * extra before the base setup runs. getData then requests pages of 10 rows, and each row holder
 * draws its record map with the field bean. Rows react to neither clicks nor slide actions.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.os.Bundle;
import android.view.View;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.PageModelObjectCommonBean;
import com.sylarel.enplus.ui.model.holder.RelevanceListViewHolder;

import java.util.List;
import java.util.Map;

public class ModelRelevanceDataList extends BaseListActivity<Map<String, Object>> {

    private ModelIntent modelIntent;
    private ModelFieldBean fieldBean;
    private String dataId;
    private String templateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The values are read before super.onCreate, so they are in place when the base setup
        // runs. Without the "intent" extra, fieldBean, dataId and templateId all stay null.
        if (getIntent().hasExtra("intent")) {
            modelIntent = (ModelIntent) getIntent().getSerializableExtra("intent");
            fieldBean = (ModelFieldBean) modelIntent.getItemObj();

            if (modelIntent.isItemMapKey("dataId")){
                dataId = (String) modelIntent.getItemMapValue("dataId");
            }

            if (modelIntent.isItemMapKey("templateId")){
                templateId = (String) modelIntent.getItemMapValue("templateId");
            }
        }

        super.onCreate(savedInstanceState);

        if (fieldBean!=null)
            titlebar.setMainTitle(fieldBean.getAppFieldName());

        searchLayout.setVisibility(View.GONE);
    }

    @Override
    protected void getData() {

        // The load dialog is shown only when neither a refresh nor a load-more is already in
        // progress.
        if (!isRefreshIng && !isLoadMoreIng)
            showLoadDialog(LoadDialogType.LOAD);


        // fieldBean is dereferenced here, so the screen needs the "intent" extra; templateId and
        // dataId are passed as null when their keys are missing.
        ApiManager.getReportService().queryRelationData(templateId,fieldBean.getField(),dataId,pageNo+"","10")
                .compose(new BaseDataTransformer<PageModelObjectCommonBean>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        dataErrorView.hide();

                        PageModelObjectCommonBean pageBean = (PageModelObjectCommonBean) data;
                        List<Map<String,Object>> datas = pageBean.getRecords();
                        processDataAndLayout(datas);
                    }

                    @Override
                    public void onFailed(int resultCode, String message) {
                        // Both failure kinds hand only their code to the int overload of
                        // processDataAndLayout.
                        processDataAndLayout(resultCode);
                    }

                    @Override
                    public void onError(int code, Throwable error) {
                        processDataAndLayout(code);
                    }
                }, 2));

    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int group, int child) {
        return RelevanceListViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder itemViewHolder, int group, int child) {
        // Every row uses the same holder class and receives the field bean together with its
        // record map.
        itemViewHolder.refreshView(getItemData(group,child),fieldBean);
    }

    /**
     * Clicks and slide actions are empty, so rows are display-only.
     */
    @Override
    protected void onListItemClick(int group, int child) {

    }

    @Override
    protected void onMoveAction(SlideAction slideAction, int group, int child) {

    }

}
