/*
 * Fetches the user's tenant departments behind a processing dialog and opens the company switch
 * screen when there is a choice to make. handleTenants ignores a null or empty list and a single
 * entry that is not multi-tenant; any other list starts CompanySwitchActivity with request code
 * 13001.
 */
package com.sylarel.enplus.ui.main.home;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.more.activity.CompanySwitchActivity;
import com.sylarel.enplus.ui.more.bean.SwitchTenantBean;

import java.util.List;

/**
 * <p>
 *     Log: 公司切换相关逻辑
 * </p>
 *
 */
public class TenantSwitchPresenter extends BaseHelper {

    public TenantSwitchPresenter(BaseActivity activity) {
        super(activity);
    }

    public void fetchTenantList(){
        showDialog(LoadDialogType.LoadingTip.PROCESS.getMessage());
        ApiManager.getFormService().loadTenantDepts().compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<SwitchTenantBean>>() {
                    @Override
                    public void onSuccess(List<SwitchTenantBean> o) {
                        handleTenants(o);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                }, 1, true));
    }

    private void handleTenants(List<SwitchTenantBean> data) {
        if (data != null && !data.isEmpty()) {
            // A single tenant without more tenants leaves nothing to switch to.
            if (data.size() == 1 && !data.get(0).isMoreTenant()) {
             return;
            }
            CompanySwitchActivity.start(mActivity, data, 13001);
        }
    }
}
