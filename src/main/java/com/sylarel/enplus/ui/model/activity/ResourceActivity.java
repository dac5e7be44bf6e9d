/*
 * Hosts three views of a resource in one container, a chart, a calendar and a plain list, each
 * backed by a fragment and chosen by viewType codes "1", "2" and "4". initView reads the
 * MagicResourceIntent and either shows its first view or asks ModelPageJumpJudgmentUtils to choose
 * one. Each show method first calls saveCurrentIntent to pull the current parameters out of the
 * outgoing fragment, then sets up the title bar, sets viewType and hands resourceIntent to the
 * incoming fragment. The title bar switches views through a dialog, opens filtering in list view,
 * starts a new record, and in calendar view picks a resource whose result updates the calendar.
 */
package com.sylarel.enplus.ui.model.activity;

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
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.magic_key.bean.MagicResourceIntent;
import com.sylarel.enplus.ui.magic_key.fragment.ApplyListFragment;
import com.sylarel.enplus.ui.model.activity.datasource.ModelResourceDsActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ModelJumpCallBackBean;
import com.sylarel.enplus.ui.model.fragment.ResourceCalendarFragment;
import com.sylarel.enplus.ui.model.fragment.ResourceChartFragment;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.tools.ModelPageJumpJudgmentUtils;

import java.util.List;
import java.util.Map;

/**
 * 资源查看视图
 */
