/*
 * Shows one business classification's menu items as a four-column grid on the main page. The
 * constructor stores the classification passed in and sets the title from it. The first
 * refreshData draws straight from that bean. Later refreshes fetch every classification, keep the
 * one whose id equals menuData.getRefId(), and draw again through showLocalMenu. The grid adapter
 * shares the menuItems list, so showLocalMenu refills that list in place and then notifies the
 * adapter. A title click opens the full menu for whichever classification is current.
 */
package com.sylarel.enplus.ui.main.customview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.main.adapter.MainMenuBillAdapter;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.voice.MainMenuJumper;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 描述：业务分类
 **/
public class MainClassifyView extends BaseMainView{

    /**
     * Set by the constructor and replaced in onNext when a classification with a matching id
     * arrives; when null, the title is left unset and showLocalMenu reports no data.
     */
    private MainMenuClassifyBean classifyBean;

    private RecyclerView classifyList;
    private MainMenuBillAdapter adapter;
    /**
     * The same list object handed to the adapter in initViews; showLocalMenu clears and refills it
     * in place, so assigning a new list would leave the adapter showing the old one.
     */
    private List<MainMenuDataBean> menuItems;

    /**
     * Cleared by showLocalMenu, so only the first refresh can skip the network request.
     */
    private boolean firstLoad = true;

    public MainClassifyView(BaseActivity activity, MainMenuDataBean menuData, MainMenuClassifyBean classifyBean) {
        super(activity, MainMenuConstants.HomeMenuType.CLASSIFY_MENU, menuData);
        this.classifyBean = classifyBean;
        setContentRid(R.layout.view_main_bill_approve);

        if(classifyBean != null){
            titleView.setText(classifyBean.getName());
        }
    }

    @Override
    void initViews() {
        classifyList = (RecyclerView) contentView.findViewById(R.id.main_view_lv);
        classifyList.setLayoutManager(new GridLayoutManager(activity, 4));
        menuItems = new ArrayList<>();
        adapter = new MainMenuBillAdapter(activity, menuItems);
        classifyList.setAdapter(adapter);

        classifyList.setHasFixedSize(true);
        // Disabling nested scrolling lets the enclosing scroll container move the grid instead of
        // the grid scrolling by itself.
        classifyList.setNestedScrollingEnabled(false);

    }

    @Override
    void refreshData() {
        // The first refresh with a bean from the caller shows its menus without a request. This
        // path never calls callback.onHide.
        if(firstLoad && classifyBean != null){
            showLocalMenu();
        }else {
            showLoading();
            ApiManager.getUserService()
                    .loadMenuClassifications()
                    .compose(new BaseDataTransformer<List<MainMenuClassifyBean>>())
                    .subscribe(new Subscriber<BaseData<List<MainMenuClassifyBean>>>() {
                        @Override
                        public void onCompleted() {
                            hideLoading();
                            if(callback != null){
                                callback.onHide();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            if(callback != null){
                                callback.onHide();
                            }
                        }

                        @Override
                        public void onNext(BaseData<List<MainMenuClassifyBean>> data) {
                            // If no bean matches the refId, nothing changes: classifyBean and the
                            // grid keep their previous contents and setDataTag is not called.
                            if(data != null && data.getRspData() != null){
                                // 查找当前分类在新数据中的信息
                                for(MainMenuClassifyBean bean : data.getRspData()){
                                    if(bean !=  null && bean.getId().equals(menuData.getRefId())){
                                        classifyBean = bean;
                                        titleView.setText(classifyBean.getName());
                                        showLocalMenu();
                                        // Only the first classification with a matching id is
                                        // used.
                                        break;
                                    }
                                }
                            }else {
                                setDataTag(false);
                            }
                        }
                    });
        }
    }

    /**
     * Keeps the menus flagged common that are not no-data smart boards. If none qualify, it falls
     * back to the first eight entries, dropping no-data boards and data type 10. With ten entries,
     * none common and type 10 at indexes 2 and 6, the loop stops after index 7 and shows six items
     * (0, 1, 3, 4, 5, 7).
     */
    private void showLocalMenu() {
        firstLoad = false;
        if(classifyBean != null && classifyBean.getDataList() != null && classifyBean.getDataList().size() > 0){
            // 匹配收藏的常用项
            menuItems.clear();
            List<MainMenuDataBean> allMenu =  classifyBean.getDataList();
            for(MainMenuDataBean bean : allMenu){
                if(bean.isCommonMenu() && !bean.isNoDataSmartBoard()){
                    menuItems.add(bean);
                }
            }
            // 如果没有常用项，则从前8项中取可显示的菜单填充
            if(menuItems.size() == 0){
                int count = 0;
                for(MainMenuDataBean item : allMenu){
                    if(!item.isNoDataSmartBoard() && item.getDataType() != 10){
                        menuItems.add(item);
                    }
                    // The count includes entries that were skipped, so the limit is eight examined
                    // entries, not eight added ones.
                    count++;
                    if(count >= 8){
                        break;
                    }
                }
            }

            adapter.notifyDataSetChanged();
            // True only if at least one entry survived the filters.
            if(menuItems != null && menuItems.size() > 0){
                setDataTag(true);
            }else {
                setDataTag(false);
            }
        }else {
            setDataTag(false);
        }
    }

    @Override
    void onTitleClick() {
        // Passes the current bean, which may have been replaced by a refresh.
        MainMenuJumper.openClassifyMenu(activity, classifyBean);
    }
}
