/*
 * Saves a board display setting through the user-config service under "picList" plus the template
 * id; for example, template 12 gives "picList12". The request runs through the BaseHelper
 * subscriber, and the callback ignores success, failure and error alike, so callers get no result
 * back.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;

public class ModelListBoardHelper extends BaseHelper {

    public ModelListBoardHelper(BaseActivity object) {
        super(object);
    }

    /**
     * 保存
     */
    public void saveConfig(String templateId, String configStatus) {
        String key = "picList" + templateId;

        ApiManager.getUserService().saveUserConfig(key, configStatus)
                .compose(new BaseDataTransformer<Object>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
            @Override
            public void onFailed(int apiCode, String errorMessage) {
            }

            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onError(int apiCode, Throwable ex) {
            }
        }, 0, true));
    }
}
