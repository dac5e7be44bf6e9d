/*
 * Opens the vouchers linked to a business number. process asks the task service for vouchers by
 * business key, passing the fixed arguments 1 and 2, and handleVoucherPage picks a screen from the
 * records returned. One voucher opens VoucherChartActivity with its id, two or more open
 * ModelVoucherListActivity for the business number, and none shows an info toast.
 */
package com.sylarel.enplus.ui.model.pub;

import android.text.TextUtils;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.finance.activity.ModelVoucherListActivity;
import com.sylarel.enplus.ui.finance.activity.VoucherChartActivity;
import com.sylarel.enplus.ui.finance.bean.VoucherBean;

import java.util.List;

/**
 * 凭证关联
 */

public class VoucherRelevanceHelper extends BaseHelper{


    public VoucherRelevanceHelper(BaseActivity activity) {
        super(activity);
    }

    public void process(final String businessNo){

        ApiManager.getTaskService().getVouchersByBusinessKey(businessNo,1, 2)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<VoucherBean>>>() {


                    @Override
                    public void onSuccess(BasePage<List<VoucherBean>> res) {
                        handleVoucherPage(res);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onError(int errorCode, Throwable error) {

                    }

                    /**
                     * 处理凭证分页
                     * @param res
                     */
                    public void handleVoucherPage(BasePage<List<VoucherBean>> res) {
                        // A null page shows nothing at all, not even the toast.
                        if(res != null) {
                            List<VoucherBean> voucherBeanList = res.getRecords();
                            if(voucherBeanList != null && voucherBeanList.size() > 0) {
                                // A single record opens its chart directly, but only when its id
                                // is non-empty; with an empty id nothing happens.
                                if(voucherBeanList.size() == 1) {
                                    VoucherBean voucherBean = voucherBeanList.get(0);
                                    if(!TextUtils.isEmpty(voucherBean.getId())) {
                                        VoucherChartActivity.start(mActivity,voucherBean.getId());
                                    }
                                } else {
                                    // The list screen is given businessNo rather than the fetched
                                    // records.
                                    ModelVoucherListActivity.start(mActivity,businessNo);
                                }
                            } else {
                                ToastUtils.showInfo("无数据");
                            }
                        }
                    }
                },1));
    }
}
