/*
 * Loads related records and returns all of them as a selection without showing a picker.
 * processRelevanceChoose stores its eleven arguments in fields and dispatches on relationType: "2"
 * runs the basic-data query, "4" runs the choose query, and any other value does nothing. Both
 * queries load the returned records into a DetailRefIntent, select every record by its id, and
 * pass the result of getSubmitData to the inherited listener.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.CommBasePage;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.model.bean.DetailRefIntent;
import com.sylarel.enplus.ui.model.bean.DetailRefItem;

import java.util.List;
import java.util.Map;

/**
 * 关联数据让选择
 */
public class RelevanceDataHelper extends BaseHelper {

    private String fieldKey;
    private String templateId;
    private String version;
    private String defTimeplateId;
    private String showListStyle;
    private String filterJson;
    private String commonSet;
    private String relationType;
    private String relationData;
    private String relationDataType;
    private String relationRange;


    public RelevanceDataHelper(BaseActivity activity) {
        super(activity);
    }

    /**
     * The query methods take no arguments and read these fields instead, so this call must set
     * them first.
     */
    public void processRelevanceChoose(String fieldKey, String templateId, String version, String defTimeplateId, String showListStyle, String filterJson, String commonSet,
                                       String relationType, String relationData, String relationDataType, String relationRange) {
        this.fieldKey = fieldKey;
        this.templateId = templateId;
        this.version=version;
        this.defTimeplateId=defTimeplateId;
        this.showListStyle=showListStyle;
        this.filterJson=filterJson;
        this.commonSet = commonSet;
        this.relationType = relationType;
        this.relationData = relationData;
        this.relationDataType = relationDataType;
        this.relationRange = relationRange;
        if("2".equals(relationType)){ // 基础数据
            getBasicRelevance();
        }else if("4".equals(relationType)){ // 选取
            getChooseData();
        }
    }

    /**
     * 关联选取数据
     */
    public void getChooseData() {
        // Although public, this depends on fieldKey, templateId, version, filterJson and commonSet
        // having been set by processRelevanceChoose. Here the DetailRefIntent takes defTimeplateId
        // as its template, whereas the basic path uses relationData.
        showDialog();
        DetailRefIntent intent = new DetailRefIntent(fieldKey, templateId,version,defTimeplateId,
                "1", null, null, null, showListStyle);
        ApiManager.getReportService().querySubDataListByArea("1", null, null, null, fieldKey, templateId, version, null, filterJson, commonSet, null, null)
        .compose(new BaseDataTransformer<CommBasePage<List<Map<String, Object>>>>())
        .subscribe(getSubscriber(new ApiCallback<CommBasePage<List<Map<String, Object>>>>() {
            @Override
            public void onSuccess(CommBasePage<List<Map<String, Object>>> page) {
                // An empty or missing page returns without calling the listener, so the caller
                // gets no result at all rather than an empty list.
                if(page==null||page.getRecords()==null||page.getRecords().size()<=0) return;
                List<Map<String, Object>> records = page.getRecords();
                if(records!=null){
                    intent.initData(records);
                    // Every returned record is selected, so the submitted data covers the whole
                    // page.
                    for(Map<String, Object> map : records){
                        String id = StrUtils.objToString(map.get("id"));
                        DetailRefItem item = getDetailRefItem(id, showListStyle);
                        intent.selectItemData(item);
                    }
                }
                List<Map<String, Object>> result = intent.getSubmitData();
                // The listener is notified only when getSubmitData returns non-null and a listener
                // is registered.
                if(result!=null&&listener!=null){
                    listener.onResult(result);
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onError(int code, Throwable e) {

            }
        }, 2, true));
    }

    /**
     * 关联基础数据
     */
    private void getBasicRelevance() {
        // Same flow as getChooseData, but it calls the relation list API using relationType and
        // relationData.
        showDialog();
        DetailRefIntent intent = new DetailRefIntent(fieldKey, templateId,version,relationData,
                "1", null, null, null, showListStyle);
        ApiManager.getReportService().queryNewRelationDataList("", filterJson, commonSet, null, relationType, "1", relationData, null, null)
                .compose(new BaseDataTransformer<CommBasePage<List<Map<String, Object>>>>())
                .subscribe(getSubscriber(new ApiCallback<CommBasePage<List<Map<String, Object>>>>() {
                    @Override
                    public void onSuccess(CommBasePage<List<Map<String, Object>>> page) {
                        if(page==null||page.getRecords()==null||page.getRecords().size()<=0) return;
                        List<Map<String, Object>> records = page.getRecords();
                        if(records!=null){
                            intent.initData(records);
                            for(Map<String, Object> map : records){
                                String id = StrUtils.objToString(map.get("id"));
                                DetailRefItem item = getDetailRefItem(id, showListStyle);
                                intent.selectItemData(item);
                            }
                        }
                        List<Map<String, Object>> result = intent.getSubmitData();
                        if(result!=null&&listener!=null){
                            listener.onResult(result);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                }, 0, true));
    }

    /**
     * Pairs a record id with the list style to build the item passed to selectItemData.
     */
    private DetailRefItem getDetailRefItem(String id, String mIt){
        DetailRefItem item = new DetailRefItem(id, mIt);
        return item;
    }
}
