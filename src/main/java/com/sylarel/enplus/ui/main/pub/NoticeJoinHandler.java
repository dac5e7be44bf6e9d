/*
 * Acts on a tapped notice. Depending on its button key and business type, it either submits an
 * "add" request and then opens the matching form screen, joins a template team, or opens the form
 * screen directly. Each path reads businessType and templateId from the notice's business data. A
 * ModelActIntent in NEW mode carries the template to openByType, which chooses between
 * BillActivity, BaseDataModelActivity and BusinessModelActivity. Requests go through
 * BaseHelper.getSubscriber, and the onError and onFailed bodies here are empty.
 */
package com.sylarel.enplus.ui.main.pub;

import android.app.Activity;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.main.activity.NoticeHelperActivity;
import com.sylarel.enplus.ui.main.bean.NoticeBean;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.Map;

public class NoticeJoinHandler extends BaseHelper {

    public NoticeJoinHandler(BaseActivity activity) {
        super(activity);
    }

    public void handleNotice(NoticeBean noticeBean) {

        String businessType = noticeBean.getBusinessDataValue("businessType");
        String templateId = noticeBean.getBusinessDataValue("templateId");
        // Built before branching so that both submitAddData and openByType use the same template
        // id.
        ModelActIntent intent = new ModelActIntent.Builder().setTemplateId(templateId).setModelType(ModelType.NEW).build();

        // A submit happens only when businessType is "2"; an "add" notice of any other type
        // reaches the last branch and just opens the screen.
        if ("add".equals(noticeBean.getOthetBtnKey()) && "2".equals(businessType)) {
            submitAddData(intent, noticeBean.getOperateId(),
                    noticeBean.getBusinessKey(), noticeBean.getFormId(), templateId, noticeBean.getRefType(), noticeBean.getType(), businessType);
        }
        else if ("entry".equals(noticeBean.getOthetBtnKey())) {
            joinTeam(noticeBean);
        }
        else {
            // Business types other than "1" and "2" open nothing, since openByType matches only
            // those two.
            openByType(businessType, noticeBean.getRefType(), intent);
        }
    }

    private void joinTeam(NoticeBean noticeBean) {
        ApiManager
                .getWidgetService()
                .joinTemplate(noticeBean.getBusinessKey(), noticeBean.getBusinessDataValue("templateId"))
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> resultObj) {
                        // Uses the two-argument prompt while the notice screen is still on the
                        // activity stack, and the single-argument form otherwise.
                        Activity activity = ActivityStack.getInstance().findActivity(NoticeHelperActivity.class);
                        if (activity != null) {
                            showSuccessPrompt("加入成功", true);
                        }
                        else {
                            showSuccessPrompt("加入成功");
                        }
                    }

                    @Override
                    public void onError(int from, Throwable e) {

                    }

                    @Override
                    public void onFailed(int from, String errorMessage) {

                    }
                }, 1, true));

    }

    private void openByType(String businessType, String refType, ModelActIntent intent) {
        // "1" starts bill creation with the template id; "2" opens a base-data screen when refType
        // is "1", or a business model screen otherwise.
        if("1".equals(businessType)) {
            BillActivity.startCreateWithSession(mActivity, intent.getTemplateId(), null);
        }
        else if("2".equals(businessType)) {
            if ("1".equals(refType)) {
                BaseDataModelActivity.start(mActivity, intent);
            }
            else {
                BusinessModelActivity.start(mActivity, intent);
            }
        }
    }

    private void submitAddData(ModelActIntent intent, String operateId, String linkId,
                               String taskId, String templateId, String refId, String noticeId, final String businessType) {
        // refId holds the notice's refType, as passed in by handleNotice; it is kept in a final
        // local for the callback's openByType call.
        final String refType = refId;
        ApiManager.getUserService()
                .addData(operateId, linkId, taskId, templateId, refId, noticeId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> resultObj) {
                        // The server result is attached under "add_data" before the screen opens;
                        // on error or failure no screen is opened.
                        intent.putParamsValue("add_data", resultObj);
                        openByType(businessType, refType, intent);
                    }

                    @Override
                    public void onError(int from, Throwable e) {

                    }

                    @Override
                    public void onFailed(int from, String errorMessage) {

                    }
                }, 1, true));
    }
}
