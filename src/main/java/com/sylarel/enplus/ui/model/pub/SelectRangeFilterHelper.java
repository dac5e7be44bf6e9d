/*
 * Loads one page of options for a range-filter select from the report service and hands them to
 * the helper's listener as a JSON string. initParam stores the template, field, version, common
 * setting and assist-select context. Each getData call then sends that context together with the
 * search value, range key and page position. The loading dialog is shown before the request is
 * issued, and a successful list is serialized with JsonUtils before reaching listener.onResult.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.model.tools.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * 选择范围过滤数据加载
 */
public class SelectRangeFilterHelper extends BaseHelper {

    private String templateId;
    private String templateType;
    private String field;
    private String version;
    private String commonSet;
    private Object assistSelect;

    public SelectRangeFilterHelper(BaseActivity activity) {
        super(activity);
    }


    /**
     * Must be called before getData; otherwise the query goes out with null template and field
     * values.
     */
    public void initParam(String templateId, String templateType,
                          String field, String version, String commonSet, Object assistSelect) {
        this.templateId = templateId;
        this.templateType = templateType;
        this.field = field;
        this.version = version;
        this.commonSet = commonSet;
        this.assistSelect = assistSelect;
    }
    public void getData(String value, String rangeKey, String pageIndex, String pageSize) {
        // assistSelect is sent in two derived forms, its JSON and its field list, both produced by
        // StringUtils.
        showDialog();
        ApiManager.getReportService().querySingleRangeFilterList(templateId, templateType, field, value, commonSet, version, pageIndex, pageSize, StringUtils.getAssistSelectJson(assistSelect), StringUtils.getAllFields(assistSelect), rangeKey)
                .compose(new BaseDataTransformer<List<Map<String, Object>>>())
                .subscribe(getSubscriber(new ApiCallback<List<Map<String, Object>>>() {
                    @Override
                    public void onSuccess(List<Map<String, Object>> result) {
                        // Only a successful response reaches the listener; onError and onFailed
                        // leave it uncalled.
                        onListLoaded(result);
                    }

                    @Override
                    public void onError(int requestCode, Throwable e) {

                    }

                    @Override
                    public void onFailed(int requestCode, String message) {

                    }


                    // Does nothing when no listener is registered. The list is delivered as JSON
                    // text rather than as the map list.
                    public void onListLoaded(List<Map<String, Object>> data) {
                        if(listener != null) {
                            listener.onResult(JsonUtils.toJson(data));
                        }

                    }
                },2,true));
    }

}
