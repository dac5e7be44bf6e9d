package com.sylarel.enplus.ui.main.home;

import com.google.gson.reflect.TypeToken;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.mailbox.bean.MailListApiBean;
import com.sylarel.enplus.ui.main.home.base.LimitedListMenuBase;

import java.lang.reflect.Type;
import java.util.List;

import rx.Subscriber;

/**
 *          企业邮箱：收件箱里未读的邮件，标题栏显示未读数
 */
public class HomeItemCallback extends LimitedListMenuBase<MailListApiBean> {

    @Override
    public void load() {
        showLoadBar();
        ApiManager.getStatService().queryMailList(null, "1", "1", "1", null, null, null, 1, 10)
                .compose(new BaseDataTransformer<BasePage<List<MailListApiBean>>>())
                .subscribe(new Subscriber<BaseData<BasePage<List<MailListApiBean>>>>() {
                    @Override
                    public void onCompleted() {
                        hideLoadBar();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadBar();
                    }

                    @Override
                    public void onNext(BaseData<BasePage<List<MailListApiBean>>> data) {
                        applyMails(data);
                    }

                    public void applyMails(BaseData<BasePage<List<MailListApiBean>>> data) {
                        items.clear();
                        if (data.isSuccess() && data.getRspData() != null) {
                            List<MailListApiBean> records = data.getRspData().getRecords();
                            if (records != null) {
                                items.addAll(records);
                            }
                            setTotalNum(data.getRspData().getTotalInt());
                        }
                        setHasData(!items.isEmpty());
                        reloadAll();
                        refreshView();
                    }
                });
    }

    @Override
    public int getHeadType() {
        return 39;
    }

    @Override
    public String getItemKey(MailListApiBean element) {
        return element.getId();
    }

    @Override
    protected Type getListType() {
        return new TypeToken<List<MailListApiBean>>() {
        }.getType();
    }

    @Override
    protected int getItemType(MailListApiBean element) {
        return 38;
    }
}
