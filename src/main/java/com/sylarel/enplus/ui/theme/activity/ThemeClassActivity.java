/*
 * Hosts one theme's records in a single fragment container and switches it among list, calendar,
 * grouping and board views chosen from server-supplied tabs. initView reads the extras set by
 * start. Then loadTabs fetches the view tabs and opens the first one, while loadTitleIcon decides
 * whether the title leads to the shared-tabs screen. The switch button calls loadTabs again, this
 * time to fill a picker dialog whose choice arrives in switchListener. currentMode records which
 * fragment is shown, and both the filter button and onActivityResult dispatch on it, so each show
 * method sets it before swapping content. Clicks pass through an AspectJ around-closure before
 * reaching handleClick.
 */
package com.sylarel.enplus.ui.theme.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.frame.skin.ResourceUtils;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectBean;
import com.sylarel.enplus.ui.model.activity.BoardFilterActivity;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.theme.bean.QueryTabs;
import com.sylarel.enplus.ui.theme.bean.ThemeSwitchData;
import com.sylarel.enplus.ui.theme.callback.ThemeFieldListener;
import com.sylarel.enplus.ui.theme.dialog.ThemeSwitchView;
import com.sylarel.enplus.ui.theme.fragment.BoardFragment;
import com.sylarel.enplus.ui.theme.fragment.ContrastFragment;
import com.sylarel.enplus.ui.theme.fragment.GroupingFragment;
import com.sylarel.enplus.ui.theme.fragment.ResourceFragment;
import com.sylarel.enplus.ui.theme.fragment.ThemeCalendarFragment;
import com.sylarel.enplus.ui.theme.fragment.ThemeListFragment;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ThemeClassActivity extends BaseScreenActivity implements View.OnClickListener,
        ThemeFieldListener {

    /**
     * Built once when the class loads and shared by every instance; onClick passes it to
     * Factory.makeJP to describe each click.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    @BindView(R.id.title_back_iv)
    ImageView backIv;
    @BindView(R.id.title_Shared)
    TextView filterIv;
    @BindView(R.id.theme_title)
    TextView mTitle;
    @BindView(R.id.fragment)
    FrameLayout mFrameLayout;
    @BindView(R.id.theme_title_icon)
    ImageView titleImg;
    @BindView(R.id.title_sure_iv)
    TextView sureIv;

    private List<ObjectFieldBean> fieldList;
    /**
     * 1 list, 2 calendar, 3 grouping, 4 resource, 5 contrast, 6 board; set by the show methods and
     * read by the filter button and onActivityResult.
     */
    private int currentMode;
    /**
     * Each fragment is created on first use and reused afterwards, so the ids passed when it was
     * created stay in effect.
     */
    private ThemeListFragment listFragment;
    private ThemeCalendarFragment calendarFragment;
    private GroupingFragment groupingFragment;
    ResourceFragment resourceFragment;
    ContrastFragment contrastFragment;
    BoardFragment boardFragment;
    private boolean showChanged = false;
    private SelectBean selectBean;
    private String themeName;
    private String viewId;
    private String templateId;
    private String currentTitle;
    private boolean hasBoard;
    /**
     * Tabs handed to the list fragment; once loadListTabs succeeds this is never null, because a
     * null or empty reply becomes an empty list.
     */
    private List<QueryTabs> fragmentTabs;
    /**
     * Last reply of loadTabs, possibly null; the board's selection listener scans it for the first
     * list-type tab.
     */
    private List<QueryTabs> queryTabs;

    /**
     * Acts on a picker choice by its type string: "1" loads the list, "2" the calendar, "3"
     * grouping and "6" the board, which uses templateId rather than the chosen id. Any other
     * number is ignored, and a non-numeric type makes parseInt throw NumberFormatException.
     */
    private ThemeSwitchView.OnSwitchListener switchListener = (index, id, type) -> {
        switch (Integer.parseInt(type)) {
            case 1: loadListTabs(id); break;
            case 2: showCalendar(id, templateId); break;
            case 3: showGrouping(id, templateId); break;
            case 6: showBoard(templateId); break;
        }
    };

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ThemeClassActivity.java", ThemeClassActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.theme.activity.ThemeClassActivity",
                        "android.view.View", "view", "", "void"), 382);
    }

    /**
     * The extra keys here must match the ones initView reads. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity Context start this screen.
     */
    public static void start(Context context, String templateId, String themeName, String viewId, boolean hasBoard) {
        Intent intent = new Intent(context, ThemeClassActivity.class);
        intent.putExtra("templateId", templateId);
        intent.putExtra("theme_name", themeName);
        intent.putExtra("theme_viewId", viewId);
        intent.putExtra("hasBoard", hasBoard);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_theme_class);
    }

    @Override
    public void initView() {
        // The extras are read first because every request below is keyed by templateId.
        themeName = getIntent().getStringExtra("theme_name");
        viewId = getIntent().getStringExtra("theme_viewId");
        templateId = getIntent().getStringExtra("templateId");
        hasBoard = getIntent().getBooleanExtra("hasBoard", false);
        // The "我的" prefix stays until setTitleName replaces it.
        mTitle.setText("我的" + themeName);
        // Tab loading and the title-icon request run independently, so either reply may arrive
        // first.
        loadTabs(false);
        loadTitleIcon();
        // With text labels enabled the buttons show "筛选" and "切换" beside their icons; otherwise
        // only the icons are set.
        if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
            filterIv.setText("筛选");
            filterIv.setCompoundDrawables(ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_xs), null, null, null);
            sureIv.setText("切换");
            sureIv.setCompoundDrawables(ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_shit), null, null, null);
        }else {
            filterIv.setCompoundDrawables(ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_xs), null, null, null);
            sureIv.setCompoundDrawables(ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_shit), null, null, null);
        }
    }

    /**
     * Replaces the prefix in front of themeName; the stored prefix later decides the isShowMe flag
     * in handleClick.
     */
    public void setTitleName(String n) {
        this.currentTitle = n;
        mTitle.setText(n + themeName);
    }

    /**
     * Fetches the template's shared tabs only to toggle the title icon; failures leave the icon as
     * it is.
     */
    private void loadTitleIcon() {
        ApiManager.getWidgetService().getSharedTabs(templateId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<QueryTabs>>() {
                    @Override
                    public void onSuccess(List<QueryTabs> data) {
                        updateTitleIcon(data);
                    }

                    @Override
                    public void onFailed(int type, String message) {

                    }

                    @Override
                    public void onError(int type, Throwable t) {

                    }

                    // The icon's visibility doubles as the flag that handleClick checks before
                    // opening LookSharedActivity.
                    public void updateTitleIcon(List<QueryTabs> tabs) {
                        if (tabs == null || tabs.size() == 0) {
                            titleImg.setVisibility(View.GONE);
                        } else {
                            titleImg.setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }

    /**
     * With no set to false this opens the first tab; with true, from the switch button, it only
     * fills the picker dialog. On failure it falls back to openTab(null), which is the list view
     * keyed by viewId.
     */
    private void loadTabs(boolean no) {
        ApiManager.getWidgetService().getViewTabs(templateId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<QueryTabs>>() {

                    @Override
                    public void onSuccess(List<QueryTabs> data) {
                        handleTabs(data);
                    }

                    @Override
                    public void onFailed(int type, String message) {
                        openTab(null);
                    }

                    @Override
                    public void onError(int type, Throwable t) {
                        openTab(null);
                    }

                    public void handleTabs(List<QueryTabs> data) {
                        // The switch button is hidden when there is at most one tab and no board
                        // to switch to, e.g. a single list tab with hasBoard false.
                        if (data == null || data.size() <= 1) {
                            if (!hasBoard) {
                                sureIv.setVisibility(View.GONE);
                            }
                        }
                        // Stored before either branch so the board's selection listener sees the
                        // latest tabs.
                        queryTabs = data;
                        if (no) {
                            List<ThemeSwitchData> list = new ArrayList<>();
                            for (QueryTabs tabs : (data == null ? new ArrayList<QueryTabs>() : data)) {
                                list.add(new ThemeSwitchData(tabs.getName(), tabs.getId(), tabs.getType()));
                            }
                            if (hasBoard) {
                                // The board entry has an empty id and type "6"; switchListener
                                // maps it to showBoard with templateId.
                                list.add(new ThemeSwitchData("看板视图", "", "6"));
                            }
                            ThemeSwitchView.showSwitchWithData(ThemeClassActivity.this, "视图", list, switchListener);
                            return;
                        }
                        if (data == null || data.isEmpty()) {
                            openTab(null);
                            return;
                        }
                        // Only the first tab is opened: type "1" shows the list and "2" the
                        // calendar; other types leave the container empty.
                        String tabId = data.get(0).getType();
                        switch (tabId) {
                            case "1":
                                openTab(data.get(0).getId());
                                break;
                            case "2":
                                currentMode = 2;
                                showCalendar(data.get(0).getId(), templateId);
                                break;
                        }
                    }
                }));
    }

    /**
     * Sets list mode and loads list tabs, falling back to viewId when no tab id is given, as after
     * a failed or empty loadTabs reply.
     */
    private void openTab(String tabId) {
        currentMode = 1;
        if(currentMode==1){
            loadListTabs((tabId == null) ? viewId : tabId);
        }else {
            showCalendar((tabId == null) ? viewId : tabId, templateId);
        }
    }

    /**
     * The request is keyed by templateId and viewId; id only selects the tab handed to showList. A
     * failure hides the fragment container.
     */
    private void loadListTabs(String id) {
        loadDialog.show();
        ApiManager.getWidgetService().getListTabs(templateId, viewId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<QueryTabs>>() {
                    @Override
                    public void onSuccess(List<QueryTabs> data) {
                        handleTabList(data);
                    }

                    @Override
                    public void onFailed(int type, String message) {
                        mFrameLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int type, Throwable t) {
                        mFrameLayout.setVisibility(View.GONE);
                    }

                    public void handleTabList(List<QueryTabs> data) {
                        if (data == null || data.size() == 0) {
                            fragmentTabs = new ArrayList<>();
                        } else {
                            fragmentTabs = data;
                        }
                        // Called even with an empty list, so the list fragment is still shown.
                        showList(fragmentTabs, id, templateId);
                    }
                }, 2));
    }

    /**
     * Sets calendar mode and shows the filter button again, since a board's onConditionsLoaded may
     * have hidden it.
     */
    private void showCalendar(String tabId, String tid) {
        currentMode = 2;
        filterIv.setVisibility(View.VISIBLE);
        if (calendarFragment == null) {
            calendarFragment = ThemeCalendarFragment.newInstance(true, tabId, tid);
            calendarFragment.setContainerId(R.id.fragment);
        }
        switchContent(calendarFragment);
    }

    private void showList(List<QueryTabs> tabs, String tabId, String tid) {
        currentMode = 1;
        filterIv.setVisibility(View.VISIBLE);
        if (listFragment == null) {
            listFragment = ThemeListFragment.newInstance(true, tabs, tabId, tid);
            listFragment.setContainerId(R.id.fragment);
        }
        switchContent(listFragment);
    }

    private void showGrouping(String tabId, String tid) {
        currentMode = 3;
        filterIv.setVisibility(View.VISIBLE);
        if (groupingFragment == null) {
            groupingFragment = GroupingFragment.newInstance(true, tabId, tid);
            groupingFragment.setContainerId(R.id.fragment);
        }
        switchContent(groupingFragment);
    }

    /**
     * Shows the board for templateId and reattaches the listener on each call. A selection
     * switches to the first list-type tab in queryTabs; it creates the list fragment with
     * fragmentTabs if needed and passes a non-empty extraFilter. If there is no list-type tab, the
     * selection is dropped.
     */
    private void showBoard(String boardId) {
        currentMode = 6;
        filterIv.setVisibility(View.VISIBLE);
        if (boardFragment == null) {
            boardFragment = BoardFragment.newInstance(true, "", boardId);
            boardFragment.setContainerId(R.id.fragment);
        }
        boardFragment.setFilterListener(new BoardFragment.BoardFilterListener() {
            @Override
            public void onSelectionChanged(String extraFilter) {
                if (queryTabs == null || queryTabs.size() <= 0) {
                    return;
                }
                for (QueryTabs tabs : queryTabs) {
                    if (Integer.parseInt(tabs.getType()) == 1) {
                        currentMode = 1;
                        if (listFragment == null){
                            listFragment = ThemeListFragment.newInstance(true, fragmentTabs, tabs.getId(), boardId);
                            listFragment.setContainerId(R.id.fragment);
                        }
                        if (!TextUtils.isEmpty(extraFilter)){
                            listFragment.setExtraFilter(extraFilter);
                        }
                        switchContent(listFragment);
                        return;
                    }
                }
            }

            @Override
            public void onConditionsLoaded(boolean available) {
                // A board without filter conditions hides the filter button; showing another view
                // makes it visible again.
                if (!available){
                    filterIv.setVisibility(View.GONE);
                }
            }
        });
        switchContent(boardFragment);
    }

    /**
     * The resource and contrast views set modes 4 and 5 and leave the filter button as it is; in
     * those modes the filter button does nothing.
     */
    private void showResource() {
        currentMode = 4;
        if (resourceFragment == null) {
            resourceFragment = ResourceFragment.newInstance(true);
            resourceFragment.setContainerId(R.id.fragment);
        }
        switchContent(resourceFragment);
    }

    private void showContrast() {
        currentMode = 5;
        if (contrastFragment == null) {
            contrastFragment = ContrastFragment.newInstance(true);
            contrastFragment.setContainerId(R.id.fragment);
        }
        switchContent(contrastFragment);
    }

    /**
     * Static so the closure can call it with the activity it captured. Back finishes the screen,
     * and the switch button reloads the tabs into the picker. The title opens LookSharedActivity,
     * and the filter button opens a filter screen for the current mode.
     */
    static final void handleClick(ThemeClassActivity activity, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                activity.finish();
                break;
            case R.id.title_sure_iv:
                activity.loadTabs(true);
                break;
            case R.id.theme_title:
                if (activity.titleImg.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent();
                    intent.putExtra("templateId", activity.templateId);
                    // isShowMe is true only when a prefix other than "我的" was set: a currentTitle
                    // of "Team" gives true, while null, empty or "我的" gives false.
                    intent.putExtra("isShowMe", !TextUtils.isEmpty(activity.currentTitle) && !activity.currentTitle.equals("我的") ? true : false);
                    activity.goActivity(LookSharedActivity.class, intent);
                }
                break;
            case R.id.title_Shared:
                // List and calendar open FilterActivity only when their fragment has fields
                // loaded; request code 2006 brings the result back through onActivityResult.
                if (activity.currentMode == 1) {
                    if (activity.listFragment != null && activity.listFragment.getFieldList() != null && activity.listFragment.getFieldList().size() > 0) {
                        FilterActivity.start(activity, activity.listFragment.getFieldList(), "", activity.viewId, null, 2006);
                    }
                } else if (activity.currentMode == 2) {
                    if (activity.calendarFragment != null && activity.calendarFragment.getFieldList() != null && activity.calendarFragment.getFieldList().size() > 0) {
                        FilterActivity.start(activity, activity.calendarFragment.getFieldList(), "", activity.viewId, null, 2006);
                    }
                } else if (activity.currentMode == 3) {
                    if (activity.groupingFragment != null) {
                        FilterActivity.start(activity, activity.groupingFragment.buildSelectedJson(), "", activity.viewId, null, 2006);
                    }
                } else if (activity.currentMode == 6) {
                    if (activity.boardFragment != null) {
                        BoardFilterActivity.startWithFilter(activity, activity.boardFragment.buildSelectedJson());
                    }
                }
                break;
        }
    }

    // Clicks pass through SingleClickAspect, which then runs handleClick.
    @Override
    @SingleClick
    @OnClick({R.id.theme_title, R.id.title_sure_iv, R.id.title_Shared, R.id.title_back_iv})
    public void onClick(View view) {
        try {
            // The join point records this activity and the clicked view. The same values go into
            // the state array in the order ThemeClassClickClosure reads them: activity, view, join
            // point.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            // The closure carries everything needed to call handleClick later; any Throwable
            // raised here is rethrown unchanged through rethrow.
            aspect.arountJoinPoint(new ThemeClassClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Filter results (code 2006 with RESULT_OK) go to the fragment of the current mode; every
        // other result reaches the board fragment, and only while the board is showing.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2006 && resultCode == RESULT_OK) {
            if (currentMode == 2) {
                calendarFragment.onActivityResult(requestCode, resultCode, data);
            } else if (currentMode == 1) {
                listFragment.onActivityResult(requestCode, resultCode, data);
            } else if (currentMode == 3) {
                groupingFragment.onActivityResult(requestCode, resultCode, data);
            } else if (currentMode == 6) {
                boardFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (currentMode == 6) {
            boardFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Stores the flag and the field list reported through ThemeFieldListener.
     */
    @Override
    public void onShowChanged(boolean b) {
        showChanged = b;
    }

    @Override
    public void onFieldsChanged(List<ObjectFieldBean> fieldList) {
        this.fieldList = fieldList;
    }

    @Override
    public void initData() {

    }

    /**
     * Throws the given Throwable as is: because T is inferred as unchecked, checked exceptions
     * pass through without wrapping or a throws clause. It never returns; the RuntimeException
     * return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
