/*
 * Loads template classifications from the model service and shows a chosen subset, sorted, in a
 * four-column grid. refreshData shows loading, and on a successful response hands the list to
 * showClassifyList, which rebuilds the shared classifyList in place and notifies the adapter.
 * Loading is hidden on completion or on error, and only on completion is the optional
 * DisplayListener told to hide.
 */
package com.sylarel.enplus.ui.main.customview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.main.adapter.MainBusinessModelAdapter;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.DisplayListener;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants;
import com.sylarel.enplus.ui.model.activity.ModelClassifyActivity;
import com.sylarel.enplus.ui.model.bean.ModelBaseClassifyBean;
import com.sylarel.enplus.ui.model.bean.ModelClassifyBean;
import com.sylarel.enplus.ui.model.bean.ModelClassifyObjectBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;

/**
 * 单据模板视图
 */
public class MainModelView extends BaseMainView {

    private MainBusinessModelAdapter classifyAdapter;
    private RecyclerView recyclerView;
    /**
     * Created in initViews and shared with the adapter, so showClassifyList assumes initViews has
     * already run.
     */
    private List<ModelBaseClassifyBean> classifyList;

    public MainModelView(BaseActivity activity, MainMenuDataBean mainMenu, DisplayListener callback) {
        super(activity, MainMenuConstants.HomeMenuType.BUSINESS_MODEL, mainMenu, callback);
        setContentRid(R.layout.view_main_bill_approve);
    }

    @Override
    void initViews() {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.main_view_lv);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        classifyList = new ArrayList<>();
        classifyAdapter = new MainBusinessModelAdapter(activity, classifyList);
        recyclerView.setAdapter(classifyAdapter);
    }

    @Override
    void refreshData() {
        showLoading();
        ApiManager.getModelService().listTemplateClassify("0")
                .compose(new com.sylarel.enplus.frame.rx.transform.BaseDataTransformer<>())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {
                        hideLoading();
                        // onHide is reached only through onCompleted, so an error hides the
                        // loading state but never calls the listener.
                        if (callback != null) {
                            callback.onHide();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleData((BaseData<List<ModelClassifyBean>>) o);
                    }
                    public void handleData(BaseData<List<ModelClassifyBean>> data) {
                        // A failed response or a null payload only flags no data and leaves the
                        // grid as it was.
                        if (data.isSuccess() && data.getRspData() != null) {                    // 获取成功
                            List<ModelClassifyBean> list = data.getRspData();
                            showClassifyList(list);

                            // The flag follows the raw response size, so a non-empty response
                            // whose entries are all filtered out still counts as having data.
                            if (list.size() > 0) setDataTag(true);
                            else setDataTag(false);
                        } else {
                            setDataTag(false);
                        }
                    }
                });
    }

    /**
     * 设置显示的模板分类
     */
    private void showClassifyList(List<ModelClassifyBean> initList) {

        // First pass keeps only classifications enabled for display; both later passes work from
        // this list.
        List<ModelClassifyBean> showInitList = new ArrayList<>();
        for (ModelClassifyBean classifyBean : initList) {
            if (classifyBean.isEnableShow()) {
                showInitList.add(classifyBean);
            }
        }

        // A common-type classification adds itself, and any classification that has a list also
        // adds each of its templates that is both enabled and common-type, whatever its own type.
        List<ModelBaseClassifyBean> showList = new ArrayList<>();
        for (ModelClassifyBean classifyBean : showInitList) {
            if (classifyBean.isCommonType()) {
                showList.add(new ModelBaseClassifyBean(classifyBean));
            }
            if (classifyBean.isHasList()) {
                for (ModelClassifyObjectBean objectBean : classifyBean.getTemplateList()) {
                    if (objectBean.isEnableShow() && objectBean.isCommonType()) {
                        showList.add(new ModelBaseClassifyBean(objectBean));
                    }
                }
            }
        }

        // Fallback when nothing is common-type: the first eight enabled classifications are added,
        // so ten enabled ones give eight entries and three give three.
        if (showList.size() == 0) {
            for (ModelClassifyBean classifyBean : showInitList) {
                if (showList.size() < 8) {
                    showList.add(new ModelBaseClassifyBean(classifyBean));
                }
            }
        }

        // Sorting relies on the natural ordering of ModelBaseClassifyBean, and the shared list is
        // then refilled in place for the adapter.
        Collections.sort(showList);
        classifyList.clear();
        classifyList.addAll(showList);
        classifyAdapter.notifyDataSetChanged();
    }

    @Override
    void onTitleClick() {
        ModelClassifyActivity.start(activity);
    }
}
