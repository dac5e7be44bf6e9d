/*
 * Shows the first page of vouchers. load() shows the load bar, queries the task service for up to
 * 20 vouchers and copies the paged records into items. hasData follows whether items is non-empty
 * after the update, and every call to onNext ends with a redraw.
 */
package com.sylarel.enplus.ui.main.home;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.finance.bean.RequestVoucherBean;
import com.sylarel.enplus.ui.finance.bean.VoucherBean;
import com.sylarel.enplus.ui.main.home.base.LimitedListMenuBase;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import rx.Subscriber;

/**
 *          查看凭证列表
 */

public class VoucherMenu extends LimitedListMenuBase<VoucherBean> {

    /**
     * The constructor does not call reloadAll, so initialized stays false until a caller sets it;
     * until then no head or empty node is built while hasData is false.
     */
    public VoucherMenu() {
    }

    @Override
    public void load() {
        showLoadBar();
        // Page 1 with a page size of 20; the five leading nulls and the two "0" arguments are
        // passed to the service unchanged.
        ApiManager.getTaskService().queryVouchers(null, null, null, null, null, 1, 20, "0", "0")
                .compose(new BaseDataTransformer<RequestVoucherBean>())
                .subscribe(new Subscriber<BaseData<RequestVoucherBean>>() {

                    @Override
                    public void onCompleted() {
                        hideLoadBar();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the load bar flag is cleared but no redraw is requested, so the
                        // view keeps its last state until the next notification.
                        hideLoadBar();
                    }

                    @Override
                    public void onNext(BaseData<RequestVoucherBean> data) {
                        applyVouchers(data);
                    }

                    public void applyVouchers(BaseData<RequestVoucherBean> data) {
                        if (data.isSuccess() && data.getRspData() != null) {
                            List<VoucherBean> itemList = data.getRspData().getRecords();
                            // Null records keep the previous items, and hasData below is then
                            // computed from those older items.
                            if (itemList != null) {
                                items.clear();
                                items.addAll(itemList);
                            }
                            // Unlike OrderMenu, hasData comes from the size of the local list, not
                            // from a server total.
                            if (items != null && items.size() > 0) {
                                setHasData(true);
                            } else {
                                setHasData(false);
                            }
                        } else {
                            setHasData(false);//若加载失败，则展示当前无数据信息
                        }
                        refreshView();//刷新view
                    }
                });
    }

    @Override
    protected Type getListType() {
        return new TypeToken<List<VoucherBean>>() {}.getType();
    }

    @Override
    protected int getItemType(VoucherBean element) {
        // Every voucher uses the same item template id.
        return 24;
    }
}
