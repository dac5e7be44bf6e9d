/*
 * Shows a template's document list either as swipeable tabs or as one embedded list, depending on
 * the tab set in the object header that initData fetches. More than one tab creates one
 * ModelObjectListFragment per tab, in a ViewPager tied to a SlidingTabLayout. One tab or none puts
 * a single ModelObjectListFragment in the frame layout and records it in objectFragment. Refresh
 * events from RxBus, the filter screen and filter results then go to objectFragment when it
 * exists, and otherwise to the pager's current page. setIntent must supply the template id before
 * initData runs.
 */
package com.sylarel.enplus.ui.magic_key.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteListRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.magic_key.bean.MagicResourceIntent;
import com.sylarel.enplus.ui.model.activity.ModelListFilterActivity;
import com.sylarel.enplus.ui.model.activity.share.ShareSelectActivity;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.model.customview.ModelQRCodeShareDialog;
import com.sylarel.enplus.ui.model.fragment.ModelObjectListFragment;
import com.sylarel.enplus.ui.model.pub.QRCodeShareHelper;
import com.sylarel.enplus.ui.theme.adapter.ThemeFragmentAdapter;
import com.sylarel.enplus.ui.theme.customView.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * @description 单据列表Fragment
 */

public class ApplyListFragment extends BaseFragment implements View.OnClickListener, ModelObjectListFragment.VisibilityCallback {

    private Activity activity;

    @BindView(R.id.tab_layout)
    LinearLayout mTabLayout;
    @BindView(R.id.mSlidingTabLayout)
    SlidingTabLayout   mSlidingTabLayout;
    @BindView(R.id.content_vp)
    ViewPager mViewPager;

    @BindView(R.id.fragment_layout)
    FrameLayout mFrameLayout;

    private ThemeFragmentAdapter pagerAdapter;
    /**
     * Pages of the multi-tab layout in tab order; their indexes match mViewPager positions and the
     * titles given to the adapter.
     */
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();;

    /**
     * True only when the header has no tabs at all; it is passed to the filter screen.
     */
    private boolean singleTab = false;
    private MagicResourceIntent intent;

    private String curDate;
    private String templateId;

    ImageView shareButton;
    private String shareUrl;

    /**
     * Set only for the single-list layout. The other methods use a null value here to recognise
     * the multi-tab layout.
     */
    private ModelObjectListFragment objectFragment;

    private View rootView;
    /**
     * Header from the last successful fetch; filterFields reads its tab set, so it stays null
     * until the first success.
     */
    private ObjectHeaderBean headerBean;


    /**
     * RxBus subscription opened in initView and released in onDestroy.
     */
    private Subscription subscription;

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        activity=getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_apply_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
    @Override
    public void initView() {
        // Each RouteListRefreshEvent reloads the single list if there is one. Otherwise it reloads
        // the page the pager is showing, but only when that index lies within fragments.
        subscription = RxBus.getInstance().toObservable(RouteListRefreshEvent.class).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleEvent((RouteListRefreshEvent )o);
            }