public class ResourceActivity extends BaseScreenActivity {
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.title_more_iv)
    ImageView titleMoreIv;
    @BindView(R.id.title_sure_iv)
    ImageView sureIv;
    @BindView(R.id.title_action_img)
    ImageView actionImg;
    @BindView(R.id.title_share_img)
    ImageView shareImg;
    @BindView(R.id.add_iv)
    ImageView addIv;

    /**
     * Each fragment is created on first use and then kept, so switching back reuses the same
     * instance.
     */
    ApplyListFragment applyFragment;
    ResourceChartFragment chartFragment;
    ResourceCalendarFragment calendarFragment;
    /**记录当前视图类型*/
    private String viewType = "1";
    /**
     * Current screen parameters; replaced by the outgoing fragment's copy on each switch and
     * updated in place when a resource is picked.
     */
    private MagicResourceIntent resourceIntent;

    /**
     * 标题头部名称
     */
    private String titleStr;

    public static void start(Context context, MagicResourceIntent resourceIntent) {
        startWithFlags(context, resourceIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static void startWithFlags(Context context, MagicResourceIntent resourceIntent, int flags) {
        Intent intent = new Intent(context, ResourceActivity.class);
        intent.putExtra("resource_intent", resourceIntent);
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_resource);
    }

    @Override
    public void initView() {
        sureIv.setImageResource(R.mipmap.a00_01_yc_shit);
        //获取Intent参数
        resourceIntent = (MagicResourceIntent) getIntent().getSerializableExtra("resource_intent");
        // A missing intent leaves viewType at "1" and titleStr null; a present one overwrites
        // viewType with its first view, which may be empty.
        if (resourceIntent != null) {
            titleStr = resourceIntent.getTitleStr();
            viewType = resourceIntent.getFirstView();
        }

        //视图类型为空时交由跳转工具判断
        if (TextUtils.isEmpty(viewType)) {
            jumpToApplyPage();
        } else {
            dispatchView();
        }
    }

    private void dispatchView() {
        // Codes other than "4", "1" and "2" show no fragment.
        if ("4".equals(viewType)) {//表单列表
            showApplyList();
        } else if ("1".equals(viewType)) {   //图表视图
            showChart();
        } else if ("2".equals(viewType)) {
            showCalendar();
        }
    }

    private void jumpToApplyPage() {
        new ModelPageJumpJudgmentUtils(this).magicKeyApplyJump(new ModelPageJumpJudgmentUtils.IListener() {
            @Override
            public void callback(ModelJumpCallBackBean jumpBean) {
                // An empty view type from the callback falls back to "1", the chart view.
                viewType = TextUtils.isEmpty(jumpBean.getViewType()) ? "1" : jumpBean.getViewType();
                dispatchView();
            }
        });
    }

    private void showChart() {
        // Runs while viewType still names the outgoing view, so the intent comes from that
        // fragment before viewType is reassigned below; going from calendar ("2") to chart first
        // takes calendarFragment.buildIntent().
        saveCurrentIntent();
        titleTv.setText(StrUtils.toSafeString(titleStr));
        titleMoreIv.setVisibility(View.GONE);
        addIv.setVisibility(View.VISIBLE);
        actionImg.setVisibility(View.GONE);
        shareImg.setVisibility(View.GONE);
        viewType = "1";
        if (chartFragment == null) {
            chartFragment = new ResourceChartFragment();
            chartFragment.setContainerId(R.id.fragment_content);
        }
        // The fragment receives the current intent on every show, not only when created.
        chartFragment.setMagicIntent(resourceIntent);
        switchContent(chartFragment);
    }

    private void showCalendar() {
        saveCurrentIntent();

        // Unlike the other views, the calendar title shows the resource name rather than titleStr;
        // the listener below replaces it when the fragment reports a selected data source.
        titleTv.setText(StrUtils.toSafeString(resourceIntent.getResourceName()));
        titleMoreIv.setVisibility(View.VISIBLE);
        addIv.setVisibility(View.VISIBLE);
        actionImg.setVisibility(View.GONE);
        shareImg.setVisibility(View.GONE);
        viewType = "2";
        if (calendarFragment == null) {
            calendarFragment = new ResourceCalendarFragment();
            calendarFragment.setContainerId(R.id.fragment_content);
            calendarFragment.setDsListener(new ResourceCalendarFragment.DsSelectListener() {
                @Override
                public void onDsSelected(String title) {
                    titleTv.setText(StrUtils.toSafeString(title));
                }
            });
        }
        calendarFragment.applyIntent(resourceIntent);
        switchContent(calendarFragment);
    }

    /**
     * 跳转普通的表单列表
     */
    public void showApplyList() {
        saveCurrentIntent();

        titleTv.setText(StrUtils.toSafeString(titleStr));
        titleMoreIv.setVisibility(View.GONE);
        addIv.setVisibility(View.GONE);
        actionImg.setVisibility(View.VISIBLE);
        viewType = "4";
        if (applyFragment == null) {
            applyFragment = new ApplyListFragment();
            // The share button and the title it uses are given to the fragment only on first
            // creation; shareImg visibility is not set here.
            applyFragment.setShareButton(shareImg, StrUtils.toSafeString(titleStr));
            applyFragment.setContainerId(R.id.fragment_content);
        }
        applyFragment.setIntent(resourceIntent);
        switchContent(applyFragment);
    }

    /**
     * Reads the intent back from the fragment that matches viewType, if it exists, so changes made
     * inside it carry over to the next view; an unknown viewType or a fragment not yet created
     * leaves resourceIntent as it is.
     */
    private void saveCurrentIntent() {
        if ("4".equals(viewType)) {//apply
            if (applyFragment != null) {
                resourceIntent = applyFragment.getIntent();
            }
        } else if ("1".equals(viewType)){//chart
            if (chartFragment != null) {
                resourceIntent = chartFragment.getMagicIntent();
            }
        } else if ("2".equals(viewType)) {//cale
            if (calendarFragment != null) {
                resourceIntent = calendarFragment.buildIntent();
            }
        }
    }

    @SingleClick
    @OnClick({R.id.title_back_iv, R.id.title_ll, R.id.title_sure_iv, R.id.add_iv, R.id.title_action_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv://返回的位置
                finish();
                break;
            case R.id.title_ll://跳转到资源选择的位置
                // The resource picker opens only in calendar view; its result returns under
                // request code 6007.
                if ("2".equals(viewType)) {
                    ModelIntent modelIntent = new ModelIntent();
                    modelIntent.setFieldName("资源");
                    modelIntent.putItemMap("templateId", resourceIntent.getTemplateId());
                    ModelResourceDsActivity.start(this, modelIntent, 6007);
                }
                break;
            case R.id.title_sure_iv://视图切换
                showViewSwitchDialog();
                break;
            case R.id.title_action_img://头部操作
                // Filtering is offered only in list view.
                if ("4".equals(viewType)) {//表单列表
                    applyFragment.openFilter();
                }
                break;
            case R.id.add_iv:
                // Starts a new record of the resource's template, passing add_btn through as a
                // parameter.
                ModelActIntent intent = new ModelActIntent.Builder()
                        .setTemplateId(resourceIntent.getTemplateId())
                        .setModelType(ModelType.NEW)
                        .build();
                intent.putParamsValue("add_btn", resourceIntent.getAddBtn());
                BusinessModelActivity.start(this, intent);
                break;
            default:
                break;
        }
    }

    private void showViewSwitchDialog() {
        SingleSelectDialog dialog = new SingleSelectDialog(this, "资源视图", "日历视图", "普通视图");
        dialog.show();
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String value) {
                // Dialog positions 0, 1 and 2 map to chart, calendar and list, in the order of the
                // labels.
                switch (position) {
                    case 0:
                        showChart();
                        break;
                    case 1:
                        showCalendar();
                        break;
                    case 2:
                        showApplyList();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK.
        if (resultCode == -1) {
            if (requestCode == 6007) {
                if (data != null && data.hasExtra("model_intent")) {
                    ModelIntent modelIntent = (ModelIntent) data.getSerializableExtra("model_intent");
                    if (modelIntent.isHasItemObj()) {
                        try {
                            List<Map<String, Object>> itemList = (List<Map<String, Object>>) modelIntent.getItemObj();
                            if (itemList != null && itemList.size() > 0) {
                                // Only the first selected item is used; its name and id replace
                                // the resource in resourceIntent, then the title and calendar are
                                // refreshed from it.
                                Map<String, Object> item = itemList.get(0);
                                resourceIntent.setResourceName(StrUtils.toSafeString(item.get("name")));
                                resourceIntent.setResourceId(StrUtils.toSafeString(item.get("id")));

                                titleTv.setText(resourceIntent.getResourceName());
                                calendarFragment.reloadWithIntent(resourceIntent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            } else if (requestCode == 6007 && "4".equals(viewType)) {
                applyFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
