/*
 * Fetches bill types from the approval service and turns them into the flat list of form entries
 * shown by a list menu card. load shows the load bar and requests the categories; handleResult
 * runs filterCommonForms to rebuild the inherited items list, sets the has-data flag and calls
 * refreshView. getListType and getItemType describe the items to the base class.
 */
package com.sylarel.enplus.ui.main.home;

import com.google.gson.reflect.TypeToken;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.bill.bean.BillTypeBean;
import com.sylarel.enplus.ui.bill.bean.BillTypeItemBean;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.main.home.base.ListMenuBase;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;

public class BillTypePresenter extends ListMenuBase<BillTypeItemBean> {

    @Override
    public void load() {
        showLoadBar();
        ApiManager.getApprovalService().getBillTypes("").compose(new BaseDataTransformer<List<BillTypeBean>>()).subscribe(new Subscriber<BaseData<List<BillTypeBean>>>() {

            @Override
            public void onCompleted() {
                hideLoadBar();
            }

            @Override
            public void onError(Throwable e) {
                // A failed request only hides the load bar, so items, the has-data flag and the
                // view keep their previous state.
                hideLoadBar();
            }

            @Override
            public void onNext(BaseData<List<BillTypeBean>> listBaseData) {
                handleResult(listBaseData);
            }

            // The has-data flag follows the number of categories returned, not the number of forms
            // picked, so categories holding no forms still set it true with an empty items list. A
            // failed response or null payload sets it false and leaves items untouched.
            private void handleResult(BaseData<List<BillTypeBean>> result) {
                if (result.isSuccess() && result.getRspData() != null) {
                    List<BillTypeBean> billTypeBeans = result.getRspData();
                    if (billTypeBeans != null) {
                        filterCommonForms(billTypeBeans);
                    }

                    if (billTypeBeans.size() > 0) {
                        setHasData(true);
                    } else {
                        setHasData(false);
                    }
                } else {
                    setHasData(false);
                }
                // 将处理后的显示数据集刷新展示出来
                refreshView();
            }
        });
    }

    /**
     * 过滤常用表单
     * 1. 从各分类的formlist中获取标记为常用的表单
     * 2. 如果没有常用表单，则从formlist中获取前8个
     * 3. 使用sort方法排序
     */
    private void filterCommonForms(List<BillTypeBean> billTypeBeans) {
        // Categories whose hasForm is false are skipped in both passes. The first pass keeps every
        // form flagged common. Only when none is flagged does the second pass take forms in
        // category order until eight are held: categories of 5 and 6 forms give all 5 plus the
        // first 3 of the second. The picks are sorted by their natural ordering and then replace
        // items.
        List<BillTypeItemBean> result = new ArrayList<>();

        // 1. 获取常用表单
        for (BillTypeBean formType : billTypeBeans) {
            if (formType.isHasForm()) {
                for (BillTypeItemBean form : formType.getFormList()) {
                    if (form.isCommonType()) {
                        result.add(form);
                    }
                }
            }
        }
        // 2. 如果没有常用表单，从formlist中获取
        if (result.size() == 0) {

            for (BillTypeBean formType : billTypeBeans) {
                if (formType.isHasForm()) {
                    // 从该分类的formlist中获取，直到达到8个
                    for (BillTypeItemBean form : formType.getFormList()) {
                        if (result.size() < 8) {
                            result.add(form);
                        }
                    }
                }
            }
        }

        // 3. 使用sort方法排序
        // 使用BillTypeItemBean自带的排序方法
        Collections.sort(result);

        items.clear();
        items.addAll(result);
    }

    @Override
    protected Type getListType() {
        return new TypeToken<List<BillTypeItemBean>>(){}.getType();
    }

    @Override
    protected int getItemType(BillTypeItemBean item) {
        // Every form entry uses view type 8.
        return 8;
    }
}
