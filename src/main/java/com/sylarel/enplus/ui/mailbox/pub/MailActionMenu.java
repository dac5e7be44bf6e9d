/*
 * Sends the server requests behind the mail actions of one screen: mark unread or read, flag,
 * delete, and linking a mail to a business record. Each status request goes through
 * BaseHelper.getSubscriber. With progress set, a dialog is shown first and a success prompt
 * follows. With autoBack, the inherited listener gets the response map one second later through
 * notifyListener. Linking runs showRelatedAppDialog, then checkMailMapping, then openModelActivity
 * when the server asks for a new record. It reports its end through the MailActionMenuListener
 * passed to setRequestCallback.
 */
package com.sylarel.enplus.ui.mailbox.pub;

import android.os.Handler;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.dialog.select.SelectTitleDialog;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对邮箱进行操作的集合类
 */
public class MailActionMenu extends BaseHelper{

    /**
     * Used only by checkMailMapping, which calls it on every outcome, so setRequestCallback must
     * run before a related-app item can be chosen.
     */
    private MailActionMenuListener callback;// 请求完成回调

    /**
     * new Handler() binds to the Looper of the constructing thread, so the menu must be built on a
     * thread that has one, and the delayed listener call runs there.
     */
    private Handler handler = new Handler();

    public MailActionMenu(BaseActivity activity) {
        super(activity);
    }

    /**
     * 标记未读
     */
    public void markAsUnread(String mailId) {
        markAsUnread(mailId, false, false);
    }

    public void markAsUnread(String mailId, boolean progress, boolean autoBack) {
        // With progress, showDialog() runs now and getSubscriber gets 1 and true; without it, no
        // dialog is shown here and getSubscriber gets 0 and false.
        int showDialog = 1;
        boolean isAutoDismiss = false;
        if(progress) {
            showDialog();
            isAutoDismiss = true;
        } else {
            showDialog = 0;
        }
        // Read state "0" marks the mail unread; markAsRead sends "1" to the same endpoint.
        ApiManager.getStatService()
                .setMailReadState(mailId,"0")
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> stringObjectMap) {
                        handleResult(stringObjectMap);
                    }

                    // Errors and failures are dropped here: no prompt and no listener call.
                    @Override
                    public void onError(int code, Throwable throwable) {

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                    }

