/*
 * Re-reads a business model's data and refreshes only the main-area views whose values changed.
 * compareModelData subscribes to the activity's requestObservable. On success it compares each
 * field of the "oldMdData" snapshot with the response's data as JSON text and pushes the differing
 * values into the matching views.
 */
package com.sylarel.enplus.ui.model.pub;

import android.text.TextUtils;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelBean;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.modelviews.BaseModelView;

import java.util.Map;

public class ModelRelevanceCycleHelper extends BaseHelper {

    public ModelRelevanceCycleHelper(BaseActivity activity) {
        super(activity);
    }


    /**
     * 比较原始数据与详情接口返回的数据，判断关联控件相关的属性控件数据是否有刷新页面必要
     *
     * */
    public void compareModelData(GlobalModelProvider globalModelProvider) {
        // Reads dataId through StrUtils.toStr, and pages without one are skipped before any
        // dialog or request starts.
        String dataId = StrUtils.toStr(globalModelProvider.getParamsByType("dataId"));
    if(TextUtils.isEmpty(dataId)) {  //dataId为空的页面不执行更新
            return;
        }
        // The helper's activity must be a BusinessModelActivity whose requestObservable is already
        // set.
        showDialog();
        ((BusinessModelActivity)mActivity).requestObservable.compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<ModelBean>() {
                    @Override
                    public void onSuccess(ModelBean modelBean) {
                        // Failures and errors leave every view as it was.
                        refreshChangedViews(modelBean);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }

                    private void refreshChangedViews(ModelBean modelBean) {
                        Map<String, Object> oldModelData = (Map<String, Object>) globalModelProvider.getParamsByType("oldMdData");
                        Map<String,Object> newModelData = modelBean.getMdData();
                        if(newModelData == null){
                            return;
                        }
                        // First pass: each key of the old snapshot is compared, then removed from
                        // newModelData whether or not it changed.
                        for (Map.Entry<String,Object> entry : oldModelData.entrySet()) {
                            String key = entry.getKey();
                            // Values are compared by their JSON text, so equal maps or lists count
                            // as unchanged; a key missing from the response is compared against
                            // the JSON of null.
                            if(!JsonUtils.toJson(entry.getValue()).equals(JsonUtils.toJson(newModelData.get(key)))){
                                //如果与原数据不一样 更新数据
                                BaseModelView baseModelView = globalModelProvider.getGlobalModelView().getMainAreaView(key);
                                if(baseModelView != null){
                                    // Each refreshed view gets onDataLoaded before setViewValue;
                                    // keys with no main-area view are skipped.
                                    baseModelView.onDataLoaded();
                                    baseModelView.setViewValue(newModelData.get(key));
                                }
                            }
                            newModelData.remove(key);
                        }
                        // Only keys absent from the old snapshot remain, and each is compared
                        // against null. Example: old {a:1} and new {a:1, b:2} refresh only b.
                        if(newModelData != null && newModelData.size() > 0){
                            for (Map.Entry<String,Object> entryNew : newModelData.entrySet()) {
                                String key = entryNew.getKey();
                                if(!JsonUtils.toJson(entryNew.getValue()).equals(JsonUtils.toJson(oldModelData.get(key)))){
                                    //如果与原数据不一样 更新数据
                                    BaseModelView baseModelView = globalModelProvider.getGlobalModelView().getMainAreaView(key);
                                    if(baseModelView != null){
                                        baseModelView.onDataLoaded();
                                        baseModelView.setViewValue(entryNew.getValue());
                                    }
                                }
                            }
                        }

                    }
                }, 0));
    }


}