            public void handleEvent(RouteListRefreshEvent event){
                if(objectFragment != null){
                    objectFragment.reload();
                }else if(mViewPager != null){
                    int curIndex = mViewPager.getCurrentItem();
                    if(curIndex < fragments.size()){
                        ModelObjectListFragment fragment = (ModelObjectListFragment) fragments.get(curIndex);
                        if(fragment != null){
                            fragment.reload();
                        }
                    }
                }
            }
        });
    }


    @Override
    public void initData() {
        super.initData();
        if(loadDialog != null && !loadDialog.isShowing()){
            getBaseActivity().loadDialog.show();
        }
        ApiManager.getReportService()
                .getObjectHeader(templateId, "", "")
                .compose(new BaseDataTransformer<ObjectHeaderBean>())
                .subscribe(getSubscriber(new ApiCallback<ObjectHeaderBean>() {
                    @Override
                    public void onSuccess(ObjectHeaderBean model) {
                        handleHeader(model);
                    }

                    // The header is stored even when it is null. The share button is shown only if
                    // setShareButton handed it in beforehand and the header enables it; this
                    // fragment then handles its clicks.
                    public void handleHeader(ObjectHeaderBean bean){
                        headerBean = bean;
                        if(bean != null){
                            // 是否开启二维码分享按钮
                            if(shareButton != null && bean.isHasQRCodeShareBtn()){
                                shareButton.setVisibility(View.VISIBLE);
                                shareButton.setOnClickListener(ApplyListFragment.this);
                            }
                        }
                        // 处理标签
                        if(bean != null && bean.getTabSetList() != null && bean.getTabSetList().size() > 1){
                            // 多标签显示
                            singleTab = false;

                            List<Map<String,Object>> datas = bean.getTabSetList();
                            dataErrorView.hide();
                            int dateSize = datas.size();
                            // Two or three tabs share the width equally. More than three each get
                            // a third of the screen width minus 20; for example, a 1080 px screen
                            // gives 340 per tab.
                            if(dateSize > 1 && dateSize <= 3){
                                mSlidingTabLayout.setTabSpaceEqual(true);
                            }else if(dateSize > 3){
                                int width = ScreenUtils.getScreenWidth()/3-20;
                                mSlidingTabLayout.setTabWidth(width);
                            }
                            String title[] = new String[dateSize];
                            for(int i=0; i<dateSize; i++){
                                title[i] = StrUtils.asString(datas.get(i).get("name"));
                                // Each page gets its tab's map and this fragment as its callback,
                                // so title i and page i come from the same tab entry.
                                fragments.add(ModelObjectListFragment.newInstance(templateId, datas.get(i), null, null, ApplyListFragment.this));
                            }
                            // 设置滑动多标签
                            pagerAdapter = new ThemeFragmentAdapter(getChildFragmentManager(), fragments, title);
                            mViewPager.setAdapter(pagerAdapter);
                            // Keeps one page on each side of the current one alive in the pager.
                            mViewPager.setOffscreenPageLimit(1);
                            // SlidingTabLayout与ViewPager绑定
                            mSlidingTabLayout.setViewPager(mViewPager);

                            mTabLayout.setVisibility(View.VISIBLE);
                            mFrameLayout.setVisibility(View.GONE);

                        }else{
                            // 单列表页面
                            Map<String,Object> tabItem = null;
                            // With exactly one tab, its map configures the single list and
                            // singleTab stays false. With no tabs, tabItem stays null and
                            // singleTab becomes true.
                            if(bean != null && bean.getTabSetList() != null && bean.getTabSetList().size() > 0){
                                tabItem = bean.getTabSetList().get(0);
                                singleTab = false;
                            }else{
                                // 没有标签页面
                                singleTab = true;
                            }

                            mTabLayout.setVisibility(View.GONE);
                            mFrameLayout.setVisibility(View.VISIBLE);
                            objectFragment = ModelObjectListFragment.newInstance(templateId, tabItem, null, null, ApplyListFragment.this);
                            // The child is given fragment_layout as its container id before
                            // switchContent is called with it.
                            objectFragment.setContainerId(R.id.fragment_layout);
                            switchContent(objectFragment);
                        }
                    }
                    @Override
                    public void onFailed(int resultCode, String resultMsg) {
                        // A failure only closes the loading dialog; the tabs and the list stay as
                        // they were.
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int errorType, Throwable e) {
                        closeLoadDialog();
                    }
                }, 2, true));
    }

    /**
     * A null intent is ignored. Otherwise templateId and curDate come from it, and templateId is
     * then used by the header request, every child page, the filter screen and sharing.
     */
    public void setIntent(MagicResourceIntent intent) {
        if(intent == null){
            return;
        }
        this.intent = intent;
        templateId = intent.getTemplateId();
        curDate = this.intent.getCurDate();
    }

    public MagicResourceIntent getIntent(){
        if(intent != null){
            intent.setCurDate(curDate);
        }
        return intent;
    }

    /**
     * The filter screen gets the current list's visible fields, singleTab, that list's isDefault
     * flag, the template id and request code 6027. In the tab layout, a pager index outside
     * fragments opens nothing.
     */
    public void openFilter(){
        if(objectFragment == null){
            if(mViewPager.getCurrentItem() >= fragments.size()){
                return;
            }
            ModelObjectListFragment curFragment = (ModelObjectListFragment)fragments.get(mViewPager.getCurrentItem());
            ModelListFilterActivity.startForResult(getBaseActivity(),filterFields(curFragment.filterFields, curFragment.bindSelectClick()),
                    singleTab,curFragment.isDefault, templateId,6027);
        }else{
            ModelListFilterActivity.startForResult(getBaseActivity(), filterFields(objectFragment.filterFields, objectFragment.bindSelectClick()),
                    singleTab, objectFragment.isDefault, templateId,6027);
        }
    }


    /**
     * Works in two passes. First, if there is no header tab set or no current tab item, every
     * original field is kept. Otherwise only fields whose name appears as "field" in the tab's
     * tabHtmlJson list are kept, and a null or empty parsed list keeps none. Second, only fields
     * whose isShow is "0" or empty survive. Example: originList a, b, c with tab fields a and c,
     * where c has isShow "1", gives just a.
     */
    public List<ObjectFieldBean> filterFields(List<ObjectFieldBean> originList, Map<String, Object> curTabItem){
        List<ObjectFieldBean> filedsAll = new ArrayList<ObjectFieldBean>();
        if(headerBean == null || headerBean.getTabSetList() == null || headerBean.getTabSetList().size() <= 0
                || curTabItem == null || curTabItem.isEmpty()){
            filedsAll.addAll(originList);
        }else{
            List<Map<String,Object>> fieldsTemp = JsonUtils.parseMapList(StrUtils.asString(curTabItem.get("tabHtmlJson")));
            if(fieldsTemp != null && fieldsTemp.size() > 0){
                // 筛选出可用字段
                for(ObjectFieldBean bean : originList){
                    // The break stops at the first match, so each original field is added at most
                    // once and stays in originList order.
                    for(Map<String,Object> map : fieldsTemp ){
                        if(bean.getField().equals(map.get("field"))){
                            filedsAll.add(bean);
                            break;
                        }
                    }
                }
            }
        }
        List<ObjectFieldBean> fieldsShow = new ArrayList<ObjectFieldBean>();
        for(ObjectFieldBean bean : filedsAll){
            if("0".equals(bean.getIsShow()) || TextUtils.isEmpty(bean.getIsShow())){
                // 0显示，1不显示
                fieldsShow.add(bean);
            }
        }
        return fieldsShow;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are forwarded, with the original request code, to the single list
        // or to the pager's current page.
        if(resultCode == Activity.RESULT_OK){
            if(objectFragment == null){
                ModelObjectListFragment curFragment = (ModelObjectListFragment)fragments.get(mViewPager.getCurrentItem());
                curFragment.onActivityResult(requestCode,resultCode,data);
            }else{
                objectFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops refresh events from reaching child lists once this fragment is destroyed.
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();;
        }
    }


    /**
     * Must be called before the header fetch finishes; handleHeader is the only place that shows
     * the button and gives it its listener.
     */
    public void setShareButton(ImageView shareButton, String shareUrl){
        this.shareButton = shareButton;
        this.shareUrl = shareUrl;
    }

    /**
     * Only the share button is registered with this listener, so every click here opens the share
     * dialog.
     */
    @Override
    public void onClick(View view) {
        showShareDialog();
    }

    private void showShareDialog(){
        ModelQRCodeShareDialog dialog = new ModelQRCodeShareDialog(activity);
        dialog.setSelectMode(true);
        dialog.setCallback(new ModelQRCodeShareDialog.ShareCallback() {
            @Override
            public void onShareTarget(String target) {
                // "select" opens the share-target selection screen for this template. Any other
                // target, null included, goes to QRCodeShareHelper with the top activity and the
                // share URL.
                if(target != null && target.equals("select")){
                    ShareSelectActivity.start(activity, templateId);
                }else{
                    new QRCodeShareHelper(ActivityStack.getInstance().getTopActivity()).shareProcess(templateId, null,
                            shareUrl, target);
                }
            }
        });
        dialog.show();
    }

    /**
     * Visibility changes reported by child lists are accepted but ignored.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {

    }
}
