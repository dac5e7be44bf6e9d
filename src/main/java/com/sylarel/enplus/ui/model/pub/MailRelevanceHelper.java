/*
 * Asks the stat service for the mails related to a model and opens a screen chosen by how many
 * come back. A single mail opens its detail view directly, several open the model's related-mail
 * list, and none does nothing.
 */
package com.sylarel.enplus.ui.model.pub;

import android.text.TextUtils;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.mailbox.activity.MailDetailActivity;
import com.sylarel.enplus.ui.mailbox.activity.ModelRelevanceMailListActivity;
import com.sylarel.enplus.ui.mailbox.bean.MailRelevanceApiBean;

import java.util.ArrayList;
import java.util.List;

public class MailRelevanceHelper extends BaseHelper {

    public MailRelevanceHelper(BaseActivity activity) {
        super(activity);
    }

    /**
     * Only the difference between exactly one record and more matters here, so the request asks
     * for a single small page.
     */
    public void process(String modelId){
        ApiManager.getStatService().listRelatedMails(modelId, 1, 2).compose(new BaseDataTransformer<BasePage<List<MailRelevanceApiBean>>>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<MailRelevanceApiBean>>>() {
                    @Override
                    public void onSuccess(BasePage<List<MailRelevanceApiBean>> listBasePage) {
                        openRelevantMails(listBasePage);
                    }

                    public void openRelevantMails(BasePage<List<MailRelevanceApiBean>> listBasePage) {
                        // A null page, null records or an empty list all leave the screen
                        // unchanged.
                        if(listBasePage != null){
                            List<MailRelevanceApiBean> list = listBasePage.getRecords();
                            if(list != null && list.size() > 0){
                                if(list.size() == 1){//一个邮件直接跳入邮件详情
                                    String mailId = list.get(0).getMailId() ;
                                    // One record with a blank mail id opens nothing; it does not
                                    // fall back to the list screen.
                                    if(!TextUtils.isEmpty(mailId)){//有邮件id
                                        ArrayList<String> mailIds = new ArrayList<>();
                                        mailIds.add(mailId);
                                        // The detail screen takes a list of ids, so the single id
                                        // is wrapped in a one-element list, together with the
                                        // model id.
                                        MailDetailActivity.startForModel(mActivity,mailIds,modelId,true);
                                    }
                                }else{
                                    ModelRelevanceMailListActivity.start(mActivity, modelId);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int what, Throwable e) {
                    }

                    @Override
                    public void onFailed(int what, String msg) {
                    }
                },1));
    }

}
