/*
 * Triggers mapping rules on the report service for one source row and hands the resulting field
 * map to the listener inherited from BaseHelper. The public overload folds the rule maps into one
 * comma-separated id string and sends them in a single request.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;

import java.util.List;
import java.util.Map;

/**
 * 映射字段的处理
 *
 */
public class MapingRuleHelper extends BaseHelper {



    public MapingRuleHelper(BaseActivity activity) {
        super(activity);
    }

    /**
     * 用source内的行Id，批量触发多个规则
     */
    public void mdMapingRuleValuation(List<Map<String,Object>> rules, String sourceReusultId, String httpSource, String source){
        mdMapingRuleValuation(getMapingId(rules), sourceReusultId, httpSource,source );
    }

    /**
     * Joins each rule's "id" value with commas and drops the trailing comma: ids 7 and 9 give
     * "7,9,", trimmed to "7,9". The list must not be empty, because an empty builder makes
     * substring(0, -1) throw. A missing id is appended as "null".
     */
    private String getMapingId(List<Map<String,Object>> rules) {
        StringBuilder mapingId = new StringBuilder();
        for(Map<String,Object> rule : rules){
            mapingId.append(rule.get("id")).append(",");
        }
        return mapingId.substring(0,mapingId.length()-1);
    }


    /**
     * Shows the dialog before the request. On success the raw result map goes to the listener;
     * with no listener set, the result is dropped.
     */
    private void mdMapingRuleValuation(String ruleId, String sourceReusultId, String httpSource, String source){
        showDialog();
        ApiManager.getReportService().valuateMappingRule(sourceReusultId, ruleId, httpSource, source).compose(new BaseDataTransformer<Map<String,Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> stringObjectMap) {
                        notifyMappingResult(stringObjectMap);
                    }

                    public void notifyMappingResult(Map<String, Object> stringObjectMap) {
                        if(listener != null){
                            listener.onResult(stringObjectMap);
                        }
                    }

                    @Override
                    public void onError(int what, Throwable e) {
                    }

                    @Override
                    public void onFailed(int what, String msg) {
                    }

                }, 1, true));
    }
}
