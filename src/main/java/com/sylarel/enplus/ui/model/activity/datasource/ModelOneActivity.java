/*
 * Single-select picker for a linked field: it loads pages of the field's related data and returns
 * the tapped record. onCreate reads the ModelIntent, the field definition and the already-chosen
 * ids before super.onCreate. getData requests each page by pageNo with the field's relation range
 * and hands the records to the base list. A tap refuses ids already chosen; otherwise it returns a
 * map of the first four display fields plus id under "model_intent".
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.PageModelObjectCommonBean;
import com.sylarel.enplus.ui.model.holder.ModelRelevanceSweepHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 搜索相关单据
 */
public class ModelOneActivity extends BaseListActivity<Map<String, Object>> {

    /**
     * Launch payload that is rewritten with the chosen row and sent back as the result.
     */
    private ModelIntent intent;
    private ModelFieldBean fieldBean; //关联字段bean
    private String selectId;

    @Override
    protected void getData() {

        // The blocking loader shows only when neither a refresh nor a load-more is running.
        if (!isRefreshIng && !isLoadMoreIng) {
            showLoadDialog(LoadDialogType.LoadingTip.LOAD);
        }

        ApiManager.getReportService()
                .queryListDataPaged(fieldBean.getRelationData(), pageNo + "", "10", fieldBean.getRelationRange())
                .compose(new BaseDataTransformer<PageModelObjectCommonBean>())
                .subscribe(getSubscriber(new ApiCallback<PageModelObjectCommonBean>() {
                    @Override
                    public void onSuccess(PageModelObjectCommonBean pageObjectBean) {
                        handlePage(pageObjectBean);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Errors show the base error state for the code. A null page on success is
                        // ignored, so the list keeps what it had.
                        processDataAndLayout(code);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        processDataAndLayout(code);
                    }

                    public void handlePage(PageModelObjectCommonBean pageObjectBean) {

                        if (null != pageObjectBean) {
                            processDataAndLayout(pageObjectBean.getRecords());
                        }
                    }
                }, 2));

    }



    @Override
    protected void onListItemClick(int section, int itemPosition) {
        if (intent != null) {
            Map<String, Object> map = (Map<String, Object>) getItemData(section, itemPosition);
            // An id found as a whole token inside the selectId text is treated as already chosen. The
            // screen stays open.
            if (selectId != null && !"".equals(selectId) && StrUtils.containsId(selectId, StrUtils.toStr(map.get("id")))) {
                showToast("请勿选择重复的数据");
                return;
            }

            List<Map<String, Object>> showContent = fieldBean.getShowContent();
            // At most four display fields are copied, for example two of six. Values keep their
            // original objects instead of being turned into strings, but id is stored as a string.
            int size = showContent.size() > 4 ? 4 : showContent.size();
            Map<String, Object> param = new HashMap<String, Object>();

            for (int i = 0; i < size; i++) {
                Map<String, Object> showContentMap = showContent.get(i);
                Object value = map.get(showContentMap.get("field"));

                param.put(StrUtils.toStr(showContentMap.get("field")), value);
                // Field names are also stored in the intent under keys "0" to "3", in display
                // order.
                intent.putItemMap(i + "", StrUtils.toStr(showContentMap.get("field")));
            }
            param.put("id", StrUtils.toStr(map.get("id")));

            // The map itself is returned, not a one-element list.
            intent.setItemObj(param);
            Intent intent1 = new Intent();
            intent1.putExtra("model_intent", intent);
            setResult(RESULT_OK, intent1);
            finish();
        }
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int section, int itemPosition) {
        return ModelRelevanceSweepHolder.class;
    }

    /**
     * Slide actions do nothing on this screen.
     */
    @Override
    protected void onMoveAction(SlideAction action, int section, int itemPosition) {

    }

    @Override
    protected void refreshItemView(SweepViewHolder viewHolder, int section, int itemPosition) {
        // The holder gets only the row and the field definition, with no selection flags or
        // callback.
        viewHolder.refreshView(getItemData(section, itemPosition), fieldBean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().hasExtra("intent")) {
            intent = (ModelIntent) getIntent().getSerializableExtra("intent");
            fieldBean = (ModelFieldBean) intent.getItemObj();

            if (intent.isItemMapKey("selectId")) {
                selectId = (String) intent.getItemMapValue("selectId");
            }
        }

        // Runs after the extras are read, so fieldBean is set when initView reads it.
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle(fieldBean.getAppFieldName());
    }
}