                    private void handleResult(Map<String, Object> map) {
                        if(progress) {
                            showSuccessPrompt(mActivity.getResources().getString(R.string.request_success));
                        }
                        // The listener is notified only when autoBack is set, whether or not
                        // progress is.
                        if(listener != null && autoBack) {
                            notifyListener(map);
                        }
                    }
                },showDialog,isAutoDismiss));
    }


    /**
     * 标为已读
     */
    public void markAsRead(String mailId) {
        markAsRead(mailId, false, false);
    }

    /**
     * Same flow as markAsUnread, with read state "1".
     */
    public void markAsRead(String mailId, boolean progress, boolean autoBack) {
        int showDialog = 1;
        boolean isAutoDismiss = false;
        if(progress) {
            showDialog();
            isAutoDismiss = true;
        } else {
            showDialog = 0;
        }
        ApiManager.getStatService()
                .setMailReadState(mailId,"1")
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> stringObjectMap) {
                        handleResult(stringObjectMap);
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                    }

                    private void handleResult(Map<String, Object> map) {
                        if(progress) {
                            showSuccessPrompt(mActivity.getResources().getString(R.string.request_success));
                        }
                        if(listener != null && autoBack) {
                            notifyListener(map);
                        }
                    }
                },showDialog,isAutoDismiss));
    }

    /**
     * 设置标记状态
     */
    public void setMailStatus(String mailId) {
        setMailStatus(mailId, false, false);
    }

    public void setMailStatus(String mailId, boolean progress, boolean autoBack) {
        // Status type "1" flags the mail; deleteMail sends "2" through the same sendMailStatus
        // call.
        sendMailStatus(mailId, "1",progress,autoBack);
    }

    /**
     * 删除邮件
     */
    public void deleteMail(String mailId) {
        // Deleting this way shows no dialog or prompt and notifies no listener.
        sendMailStatus(mailId, "2", false, false);
    }

    public void deleteMail(String mailId, boolean progress, boolean autoBack) {
        sendMailStatus(mailId, "2", progress, autoBack);
    }

    /**
     * 显示邮件关联应用对话框
     */
    public void showRelatedAppDialog(final String mailId) {
        // These are the templates MailSettings kept from setTemplates; with none, no dialog opens
        // and nothing is sent.
        List<Map<String, Object>> templateList = MailSettings.getInstance().getTemplates();
        if(templateList !=null && templateList.size() > 0) {
            SelectTitleDialog dialog = new SelectTitleDialog(mActivity, "关联应用", templateList);
            dialog.setModel(1);
            dialog.setSingleClickListener(new SelectTitleDialog.SingleClickListener<Map<String, Object>>() {
                @Override
                public void onItemClick(Map<String, Object> data, int position) {
                    handleSelection(data, position);
                }

                private void handleSelection(Map<String, Object> map, int which) {
                    // The template's ID goes to the server as the business id, and its TEMPLATEID
                    // later becomes the template of the new record.
                    String templateId = MapUtils.getText(map, ModelKey.ID);
                    String businessType = MapUtils.getText(map, ModelKey.TEMPLATEID);
                    checkMailMapping(templateId, businessType, mailId);
                }
            });
            if(!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    // 向服务器发送邮箱标记信息
    private void sendMailStatus(final String mailId, String type, final boolean progress, final boolean autoBack) {
        // Same dialog, prompt and listener rules as markAsUnread; only the endpoint and the type
        // value differ.
        int showDialog = 1;
        boolean isAutoDismis = false;
        if(progress) {
            showDialog();
            isAutoDismis = true;
        } else {
            showDialog = 0;
        }
        ApiManager.getStatService()
                .updateMailStatus(mailId,type)
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> stringObjectMap) {
                        handleResult(stringObjectMap);
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                    }

                    private void handleResult(Map<String, Object> map) {
                        if(progress) {
                            showSuccessPrompt(mActivity.getResources().getString(R.string.request_success));
                        }
                        if(listener != null && autoBack) {
                            notifyListener(map);
                        }
                    }

                },showDialog,isAutoDismis));
    }

    // 检查邮件映射，需要时打开新建单据页
    private void checkMailMapping(final String businessId, final String businessType, final String mailId) {
        // The dialog is always shown here, and getSubscriber always gets 1 and true, with no
        // progress flag involved.
        showDialog();
        ApiManager.getStatService()
                .createMailMapping(businessId, mailId)
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> stringObjectMap) {
                        handleResult(stringObjectMap);
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                        callback.onRequestFinished();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callback.onRequestFinished();
                    }

                    private void handleResult(Map<String, Object> map) {
                        // A response holding both errorMappingId and templateId means a record
                        // must be created, so the record page opens. Any other response, null
                        // included, counts as done and shows a prompt. Either way
                        // onRequestFinished follows.
                        if(map != null && map.containsKey("errorMappingId") && map.containsKey("templateId")) {
                            openModelActivity(mailId,businessId,businessType,MapUtils.getText(map, "templateType"));
                        } else {
                            showSuccessPrompt("操作成功");
                        }
                        callback.onRequestFinished();
                    }
                },1,true));
    }

    // 打开对应单据页
    private void openModelActivity(String mailId, String businessId, String businessType, String templateType) {
        // The new record page receives the mail id and, as btnId, the chosen template's ID.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mailId", mailId);
        params.put("btnId", businessId); // 按钮id
        ModelActIntent intent = new ModelActIntent.Builder().setTemplateId(businessType)
                .setParams(params)
                .setModelType(ModelType.NEW)
                .build();
        // templateType "1" opens BaseDataModelActivity; "4" opens BusinessModelActivity after
        // setBusinessType(false); any other value, null included, opens BusinessModelActivity
        // unchanged.
        if("1".equals(templateType)) {
            BaseDataModelActivity.start(mActivity, intent);
        } else if("4".equals(templateType)){
            intent.setBusinessType(false);
            BusinessModelActivity.start(mActivity, intent);
        } else{
            BusinessModelActivity.start(mActivity, intent);
        }
    }

    public void setRequestCallback(MailActionMenuListener callback) {
        this.callback = callback;
    }

    // 回调结果
    private void notifyListener(final Map<String, Object> map) {
        // 延迟1秒回调
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onResult(map);
            }
        }, 1000);
    }

    /**
     * Tells the owner that a related-app linking request has ended, whether on success, failure or
     * error.
     */
    public interface MailActionMenuListener {
        // 请求结束时回调
        void onRequestFinished();
    }

}
