/*
 * Runs a server-side model rule triggered by a button, for one record of a given template and
 * version.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;

public class ModelRuleHelper extends BaseHelper {

    public ModelRuleHelper(BaseActivity activity) {
        super(activity);

    }


    /**
     * Sends the data id, template id, field key code and version to runRuleByButton; every
     * callback is empty, so callers get no result back.
     */
    public void doMdRuleByBtnKey(String dataId, String fieldKeyCode, String templateId, String version) {
        ApiManager.getReportService().runRuleByButton(dataId, templateId, fieldKeyCode, version)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object modelData) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onError(int code, Throwable throwable) {

            }
        }, 1, true));

    }
}
