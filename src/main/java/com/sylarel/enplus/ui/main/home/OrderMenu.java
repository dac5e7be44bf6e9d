/*
 * Shows pending orders on the home page. load() fetches the first page of orders through the user
 * service. The subscriber replaces the inherited items list, sets hasData from the total the
 * server reports and asks the view to redraw. An error also redraws, with hasData false.
 * getOrderMaps turns the current items into small id/tripNodeType maps.
 */
package com.sylarel.enplus.ui.main.home;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.main.bean.OrderBean;
import com.sylarel.enplus.ui.main.bean.OrderData;
import com.sylarel.enplus.ui.main.home.base.LimitedListMenuBase;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 *          查看所有待办订单
 */

public class OrderMenu extends LimitedListMenuBase<OrderBean> {

    @Override
    public void load() {
        // showLoadBar marks the bar visible and sends a loading notification before the request
        // starts, so the bar shows while the request is waiting.
        showLoadBar();
        // Page 1 with a page size of 10; the two null filters are passed to the service unchanged.
        ApiManager.getUserService().getOrderList(1,10,null, null)
        .compose(new BaseDataTransformer<OrderData>())
                .subscribe(new Subscriber<BaseData<OrderData>>() {
                    @Override
                    public void onCompleted() {
                        hideLoadBar();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadBar();
                        // An error clears hasData but leaves items untouched, so whether the head
                        // node still shows depends on the initialized flag set by reloadAll.
                        setHasData(false);
                        refreshView();
                    }

                    @Override
                    public void onNext(BaseData<OrderData> data) {
                        applyOrders(data);
                    }

                    public void applyOrders(BaseData<OrderData> data) {
                        if (data.isSuccess() && data.getRspData() != null) {
                            List<OrderBean> itemList = data.getRspData().getRecords();
                            if (itemList != null) {
                                // Items are replaced only when the response carries a records
                                // list; a null list keeps the previous items, yet hasData still
                                // follows the total below.
                                items.clear();
                                items.addAll(itemList);
                            }
                            // The empty state follows the server total, not items.size(); for
                            // example, a total of 0 marks no data even if older items are still in
                            // the list.
                            if (data.getRspData().getTotal() > 0) {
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

    public ArrayList<Map<String, String>> getOrderMaps() {
        ArrayList<Map<String, String>> orders = new ArrayList<>();
        // A null or empty items list gives an empty ArrayList, never null.
        if (items != null && items.size() > 0) {
            for (OrderBean order:items) {
                orders.add(toMap(order));
            }
        }
        return orders;
    }

    private Map<String, String> toMap(OrderBean order) {
        Map<String, String> map = new HashMap<>();
        // Each map has exactly two keys: "id" from the order's refId and "tripNodeType" from its
        // type.
        map.put("id", order.getRefId());
        map.put("tripNodeType", order.getType());
        return map;
    }

    @Override
    protected Type getListType() {
        // loadCache uses this type to turn the cached JSON back into a list of OrderBean.
        return new TypeToken<List<OrderBean>>() {}.getType();
    }

    @Override
    protected int getItemType(OrderBean element) {
        // Every order uses the same item template id; the element is not inspected.
        return 17;
    }
}
