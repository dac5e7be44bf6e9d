/*
 * Loads the template classifications from the report service and turns them into one sorted, flat
 * list of classification entries for display. load shows the loading bar and requests the
 * classifications with "0". Each response goes through handleData, which rebuilds the items via
 * buildClassifyList, sets the data flag and refreshes the view. The bar is hidden on completion or
 * error. Each item is keyed by its id through getItemKey.
 */
package com.sylarel.enplus.ui.main.home;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.main.home.base.ListMenuBase;
import com.sylarel.enplus.ui.model.bean.ModelBaseClassifyBean;
import com.sylarel.enplus.ui.model.bean.ModelClassifyBean;
import com.sylarel.enplus.ui.model.bean.ModelClassifyObjectBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;

public class BoardClassifyPresenter extends ListMenuBase<ModelBaseClassifyBean> {

    @Override
    public void load() {
        showLoadBar();
        ApiManager.getReportService().listTemplateClassify("0")
                .compose(new BaseDataTransformer<List<ModelClassifyBean>>())
                .subscribe(new Subscriber<BaseData<List<ModelClassifyBean>>>() {
                    @Override
                    public void onCompleted() {
                        hideLoadBar();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadBar();
                    }

                    @Override
                    public void onNext(BaseData<List<ModelClassifyBean>> data) {
                        handleData(data);
                    }

                    private void handleData(BaseData<List<ModelClassifyBean>> data) {
                        // A failed response or a null payload only clears the data flag, so the
                        // previous items stay in place. An empty but successful payload goes
                        // through buildClassifyList and ends with the items cleared.
                        if (data.isSuccess() && data.getRspData() != null) {
                            List<ModelClassifyBean> classifies = data.getRspData();

                            buildClassifyList(classifies);

                            // The data flag follows the raw response size, not the filtered list.
                            // A response whose classifications are all hidden therefore sets the
                            // flag to true while the items end up empty.
                            if (classifies.size() > 0) {
                                setHasData(true);
                            } else {
                                setHasData(false);
                            }
                        } else {
                            setHasData(false);
                        }

                        refreshView();
                    }
                });
    }

    /**
     * 构造分类集合数据
     * @param classifies 分类集合
     */
    private void buildClassifyList(List<ModelClassifyBean> classifies) {
        //先过滤掉不显示的分类
        List<ModelClassifyBean> enabled = new ArrayList<>();
        for (ModelClassifyBean classify : classifies) {
            if (classify.isEnableShow()) {
                enabled.add(classify);
            }
        }

        //遍历分类和分类底下包含的对象以添加到List中
        List<ModelBaseClassifyBean> list = new ArrayList<>();
        for (ModelClassifyBean classify : enabled) {
            // A classification and its child templates are added independently, so a non-common
            // classification can still contribute its children. For example, a classification that
            // is not common, with two enabled common children, yields two entries.
            if (classify.isCommonType()) {
                list.add(new ModelBaseClassifyBean(classify));
            }
            if (classify.isHasList()) {
                for (ModelClassifyObjectBean classifyObject : classify.getTemplateList()) {
                    if (classifyObject.isEnableShow() && classifyObject.isCommonType()) {
                        list.add(new ModelBaseClassifyBean(classifyObject));
                    }
                }
            }
        }

        // 如果以上过滤后没有通用分类，则取可显示的分类
        if (list.size() == 0) {
            // This is the fallback when nothing common was found. It takes enabled classifications
            // in response order, and the size check caps it at eight. For example, twelve enabled
            // classifications give the first eight, and the loop runs on without adding more.
            for (ModelClassifyBean classify : enabled) {
                //最多8个
                if (list.size() < 8) {
                    list.add(new ModelBaseClassifyBean(classify));
                }
            }
        }
        // Sorting comes after the cap, so the first eight in response order are chosen before
        // ModelBaseClassifyBean's natural ordering reorders them.
        Collections.sort(list);
        // The items are replaced wholesale, so no entry from an earlier load survives.
        items.clear();
        items.addAll(list);
    }

    @Override
    protected Type getListType() {
        return new TypeToken<List<ModelBaseClassifyBean>>(){}.getType();
    }

    @Override
    protected int getItemType(ModelBaseClassifyBean item) {
        // Every entry shares one view type, so the list uses a single layout for all
        // classification entries.
        return 9;
    }

    @Override
    public boolean isRefreshable() {
        return hasRefreshedItem();
    }

    @Override
    public String getItemKey(ModelBaseClassifyBean item) {
        return item.getId();
    }

}
