/*
 * Looks up the record a relation field points to and turns it into form field values delivered
 * through listener.onResult. setData maps the field's relevance type to a query type code and
 * fetches the first matching record. processMapingRule then either copies values locally using the
 * field's mapping rule or asks the server to evaluate the mapping for that record's id. Failures
 * of either request are ignored, so in those cases the listener is not called.
 */
package com.sylarel.enplus.ui.model.pub;

import android.text.TextUtils;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.CommBasePage;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.tools.RelevanceViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelationSetHelper extends BaseHelper {

    private ModelFieldBean relationBean;

    public RelationSetHelper(BaseActivity activity) {
        super(activity);
    }

    /**
     * relationId is sent as the query's filter string. relevanceType values outside the six listed
     * start no request and produce no result. relationBean is stored first because the later
     * callbacks read its mapping settings.
     */
    public void setData(ModelFieldBean relationBean, String relationId){
        this.relationBean = relationBean;
        if (this.relationBean.getRelevanceType() == ModelRelevanceType.BASEDATA){
            getData(this.relationBean.getRelationData(), relationId, this.relationBean.getRelationRange(), "2");
        } else if(this.relationBean.getRelevanceType() == ModelRelevanceType.BILL){
            getData(this.relationBean.getRelationData(), relationId,  this.relationBean.getRelationRange(), "1");
        }else if(relationBean.getRelevanceType() == ModelRelevanceType.MODEL){
            getData(this.relationBean.getRelationData(), relationId,  this.relationBean.getRelationRange(), "4");
        }else if(relationBean.getRelevanceType() == ModelRelevanceType.MANAGEOBJECT){
            getData(this.relationBean.getRelationData(), relationId,  this.relationBean.getRelationRange(), "3");
        }else if (relationBean.getRelevanceType() == ModelRelevanceType.MANAGEMODEL){
            getData(this.relationBean.getRelationData(), relationId,  this.relationBean.getRelationRange(), "7");
        } else if (relationBean.getRelevanceType() == ModelRelevanceType.CLOCKING_IN){
            getData(this.relationBean.getRelationData(), relationId,  this.relationBean.getRelationRange(),"5");
        }
    }

    /**
     * The query result arrives as a page of record maps, and only its first record is used.
     */
    private void getData(String refModelId, String filterStr, String orderBy, String type){
        ApiManager.getReportService()
                .queryNewRelationDataList(null, null, filterStr, null, type, "2", refModelId, "1", "1")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleQueryResult((CommBasePage<List<Map<String, Object>>>) data);
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                }, 0, false));
    }



    /**
     * No record, an empty page or a null page all pass null on, so mapping still runs.
     */
    private void handleQueryResult(CommBasePage<List<Map<String, Object>>> data) {
        Map<String, Object> relationData = null;
        if (data != null && data.getRecords() != null && data.getRecords().size() > 0){
            relationData = data.getRecords().get(0);
        }
        processMapingRule(relationData);
    }

    /**
     * Mapping type "1" or empty uses the local copy, which also runs without a record so every
     * target is cleared to null. Any other type needs a non-empty record; without one nothing is
     * delivered. The record's id is sent for evaluation.
     */
    private void processMapingRule(Map<String, Object> relationData) {
        if("1".equals(relationBean.getMappingType()) || TextUtils.isEmpty(relationBean.getMappingType())){
            mappingAssignmentData(relationData);
        } else if(relationData != null && !relationData.isEmpty()){
            mdMappingRuleValuation(StrUtils.toSafeString(relationData.get("id")));
        }
    }

    /**
     * Each rule entry maps a source key in the record to a target field key. Example: source
     * "name", target "payee" and record {name: X} give {payee: X}, and no record gives {payee:
     * null}. A null or empty rule list still delivers an empty map.
     */
    private void mappingAssignmentData(Map<String, Object> relationData) {
        List<Map<String, String>> mapRuleList = RelevanceViewUtils.getMapingSourceList(relationBean.getMappingRule());
        Map<String, Object> mappingValueMap = new HashMap<>();
        if (mapRuleList != null && !mapRuleList.isEmpty()) {
            for (Map<String, String> mapRuleItem : mapRuleList) {
                if (relationData != null) {
                    mappingValueMap.put(StrUtils.toSafeString(mapRuleItem.get(ModelKey.TARGETFIELD)), relationData.get(mapRuleItem.get(ModelKey.SOURCEFIELD)));
                } else {
                    mappingValueMap.put(StrUtils.toSafeString(mapRuleItem.get(ModelKey.TARGETFIELD)),null);
                }
            }
        }
        if(listener != null){
            listener.onResult(mappingValueMap);
        }
    }

    /**
     * The server evaluates the mapping identified by getMappingId against the record with this id.
     * Its result map is passed to the listener as it is.
     */
    private void mdMappingRuleValuation(String relationDataMainId){
        ApiManager.getReportService()
                .valuateMappingRule(relationDataMainId, relationBean.getMappingId(), null, null)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        mappingResultAction((Map<String, Object>) data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }

                }, 0, false));
    }

    /**
     * A null result, or no listener, ends here silently.
     */
    private void mappingResultAction(Map<String, Object> data){
        if(data != null && listener != null){
            listener.onResult(data);
        }
    }
}
