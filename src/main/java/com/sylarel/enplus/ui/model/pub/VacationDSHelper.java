/*
 * Decides whether a vacation type's balance is enabled for a given id. processBalanceEnable
 * answers true at once for an empty id. Otherwise it fetches the vacation type tree from the
 * approval service, and isBalanceEnable searches that tree depth first, reporting through
 * VacationDSListener whether the matching leaf's balanceEnable equals "0".
 */
package com.sylarel.enplus.ui.model.pub;

import android.text.TextUtils;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.bill.bean.CommonDsBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;

import java.util.List;

/**
 * 休假审批单主文关于dsId的逻辑判断
 */
public class VacationDSHelper extends BaseHelper{
    public VacationDSHelper(BaseActivity activity) {
        super(activity);
    }

    public void processBalanceEnable(String id,final VacationDSListener listener){
        // An empty id skips the request entirely and is reported as enabled.
        if (TextUtils.isEmpty(id)) {
            if(listener != null) {
                listener.isBalanceEnable(true);
            }
            return;
        }
        ApiManager.getApprovalService().queryVacationTypes()
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<CommonDsBean>>() {

                    @Override
                    public void onSuccess(List<CommonDsBean> list) {
                        onDsLoaded(list);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onError(int errorCode, Throwable error) {

                    }

                    public void onDsLoaded(List<CommonDsBean> list) {
                        isBalanceEnable(list,id,listener);
                    }
                },0));
    }

    private void isBalanceEnable(List<CommonDsBean> list,String id, VacationDSListener listener){
        // A null or empty list ends this level of the search; if no leaf matches, the listener is
        // never called.
        if(list == null || list.size() <= 0) {
            return;
        }
        for(CommonDsBean bean :list) {
            if(bean.isHasChildrenByNodes()) {
                // The recursive call returns only from the child level, so after a match deeper
                // down, this loop goes on with the remaining siblings.
                isBalanceEnable(bean.getNodes(),id,listener);
            } else {
                if(id.equals(bean.getId())) {
                    if(listener != null) {
                        // "0" counts as enabled; any other value, null included, is reported as
                        // false.
                        listener.isBalanceEnable("0".equals(bean.getBalanceEnable()));
                    }
                    return;
                }
            }
        }
    }
}
