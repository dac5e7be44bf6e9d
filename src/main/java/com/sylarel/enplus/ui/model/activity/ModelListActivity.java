/*
 * Shows the data list of one business-object template, either as a single list fragment or as one
 * tabbed fragment per tab the server defines. initView reads the launch extras, sets up the title,
 * the board-view title tap and the filter action, and subscribes to route-list refresh events.
 * initData then requests the template's columns, and renderHeader picks the layout. Whether
 * objectListFragment is null records which layout was chosen, and the filter action, refresh
 * events and activity results all use it to find the fragment to act on. Filter screens are opened
 * with request code 6027 and their results are forwarded to that fragment; the bus subscription is
 * dropped in onDestroy.
 */
package com.sylarel.enplus.ui.model.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteListRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.model.activity.share.ShareSelectActivity;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.model.customview.ModelQRCodeShareDialog;
import com.sylarel.enplus.ui.model.fragment.ModelObjectListFragment;
import com.sylarel.enplus.ui.model.pub.ModelListBoardHelper;
import com.sylarel.enplus.ui.model.pub.QRCodeShareHelper;
import com.sylarel.enplus.ui.theme.adapter.ThemeFragmentAdapter;
import com.sylarel.enplus.ui.theme.customView.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/*****************
 * 查询对象数据列表
 *****************/
public class ModelListActivity extends BaseActivity implements View.OnClickListener, ModelObjectListFragment.VisibilityCallback {

    private String templateId;
    /**
     * Stored by renderHeader and checked by filterFields for tabs. It stays null until the columns
     * request succeeds with a header.
     */
    private ObjectHeaderBean headerBean;
    private String modelType;
    private List<BaseFragment> fragments = new ArrayList<>();
    private ThemeFragmentAdapter pagerAdapter;
    private List<Map<String, Object>> tabSetList;
    /**
     * Only changed when the launch intent carries filterFieldJson. None of the start methods here
     * put a showFilter extra, so it stays true unless another caller sets it.
     */
    private boolean showFilter = true;
    private String filterFieldJson;
    private String templateTitle;
    private Subscription routeRefreshSubscription;
    /**
     * Non-null only in single-list mode. In tab mode it stays null and the fragments list holds
     * the pages.
     */
    private ModelObjectListFragment objectListFragment;
    /**
     * True only when the header is missing or has no tabs. Its value is passed to the filter
     * screen.
     */
    private boolean noTabSet = false;
    /**
     * Only startWithFilter supplies it. It is forwarded to the columns request and to every list
     * fragment.
     */
    private String screenType;

