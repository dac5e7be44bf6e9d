/*
 * Fetches assist-selection rows from the report service and hands them to the BaseHelper listener
 * as a list of maps. initParam must be called first, because getData reads the fields it sets to
 * build the request.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.model.tools.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * 辅助选择
 *
 */

public class AssistSelectHelper extends BaseHelper {
    /**
     * Set only by initParam; they stay null until it is called.
     */
    private String objectTypeId;
    private String objType;
    private String deptType;
    private Object assistSelect;

    public AssistSelectHelper(BaseActivity activity) {
        super(activity);
    }

    /**
     * The object o is serialized by StringUtils into the selection JSON and the field list for
     * each request.
     */
    public void initParam(String objectTypeId, String objType, String deptType, Object o){
        this.objectTypeId = objectTypeId;
        this.objType = objType;
        this.deptType = deptType;
        this.assistSelect = o;
    }
    //写死每页200条数据
    public void getData(String keyWord,String sobIds,String sort){
        // Always asks for page "1" with a page size of "200", so results past the first 200 rows
        // are not fetched.
        ApiManager.getReportService().getAssistSelectData(keyWord,null, objectTypeId, objType, "1", "200",
                sort,  deptType,
                StringUtils.getAssistSelectJson(assistSelect), StringUtils.getAllFields(assistSelect))
                .compose(new BaseDataTransformer<>()).subscribe(getSubscriber(
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The reply is cast without a check; the listener is only called when it
                        // and the list are non-null.
                        handleList((List<Map<String,Object>>) o);
                    }

                    public void handleList(List<Map<String,Object>> data){
                        if (listener != null && data != null){
                            listener.onResult(data);
                        }
                    }
                    // Failures and errors are dropped silently, so the listener gets no call at
                    // all in those cases.
                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                },0,true));
    }

 
}
