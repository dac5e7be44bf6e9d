/*
 * Hosts a screen that shows the same resource-application data in one of four fragment views:
 * chart, calendar, group and plain list. The user can switch among these views. The starting view
 * comes from the MagicResourceIntent extra, or from ModelPageJumpJudgmentUtils when that extra
 * names no view. Each show method first pulls the latest MagicResourceIntent back from the
 * fragment that was showing, then updates the title bar and swaps in its own fragment, creating it
 * on first use. viewType is the shared state that decides how title clicks, bus events and
 * activity results are handled. Events posted on RxBus reload the visible fragment until the
 * activity is destroyed.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MagicKeyApplyEvent;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.common.customview.dialog.drawer.DrawerListDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.magic_key.bean.MagicResourceIntent;
import com.sylarel.enplus.ui.magic_key.fragment.ApplyCalendarFragment;
import com.sylarel.enplus.ui.magic_key.fragment.ApplyChartFragment;
import com.sylarel.enplus.ui.magic_key.fragment.ApplyGroupFragment;
import com.sylarel.enplus.ui.magic_key.fragment.ApplyListFragment;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelResourceDsActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ModelJumpCallBackBean;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.tools.ModelPageJumpJudgmentUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 应用魔法钥匙
 *
 */
public class MagicKeyApplyActivity extends BaseScreenActivity {
    /**
     * Each view fragment is created on first use and then reused, so its state survives switching
     * away and back.
     */
    ApplyChartFragment chartFragment;//智能柜
    ApplyGroupFragment groupFragment;//分组视图
    ApplyCalendarFragment calendarFragment;//日历视图
    ApplyListFragment listFragment;//普通视图
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.title_more_iv)
    ImageView titleMoreIv;
    @BindView(R.id.title_sure_iv)
    ImageView sureIv;
    @BindView(R.id.title_action_img)
    ImageView actionImg;
    @BindView(R.id.add_iv)
    ImageView addIv;

    private MagicResourceIntent resourceIntent;//传递的数据
    /**
     * This value also decides which fragment syncResourceIntent reads from, and it stays at "1"
     * when no intent extra arrives.
     */
    private String viewType = "1";//视图类型 1-智能展示柜，2-日历视图，3-列表视图（分组），4-普通视图
    private String titleStr;//标题文本
    /**
     * selectedGroup and selectedItem together index groupTitles; for example (0, 2) picks the
     * third groupOptions entry for the title.
     */
    private int selectedGroup = 0;//左侧分组标题
    private int selectedItem = 0;//右侧分组标题
    private List<List<String>> groupTitles;//分组标题
    /**
     * This index into chartOptions is kept so the chart title survives switching to another view
     * and back.
     */
    private int selectedChartIndex = 0;//智能展示柜标题
    private String[] chartOptions = new String[]{"智能柜", "章桶"};//智能展示柜标题
    private String[] groupOptions = new String[]{"使用限制", "分类", "状态", "位置"};//分组视图标题
    private String[] statusOptions = new String[]{"状态"};//分组视图标题
    private DrawerListDialog drawerDialog;//抽屉弹框
    /**
     * This is held so onDestroy can stop the RxBus subscription.
     */
    private Subscription applyEventSubscription;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added by default so callers holding a non-activity Context can
     * start this screen.
     */
    public static void start(Context context, MagicResourceIntent intent) {
        start(context, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static void start(Context context, MagicResourceIntent intent, int flags) {
        Intent starter = new Intent(context, MagicKeyApplyActivity.class);
        // The key must match the one initView reads back.
        starter.putExtra("magickey_intent", intent);
        starter.addFlags(flags);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_magickey_chart);
        // The subscription is made once per creation, and the matching unsubscribe is in
        // onDestroy.
        subscribeToApplyEvent();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops the bus from calling handleEvent on a destroyed activity and keeps
        // it from holding this activity.
        if (applyEventSubscription != null && !applyEventSubscription.isUnsubscribed()) {
            applyEventSubscription.unsubscribe();
        }
        super.onDestroy();
    }
    private void subscribeToApplyEvent(){
        applyEventSubscription = RxBus.getInstance().toObservable(MagicKeyApplyEvent.class).subscribe(new Action1<MagicKeyApplyEvent>() {
            @Override
            public void call(MagicKeyApplyEvent magicKeyApplyEvent) {handleEvent(magicKeyApplyEvent);}
            // Only the fragment of the current view is reloaded, and in the plain list view ("4")
            // an event does nothing.
            public void handleEvent(MagicKeyApplyEvent event){
                // This guard drops events that arrive while the activity is closing.
                if(isFinishing() || isDestroyed()){
                    return;
                }
                if("1".equals(viewType)){
                    chartFragment.reload();
                }else if("2".equals(viewType)){
                    calendarFragment.reload();
                }else if("3".equals(viewType)){
                    groupFragment.reload();
                }
            }
        });
    }
    @Override
    public void initView() {
        sureIv.setImageResource(R.mipmap.a00_01_yc_shit);
        // A missing extra leaves viewType at its default "1", so the chart view opens. An extra
        // whose first view is empty falls through to jumpToDefaultView.
        resourceIntent = (MagicResourceIntent) getIntent().getSerializableExtra("magickey_intent");
        if (resourceIntent != null) {
            titleStr = resourceIntent.getTitleStr();
            viewType = resourceIntent.getFirstView();
        }

        if (TextUtils.isEmpty(viewType)) {
            jumpToDefaultView();
        } else {
            showViewByType();
        }

    }

    /**
     * 根据视图类型展示不同视图
     */
    private void showViewByType() {
        // Any value outside "1" to "4" shows no fragment.
        if ("4".equals(viewType)) {
            showListView();
        } else if ("1".equals(viewType)) {
            showChartView();
        } else if ("2".equals(viewType)) {
            showCalendarView();
        } else if ("3".equals(viewType)) {
            showGroupView();
        }
    }

    /**
     * 跳转到默认视图
     */
    private void jumpToDefaultView() {
        // The view is shown only from inside the callback, and an empty view type from it falls
        // back to "1", the chart view.
        ModelPageJumpJudgmentUtils jumpJudgmentUtils = new ModelPageJumpJudgmentUtils(this);//判断是否跳转
        jumpJudgmentUtils.magicKeyApplyJump(new ModelPageJumpJudgmentUtils.IListener() {
            @Override
            public void callback(ModelJumpCallBackBean modelJumpCallBackBean) {
                //modelJumpCallBackBean中浏览类型 1-智能展示柜，2-日历视图，3-列表视图（分组），4-普通视图
                viewType = TextUtils.isEmpty(modelJumpCallBackBean.getViewType()) ? "1" : modelJumpCallBackBean.getViewType();
                showViewByType();
            }
        });
    }

    private void showChartView() {
        // This must run before viewType changes below, because it reads the intent from the
        // fragment that was showing. For example, moving from "4" to "1" takes listFragment's
        // copy, so changes made there carry over.
        syncResourceIntent();
        titleTv.setText(StrUtils.valueOf((Object) chartOptions[selectedChartIndex]));
        titleMoreIv.setVisibility(View.VISIBLE);
        // The chart, calendar and group views show the title dropdown and add button and hide the
        // filter icon; the list view does the opposite.
        addIv.setVisibility(View.VISIBLE);
        actionImg.setVisibility(View.GONE);
        viewType = "1";
        if (chartFragment == null) {
            chartFragment = new ApplyChartFragment();
            chartFragment.setContainerId(R.id.fragment_content);
        }
        chartFragment.setIntent(resourceIntent);
        switchContent(chartFragment);
    }

    private void showCalendarView() {
        syncResourceIntent();
        // The calendar title is the current resource name, later replaced through the fragment's
        // name listener or by a resource picked through request 6007.
        titleTv.setText(StrUtils.valueOf((Object) resourceIntent.getResourceName()));
        titleMoreIv.setVisibility(View.VISIBLE);
        addIv.setVisibility(View.VISIBLE);
        actionImg.setVisibility(View.GONE);
        viewType = "2";
        if (calendarFragment == null) {
            calendarFragment = new ApplyCalendarFragment();
            calendarFragment.setContainerId(R.id.fragment_content);
            // The listener is registered only when the fragment is first created, so it is
            // attached once.
            calendarFragment.setNameListener(new ApplyCalendarFragment.ResourceNameListener() {
                @Override
                public void onResourceNameChanged(String name) {
                    titleTv.setText(StrUtils.valueOf((Object) name));
                }
            });
        }
        calendarFragment.setIntent(resourceIntent);
        switchContent(calendarFragment);
    }

    private void showGroupView() {
        // groupTitles is built once, with the four groupOptions in group 0 and the single
        // statusOptions entry in group 1. With the initial selection (0, 0) the first title is
        // groupOptions[0].
        if (groupTitles == null) {
            groupTitles = new ArrayList<List<String>>();
            groupTitles.add(Arrays.asList(groupOptions));
            groupTitles.add(Arrays.asList(statusOptions));
        }
        syncResourceIntent();
        titleTv.setText(StrUtils.valueOf((Object) groupTitles.get(selectedGroup).get(selectedItem)));
        titleMoreIv.setVisibility(View.VISIBLE);
        addIv.setVisibility(View.VISIBLE);
        actionImg.setVisibility(View.GONE);
        viewType = "3";
        if (groupFragment == null) {
            groupFragment = new ApplyGroupFragment();
            groupFragment.setContainerId(R.id.fragment_content);
        }
        groupFragment.setIntent(resourceIntent);
        switchContent(groupFragment);
    }

    private void showListView() {
        syncResourceIntent();
        titleTv.setText(StrUtils.valueOf((Object) titleStr));
        titleMoreIv.setVisibility(View.GONE);
        addIv.setVisibility(View.GONE);
        actionImg.setVisibility(View.VISIBLE);
        viewType = "4";
        if (listFragment == null) {
            listFragment = new ApplyListFragment();
            listFragment.setContainerId(R.id.fragment_content);
        }
        // The list view always gets this template id set on the shared intent before the intent is
        // handed to the fragment.
        resourceIntent.setTemplateId("142356142656356334");
        listFragment.setIntent(resourceIntent);
        switchContent(listFragment);
    }

    /**
     * 从当前显示的视图取回最新的数据
     */
    private void syncResourceIntent() {
        // Only the fragment of the current view is read, and only if it exists. Otherwise
        // resourceIntent stays as it is, as on the first show after initView.
        if ("4".equals(viewType) && listFragment != null) {
            resourceIntent = listFragment.getIntent();
        } else if ("1".equals(viewType) && chartFragment != null) {
            resourceIntent = chartFragment.getIntent();
        } else if ("2".equals(viewType) && calendarFragment != null) {
            resourceIntent = calendarFragment.getIntent();
        } else if ("3".equals(viewType) && groupFragment != null) {
            resourceIntent = groupFragment.getIntent();
        }
    }

    /**
     * All bound title bar buttons route here, and the title area's action depends on viewType. The
     * chart view opens the chart option dialog, the calendar view opens the resource picker, and
     * the group view opens the drawer; in the list view the title area does nothing.
     */
    @SingleClick
    @OnClick({R.id.title_ll, R.id.title_action_img, R.id.title_back_iv, R.id.add_iv, R.id.title_sure_iv, R.id.my_apply_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.title_ll:
                if ("1".equals(viewType)) {
                    //智能柜
                    showChartOptionDialog();
                } else if ("2".equals(viewType)) {
                    //日历视图
                    ModelIntent modelIntent = new ModelIntent();
                    modelIntent.setFieldName("资源");
                    modelIntent.setFieldKey(ModelKey.APPLYGOODS);
                    modelIntent.putItemMap("templateId", "142354345348863344");
                    // 6007 must match the request code handled in onActivityResult, which writes
                    // the chosen resource into resourceIntent.
                    ModelResourceDsActivity.start(this, modelIntent, 6007);
                } else if ("3".equals(viewType)) {
                    //分组
                    showGroupFilterDialog();
                }
                break;
            case R.id.title_sure_iv:
                // The right title icon opens the view switch dialog.
                showViewSwitchDialog();
                break;
            case R.id.title_action_img:
                // The filter icon is only visible in the list view, and the call is still guarded
                // by viewType.
                if ("4".equals(viewType)) {
                    listFragment.openFilter();
                }
                break;
            case R.id.add_iv:
                // This opens a new-record form with the same template id the list view uses and
                // passes along the intent's add_btn value.
                ModelActIntent modelActIntent = new ModelActIntent.Builder().setTemplateId("142356142656356334").setModelType(ModelType.NEW).build();
                modelActIntent.putParamsValue("add_btn", resourceIntent.getAddBtn());
                BusinessModelActivity.start(this, modelActIntent);
                break;
        }
    }

    /**
     * 展示智能展示柜弹框
     */
    private void showChartOptionDialog() {
        // Dialog entries follow chartOptions, so index 0 sets resource type "0" on the chart
        // fragment and index 1 sets "1".
        SingleSelectDialog selectDialog = new SingleSelectDialog(this, chartOptions);
        selectDialog.show();
        selectDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int index, String value) {
                switch (index) {
                    case 0:
                        selectedChartIndex = 0;
                        chartFragment.setResourceType("0");
                        break;
                    case 1:
                        selectedChartIndex = 1;
                        chartFragment.setResourceType("1");
                        break;
                }
                titleTv.setText(StrUtils.valueOf((Object) chartOptions[index]));
            }
        });
    }

    /**
     * 展示视图切换弹框
     */
    private void showViewSwitchDialog() {
        // Dialog indices 0 to 3 map to view types "1", "2", "3" and "4" in order. Each goes
        // through its show method, so the intent is synced first.
        SingleSelectDialog dialog = new SingleSelectDialog(this, "资源视图", "日历视图", "分组视图", "普通视图");
        dialog.show();
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int idx, String value) {
                switch (idx) {
                    case 0:
                        showChartView();//展示智能柜视图
                        break;
                    case 1:
                        showCalendarView();//展示日历视图
                        break;
                    case 2:
                        showGroupView();//展示分组视图
                        break;
                    case 3:
                        showListView();//展示普通视图
                        break;
                }
            }
        });
    }

    /**
     * 展示分组视图切换弹框
     */
    private void showGroupFilterDialog() {
        // A new dialog is built on each open, and the current selectedGroup and selectedItem are
        // passed so the drawer marks the present choice.
        drawerDialog = new DrawerListDialog(this);
        if (!drawerDialog.isShowing()) {
            drawerDialog.show();
        }
        drawerDialog.setTitle("分组选择");
        drawerDialog.setData(Arrays.asList(chartOptions), selectedGroup, groupTitles, selectedItem);
        drawerDialog.setOnSelectedClickListener(new DrawerListDialog.SelectItemClickListener() {
            @Override
            public void onSelectItemClickListener(int group, int position) {
                selectedGroup = group;
                selectedItem = position;
                // The picked cell is mapped to a group key for the fragment. For example, (0, 2)
                // sets "goodsStatus" and titles the bar with groupTitles[0][2], and (1, 0) sets
                // "ztStatus".
                if (group == 0) {
                    switch (position) {
                        case 0:
                            groupFragment.setStatus("useLimit");
                            break;
                        case 1:
                            groupFragment.setStatus("goodsClass");
                            break;
                        case 2:
                            groupFragment.setStatus("goodsStatus");
                            break;
                        case 3:
                            groupFragment.setStatus("location");
                            break;
                    }
                } else if (group == 1) {
                    if (position == 0) {
                        groupFragment.setStatus("ztStatus");
                    }
                }
                titleTv.setText(StrUtils.valueOf((Object) groupTitles.get(group).get(position)));
                drawerDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 6007) {
                //资源
                if (null == data || !data.hasExtra("model_intent")) {
                    return;
                }
                ModelIntent modelIntent = (ModelIntent) data.getSerializableExtra("model_intent");
                if (!modelIntent.isHasItemObj()) {
                    return;
                }
                // The item object is cast unchecked, and any exception while reading it is printed
                // and the result dropped.
                try {
                    List<Map<String, Object>> list = (List<Map<String, Object>>) modelIntent.getItemObj();
                    if (null != list && list.size() > 0) {
                        // Only the first picked map is used, and only while the calendar view is
                        // showing. Its name and id plus the picker's resourceType replace the
                        // calendar's resource, and then the calendar reloads.
                        if ("2".equals(viewType)) {
                            Map<String, Object> pairValue = list.get(0);
                            resourceIntent.setResourceName(StrUtils.valueOf(pairValue.get("name")));
                            resourceIntent.setResourceId(StrUtils.valueOf(pairValue.get("id")));
                            resourceIntent.setResourceType(StrUtils.valueOf(modelIntent.getItemMapValue("resourceType")));
                            titleTv.setText(resourceIntent.getResourceName());
                            calendarFragment.reloadWithIntent(resourceIntent);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == 6027) {
                //普通视图跳转过来的
                if ("4".equals(viewType)) {
                    // Results for request 6027 are forwarded to the list fragment only while the
                    // list view is showing.
                    listFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