    @BindView(R.id.content_vp)
    ViewPager mViewPager;
    @BindView(R.id.mSlidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.fragment_layout)
    FrameLayout mFrameLayout;
    @BindView(R.id.tab_layout)
    LinearLayout mTabLayout;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets these starters be called with a non-Activity context. All three
     * starters share the templateId, extra_model_type and hasBoard keys that initView reads.
     */
    public static void startWithModelType(Context context, String templateId, String modelType, boolean hasBoard) {
        Intent mIntent = new Intent(context, ModelListActivity.class);
        mIntent.putExtra("templateId", templateId);
        mIntent.putExtra("extra_model_type", modelType);
        mIntent.putExtra("hasBoard", hasBoard);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    public static void startWithTitle(Context context, String templateId, String title, String modelType, boolean hasBoard) {
        Intent mIntent = new Intent(context, ModelListActivity.class);
        mIntent.putExtra("templateId", templateId);
        mIntent.putExtra("title", title);
        mIntent.putExtra("extra_model_type", modelType);
        mIntent.putExtra("hasBoard", hasBoard);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    /**
     * The only starter that passes a preset filter and a screen type. A non-empty filter other
     * than "[]" hides the filter action in initView.
     */
    public static void startWithFilter(Context context, String templateId, String filterFieldJson, String screenType,
                                       String modelType, boolean hasBoard) {
        Intent mIntent = new Intent(context, ModelListActivity.class);
        mIntent.putExtra("templateId", templateId);
        mIntent.putExtra("filterFieldJson", filterFieldJson);
        mIntent.putExtra("screen", screenType);
        mIntent.putExtra("extra_model_type", modelType);
        mIntent.putExtra("hasBoard", hasBoard);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_model_list);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        templateId = intent.getStringExtra("templateId");
        modelType = intent.getStringExtra("extra_model_type");
        templateTitle = "业务对象数据列表";
        if (intent.hasExtra("screen")) {
            screenType = intent.getStringExtra("screen");
        }

        // The title opens the board-view dialog only when hasBoard was passed and screenType is
        // not "6".
        if (intent.getBooleanExtra("hasBoard", false) && !isSpecialScreen()) {
            titlebar.setTitleClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBoardDialog();
                }
            });

        }

        // A non-empty title extra replaces the default title until renderHeader overwrites it with
        // the template name from the server.
        if (intent.hasExtra("title")) {
            final String title = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                templateTitle = title;
            }
        }
        titlebar.setMainTitle(templateTitle);


        if (intent.hasExtra("filterFieldJson")) {
            filterFieldJson = intent.getStringExtra("filterFieldJson");
            showFilter = intent.getBooleanExtra("showFilter", true);
        }

        // The filter action is shown when filtering is allowed and no preset filter was passed;
        // the user preference chooses icon with text or icon only. Example: filterFieldJson "[]"
        // counts as no filter, so the action is shown.
        if (showFilter && (TextUtils.isEmpty(filterFieldJson) || "[]".equals(filterFieldJson))) {
            if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
                titlebar.setAction1WithTitle("a00_01_yc_xs", "筛选", this);
            } else {
                titlebar.setAction1("a00_01_yc_xs", this);
            }

        } else {
            titlebar.hideAction1();
        }

        // Subscribed here, before any fragment exists; the handler then finds no fragment and does
        // nothing.
        subscribeRouteRefresh();
    }

    private boolean isSpecialScreen() {
        // True only for screenType "6".
        return !TextUtils.isEmpty(screenType) && "6".equals(screenType);
    }


    private void subscribeRouteRefresh() {
        // Each RouteListRefreshEvent reloads the single list fragment if there is one. Otherwise
        // it reloads every pager fragment that is currently added. Before renderHeader runs, both
        // are empty and nothing happens.
        routeRefreshSubscription = RxBus.getInstance().toObservable(RouteListRefreshEvent.class).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                RouteListRefreshEvent refreshEvent = (RouteListRefreshEvent) o;
                onRouteListRefresh(refreshEvent);
            }

            public void onRouteListRefresh(RouteListRefreshEvent refreshEvent) {
                if (null != objectListFragment) {
                    objectListFragment.reload();
                } else {
                    if (mViewPager != null) {
                        for (BaseFragment fragment : fragments) {
                            ModelObjectListFragment modelFragment = (ModelObjectListFragment) fragment;
                            if (fragment != null && fragment.isAdded()) {
                                modelFragment.reload();
                            }
                        }
                    }

                }
            }
        });
    }


    @Override
    public void initData() {
        super.initData();

        loadTemplate(templateId);
    }

    public void loadTemplate(String templateId) {
        loadDialog.show();
        // The second argument is always empty here, and screenType may be null. onFailed and
        // onError close the load dialog explicitly.
        ApiManager.getReportService().listColumns(templateId, "", this.screenType)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        ObjectHeaderBean objectHeaderBean = (ObjectHeaderBean) o;
                        renderHeader(objectHeaderBean);
                    }

                    public void renderHeader(ObjectHeaderBean objectHeaderBean) {

                        // A null header skips this block and falls through to the single-list
                        // branch below, with no tab map.
                        if (null != objectHeaderBean) {
                            headerBean = objectHeaderBean;

                            // From here the server's template name is the title. It is also the
                            // title used when sharing by QR code.
                            templateTitle = objectHeaderBean.getTemplateName();
                            titlebar.setMainTitle(templateTitle);


                            //二维码分享
                            if (objectHeaderBean.isHasQRCodeShareBtn()) {
                                // The share action is added only when the header enables it,
                                // styled by the same text preference as the filter action.
                                if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
                                    titlebar.setAction4WithTitle("a00_01_yc_fx", "分享", ModelListActivity.this);
                                } else {
                                    titlebar.setAction4("a00_01_yc_fx", ModelListActivity.this);
                                }
                            }

                        }


                        // Two or more tabs use the pager. Zero or one tab uses the single
                        // fragment, with that tab's map or with null.
                        if (objectHeaderBean != null
                                && objectHeaderBean.getTabSetList() != null
                                && objectHeaderBean.getTabSetList().size() > 1) {
                            noTabSet = false;
                            List<Map<String, Object>> tabList = objectHeaderBean.getTabSetList();
                            dataErrorView.hide();
                            tabSetList = tabList;
                            int size = tabList.size();
                            String[] titles = new String[size];

                            // Up to three tabs share the width equally, while more tabs each get a
                            // fixed width of a third of the screen minus 20. Example: a screen
                            // 1080 wide gives 1080 / 3 - 20 = 340 per tab.
                            if (size > 1 && size <= 3) {
                                mSlidingTabLayout.setTabSpaceEqual(true);
                            } else if (size > 3) {
                                int tabWidth = ScreenUtils.getScreenWidth() / 3 - 20;
                                mSlidingTabLayout.setTabWidth(tabWidth);
                            }

                            // Each page title is the tab's name value. Each fragment gets the same
                            // template, filter and screen type plus its own tab map, and the
                            // activity is passed as the visibility callback.
                            for (int i = 0; i < size; i++) {
                                titles[i] = StrUtils.valueOf(tabList.get(i).get("name"));
                                fragments.add(ModelObjectListFragment.newInstance(ModelListActivity.this.templateId, tabList.get(i),
                                        filterFieldJson, screenType, ModelListActivity.this));
                            }

                            // Fragments are appended to the field list, which the refresh handler,
                            // the filter action and onActivityResult index by the pager's current
                            // item.
                            pagerAdapter = new ThemeFragmentAdapter(getSupportFragmentManager(), fragments, titles);

                            mViewPager.setAdapter(pagerAdapter);
                            // Keeps one page on each side of the current one alive.
                            mViewPager.setOffscreenPageLimit(1);
                            mSlidingTabLayout.setViewPager(mViewPager);
                            mTabLayout.setVisibility(View.VISIBLE);
                            mFrameLayout.setVisibility(View.GONE);

                        } else {
                            //查询数据列表
                            Map<String, Object> map = null;
                            if (objectHeaderBean != null
                                    && objectHeaderBean.getTabSetList() != null
                                    && objectHeaderBean.getTabSetList().size() > 0) {
                                noTabSet = false;
                                map = objectHeaderBean.getTabSetList().get(0);
                            } else {
                                noTabSet = true;
                            }
                            mTabLayout.setVisibility(View.GONE);
                            mFrameLayout.setVisibility(View.VISIBLE);
                            objectListFragment = ModelObjectListFragment.newInstance(ModelListActivity.this.templateId, map, filterFieldJson, screenType,
                                    ModelListActivity.this);
                            // Targets fragment_layout, the frame made visible just above.
                            objectListFragment.setContainerId(R.id.fragment_layout);
                            switchContent(objectListFragment);

                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        closeLoadDialog();
                    }
                }, 2, true));
    }


    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_action_layout1:
                //数据列表筛选
                if (objectListFragment == null && fragments.isEmpty()) {
                    // Before the header loads there is no fragment to filter, so the tap is
                    // ignored.
                    break;
                }
                if (objectListFragment == null) {
                    // In tab mode the filter is built from the page being viewed. Both branches
                    // pass the visible fields, noTabSet, the fragment's isDefault and request code
                    // 6027, whose result comes back through onActivityResult.
                    ModelObjectListFragment currentFragment = (ModelObjectListFragment) fragments.get(mViewPager.getCurrentItem());
                    ModelListFilterActivity.startForResult(this, filterFields(currentFragment.filterFields, currentFragment.bindSelectClick()),
                            noTabSet, currentFragment.isDefault, templateId, 6027);
                } else {
                    ModelListFilterActivity.startForResult(this, filterFields(objectListFragment.filterFields, objectListFragment.bindSelectClick()),
                            noTabSet, objectListFragment.isDefault, templateId, 6027);
                }
                break;

            case R.id.base_title_action_layout4:

                // Opens the share dialog whose action renderHeader added.
                showQRCodeShare();

                break;
        }

    }

    /**
     * 利用字段json重新构建筛选字段
     */
    public List<ObjectFieldBean> filterFields(List<ObjectFieldBean> filterFields, Map<String, Object> tabHtmlJson) {

        // Fields are narrowed to the tab's own field list only when the header has tabs and a
        // non-empty tab map was given. Otherwise all fields go on to the visibility check.
        List<ObjectFieldBean> temp = new ArrayList<>();

        if (headerBean != null && headerBean.getTabSetList() != null && headerBean.getTabSetList().size() > 0
                && tabHtmlJson != null && !tabHtmlJson.isEmpty()) {
            // The tab map's tabHtmlJson value is parsed as a list of field maps. If that gives
            // null or nothing, an empty list is returned at once, skipping the visibility check.
            String tabHtmlJsonStr = StrUtils.valueOf(tabHtmlJson.get("tabHtmlJson"));
            List<Map<String, Object>> filterFieldsJson = JsonUtils.parseMapList(tabHtmlJsonStr);

            if (filterFieldsJson == null || filterFieldsJson.size() <= 0) {
                return temp;
            }

            // Keeps the order of filterFields, not of the JSON, and adds each field at most once.
            // Example: fields [a, b, c] with JSON fields [c, a] give [a, c].
            for (ObjectFieldBean object : filterFields) {
                //匹配筛选字段
                for (Map<String, Object> map : filterFieldsJson) {
                    if (object.getField().equals(map.get("field"))) {
                        temp.add(object);
                        break;
                    }
                }
            }


        } else {
            temp.addAll(filterFields);
        }

        //过滤掉那些设置为不显示的字段
        List<ObjectFieldBean> newList = new ArrayList<>();
        for (ObjectFieldBean field : temp) {
            // Only fields whose isShow is "0" or empty are kept; any other value drops the field.
            // Continuing the example, if a has isShow "1", the result is [c].
            if (TextUtils.equals("0", field.getIsShow()) || TextUtils.isEmpty(field.getIsShow())) {
                newList.add(field);
            }
        }

        return newList;
    }

    private void showBoardDialog() {
        SingleSelectDialog dialog = new SingleSelectDialog(this, "看板视图");
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String item) {
                // Only the first option acts. It stores the board config value "1" for this
                // template, opens the board screen with the current title and closes this list.
                if (position == 0) {
                    ModelListBoardHelper helper = new ModelListBoardHelper(ModelListActivity.this);
                    helper.saveConfig(templateId, "1");

                    ModelBoardActivity.start(ModelListActivity.this, titlebar.getMainTitle(),
                            templateId, modelType);
                    finish();
                }
            }
        });
        dialog.show();
    }

    //二维码分享
    private void showQRCodeShare() {
        ModelQRCodeShareDialog dialog = new ModelQRCodeShareDialog(this);
        dialog.setSelectMode(true);
        dialog.setCallback(new ModelQRCodeShareDialog.ShareCallback() {
            @Override
            public void onShareTarget(String target) {
                // The "select" target opens the share-selection screen for the template. Any other
                // target, including null, is passed to QRCodeShareHelper with the current title.
                if (target != null && target.equals("select")) {
                    ShareSelectActivity.start(ModelListActivity.this, templateId);
                } else {
                    QRCodeShareHelper shareHelper = new QRCodeShareHelper(ModelListActivity.this);
                    shareHelper.shareProcess(templateId, null, templateTitle, target);
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded, whatever the request code. They go to the single
        // fragment or, in tab mode, to the current page.
        if (resultCode == RESULT_OK) {
            if (objectListFragment == null) {
                ModelObjectListFragment currentFragment = (ModelObjectListFragment) fragments.get(mViewPager.getCurrentItem());
                currentFragment.onActivityResult(requestCode, resultCode, data);
            } else {
                objectListFragment.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribed before super.onDestroy, so later refresh events no longer reach fragments
        // of this activity.
        if (routeRefreshSubscription != null && !routeRefreshSubscription.isUnsubscribed()) {
            routeRefreshSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onVisibilityChanged(boolean v) {
        // Called by the list fragments: true hides the filter action and false shows it again,
        // regardless of what initView chose.
        if (titlebar != null) {

            if (v) {
                titlebar.hideAction1();
            } else {
                titlebar.showAction1();
            }

        }
    }
}
