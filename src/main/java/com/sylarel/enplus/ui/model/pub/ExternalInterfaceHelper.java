/*
 * Loads the required request fields of the external interface configured for a flow and checks
 * them against the current form. setViewConfig must be called first with one of the two form
 * models. getExternalField then fetches the configuration, and its callback either returns the
 * mapped field for the name key or checks that each required field has a value, warning with the
 * names of those left empty. A pass is reported as listener.onResult with an empty string.
 */
package com.sylarel.enplus.ui.model.pub;

import android.support.annotation.NonNull;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.model.bean.BModelViewInfo;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.ExternalInterfaceBean;
import com.sylarel.enplus.ui.model.bean.ModelViewInfo;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.bmodelviews.BaseBModelView;
import com.sylarel.enplus.ui.model.modelviews.BaseModelView;

import java.util.List;

/**
 *    desc   : 外部接口处理辅助类
 *               主辅字段必填check
 */

public class ExternalInterfaceHelper extends BaseHelper{
    /**
     * Form configuration and container of the ModelViewInfo form model, set together by the first
     * setViewConfig overload.
     */
    private ModelViewInfo modelViewInfo;
    private BModelViewInfo bModelViewInfo;
    private ViewContainer mContainer;
    private BViewContainer mBContainer;
    public ExternalInterfaceHelper(BaseActivity activity) {
        super(activity);
    }

    /**
     * 设置当前视图配置
     */
    public void setViewConfig(ViewContainer currentContainer,ModelViewInfo setting){
        this.mContainer = currentContainer;
        modelViewInfo = setting;
    }

    public void setViewConfig(BViewContainer currentContainer,BModelViewInfo setting){
        this.mBContainer = currentContainer;
        bModelViewInfo = setting;
    }

    /**
     *
     * @param flowId  流程code
     * @param onlyGetExchangeField  只是获取匹配字段出口
     */
    public void getExternalField(String flowId,final boolean onlyGetExchangeField) {
        // The reply arrives asynchronously; nothing happens when the listener or the reply is
        // null, and the listener is not called on errors or failures.
        ApiManager.getReportService().queryInterfaceConfig(flowId,"4")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        dispatchExternalBean((ExternalInterfaceBean) o);
                    }

                    public void dispatchExternalBean(ExternalInterfaceBean externalInterfaceBean) {
                        if(listener != null && externalInterfaceBean != null){
                            List<ExternalInterfaceBean.ReqFieldBean> notNullList = externalInterfaceBean.getNotNullReqFieldList();
                            // With no required fields there is nothing to check, so the result is
                            // an empty string in either mode.
                            if(null == notNullList || notNullList.isEmpty()){
                                listener.onResult("");
                                return;
                            }
                            // In this mode no value is checked: the result is the ref field of the
                            // required entry whose variable name equals ModelKey.NAME, or an empty
                            // string when none matches.
                            if(onlyGetExchangeField){
                                for(ExternalInterfaceBean.ReqFieldBean reqFieldBean : notNullList){
                                    if(ModelKey.NAME.equals(reqFieldBean.getFieldNameVariable())){
                                        listener.onResult(reqFieldBean.getRefField());
                                        return;
                                    }
                                }
                                listener.onResult("");
                                return;
                            }
                            // Example: with fields named A and B both empty the buffer is "A、B、",
                            // the trailing separator is cut, the warning reads 请填写A、B and the
                            // listener is not called.
                            StringBuffer buffer = getNullStringBuffer(notNullList);
                            if(buffer.length() != 0){
                                ToastUtils.showWarning("请填写" + buffer.substring(0,buffer.length() - 1));
                            }else{
                                listener.onResult("");
                            }
                        }
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                },0,false));
    }

    /**
     * Collects the display name of each required field whose view, found in the container's area,
     * has a null or empty value map at index 0, each followed by "、"; fields without a matching
     * view are not counted.
     */
    @NonNull
    private StringBuffer getNullStringBuffer(List<ExternalInterfaceBean.ReqFieldBean> notNullList) {
        StringBuffer buffer = new StringBuffer();
        for(ExternalInterfaceBean.ReqFieldBean reqFieldBean : notNullList){
            // When both form models are configured, this first branch is the one used.
            if(modelViewInfo != null && mContainer != null){
                BaseModelView baseModelView = modelViewInfo.getViewByArea(mContainer,
                        reqFieldBean.getRefField());
                if(baseModelView != null){
                    if(null == baseModelView.getValueMap(0) ||
                            baseModelView.getValueMap(0).size() == 0){
                        buffer.append(reqFieldBean.getRefName());
                        buffer.append("、");
                    }
                }
            }else if(bModelViewInfo != null && mBContainer != null){
                BaseBModelView baseModelView = bModelViewInfo.getViewByArea(mBContainer,
                        reqFieldBean.getRefField());
                if(baseModelView != null){
                    if(null == baseModelView.getValueMap(0) ||
                            baseModelView.getValueMap(0).size() == 0){
                        buffer.append(reqFieldBean.getRefName());
                        buffer.append("、");
                    }
                }
            }
        }
        return buffer;
    }
}
