/*
 * Requests the child options of a cascade element for one parent id from the approval service and
 * reports the outcome to the inherited listener. Only an answer with exactly one child is passed
 * on, as a one-row list holding a map with "id" and "name" keys. Any other count, a failed call or
 * an error sends null instead.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.bill.bean.CommonDsBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 级联请求
 */
public class CascadeHelper extends BaseHelper {


    public CascadeHelper(BaseActivity mActivity) {
        super(mActivity);
    }

    /**
     * 获取级联子项列表
     * @param modelElementId
     * @param parentId
     */
    public void getCacadeChildList(String modelElementId, String parentId) {
        // The loading dialog is shown before the request is built.
        showDialog();
        ApiManager.getApprovalService().getCascadeChildList(modelElementId, parentId)
                .compose(new BaseDataTransformer<List<CommonDsBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<CommonDsBean>>() {
                    @Override
                    public void onSuccess(List<CommonDsBean> o) {
                        List<CommonDsBean> chilList = o;
                        handleChildList(chilList);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        listener.onResult(null);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        listener.onResult(null);
                    }
                }, 1, true));
    }

    private void handleChildList(List<CommonDsBean> chilList) {
        if(listener != null) {
            // Example: two children, or none, both give null; only a single unambiguous child is
            // passed on.
            if(chilList != null && chilList.size() == 1) {  //仅有一条唯一的记录
                CommonDsBean dsBean = chilList.get(0);
                List<Map<String, Object>> list = new ArrayList<>();
                Map<String, Object> map = new HashMap<>();
                map.put("id", dsBean.getId());
                // The child's display text is stored under "name", beside its id.
                map.put("name", dsBean.getText());
                list.add(map);
                listener.onResult(list);
            }else {  //不满足直接清空
                listener.onResult(null);
            }
        }
    }
}
