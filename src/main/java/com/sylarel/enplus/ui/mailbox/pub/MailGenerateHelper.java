/*
 * Opens the compose screen filled from server data. generate asks the server to build a mail from
 * a record and starts SendMailActivity with it. loadMailDetail zips the detail and edit-info
 * requests for a mail into one result. It then either starts SendMailActivity from the edit info
 * or shows the server's message as a prompt. A Handler delays loadMailDetail's progress dialog, so
 * quick answers show none.
 */
package com.sylarel.enplus.ui.mailbox.pub;

import android.os.Handler;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.mailbox.activity.SendMailActivity;
import com.sylarel.enplus.ui.mailbox.bean.MailBoxDetailBean;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 数据加载
 */
public class MailGenerateHelper extends BaseHelper {

    /**
     * Bound to the constructing thread's Looper; the delayed dialog task runs on it.
     */
    private Handler handler = new Handler();

    public MailGenerateHelper(BaseActivity activity) {
        super(activity);
    }

    /**
     * 根据单据生成邮件: asks the server for the mail that the record's mail button (btnKey) makes
     * and opens the compose screen filled with it.
     */
    public void generate(final String recordId, String templateId, String btnKey) {
        // The dialog opens at once here, and getSubscriber gets 1 and true.
        showDialog();
        ApiManager.getStatService()
                .generateMailInfo(recordId, templateId, btnKey)
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        // A success without data opens nothing.
                        if (map == null) {
                            return;
                        }
                        MailBoxDetailBean bean = new MailBoxDetailBean();
                        bean.setTitle(MapUtils.getText(map, "title"));
                        bean.setContent(MapUtils.getText(map, "content"));
                        // Receivers, copies and attachments are taken as lists from the response.
                        bean.setReceiverList(MapUtils.getList(map, "receiverList"));
                        bean.setCcList(MapUtils.getList(map, "ccList"));
                        bean.setAttachList(MapUtils.getList(map, "attachList"));
                        // The mail keeps the record it was made from.
                        bean.setMdDataId(recordId);
                        SendMailActivity.startWithDetail(mActivity, bean, 0);
                    }

                    // Failures and errors open nothing.
                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }
                }, 1, true));
    }

    // 读取邮箱详情
    public void loadMailDetail(final String mailId, String type, String sender) {
        // The progress dialog appears only 200 ms after the call starts. The posted runnable is
        // cancelled when the call ends.
        final Runnable showTask = new Runnable() {
            @Override
            public void run() {
                showDialog();
            }
        };
        // If the call ends within 200 ms, removeCallbacks cancels the task and no dialog appears;
        // closeDialog still runs.
        handler.postDelayed(showTask, 200);
        // zip waits for one item from each request and passes the pair to combine, which emits a
        // single object.
        Observable.zip(
                ApiManager.getStatService()
                    .getMailDetail(mailId),
                ApiManager.getStatService()
                    .getMailEditInfo(mailId,type,sender),
                new Func2<BaseData<Map<String, Object>>, BaseData<Map<String, Object>>, Object>() {
                    @Override
                    public Object call(BaseData<Map<String, Object>> mapBaseData, BaseData<Map<String, Object>> mapBaseData2) {
                        return combine(mapBaseData,mapBaseData2);
                    }

                    private Object combine(BaseData<Map<String, Object>> map1, BaseData<Map<String, Object>> map2) {
                        Object obj = null;
                        // A failed detail request emits its message string. Otherwise only the
                        // edit-info data (or its message if it failed) is emitted, and the detail
                        // body itself is not used.
                        if(map1 == null || !map1.isSuccess()) {
                            obj = map1.getRspMsg();
                        } else {
                            // For instance, a successful detail with a failed edit-info whose
                            // message is "no access" emits that String, which onNext shows as a
                            // prompt; a successful edit-info emits its data map.
                            obj = map2 == null ? null : (map2.isSuccess() ? map2.getRspData() : map2.getRspMsg());
                        }
                        return obj;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        handler.removeCallbacks(showTask);
                        closeDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handler.removeCallbacks(showTask);
                        closeDialog();
                        // An exception from either request or from combine ends here, with its
                        // message as the prompt.
                        showPrompt(throwable.getMessage());
                    }

                    @Override
                    public void onNext(Object obj) {
                        if(obj != null) {
                            // A Map is treated as edit info and a String as a message; null or any
                            // other type is ignored.
                            if(obj instanceof Map) {
                                Map<String, Object> map = (Map<String, Object>) obj;
                                MailBoxDetailBean bean = new MailBoxDetailBean();
                                bean.setTitle( MapUtils.getText(map, "title"));
                                bean.setContent(MapUtils.getText(map, "content"));
                                bean.setReceiverList(MapUtils.getList(map, "receiverList"));
                                bean.setCcList(MapUtils.getList(map, "ccList"));
                                bean.setAttachList(MapUtils.getList(map,"attachList"));
                                // Here the mail's own id is stored as MdDataId, where generate
                                // stores the record id.
                                bean.setMdDataId(mailId);
                                SendMailActivity.startWithDetail(mActivity,bean,0);
                            } else if(obj instanceof String) {
                                showPrompt(StrUtils.toStr(obj));
                            }
                        }
                    }


                });
    }
}
