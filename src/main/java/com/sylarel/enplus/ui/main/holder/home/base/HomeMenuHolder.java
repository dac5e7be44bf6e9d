/*
 * Binds one home-screen menu row and turns taps on it into screen launches. bind takes the row's
 * menu object and a map of display values, sets the title, icon, progress bar and right-icon
 * visibility, and attaches click, long-click and right-icon listeners when a menu object exists.
 * Both click handlers map the menu data to a HomeMenuType through MainMenuTypeResolver and start
 * the matching screen. Several paths go through jumpToModel, which picks the destination inside a
 * ModelPageJumpJudgmentUtils callback. The fields menuItem, activity and classifyBean are written
 * during bind and read later by the handlers, so a tap acts on what the latest bind stored.
 */
package com.sylarel.enplus.ui.main.holder.home.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.pub.session.ActivityCodes;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.attendance.activity.SignInActivity;
import com.sylarel.enplus.ui.bill.activity.BillApprovedActivity;
import com.sylarel.enplus.ui.bill.activity.BillGroupTypeActivity;
import com.sylarel.enplus.ui.bill.activity.BillListActivity;
import com.sylarel.enplus.ui.bill.activity.BillOverActivity;
import com.sylarel.enplus.ui.bill.activity.BillPendActivity;
import com.sylarel.enplus.ui.chat.ui.activity.ContactsActivity;
import com.sylarel.enplus.ui.chat.ui.activity.RecentContactsActivity;
import com.sylarel.enplus.ui.chat.ui.pub.ChatKey;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.finance.activity.VoucherListActivity;
import com.sylarel.enplus.ui.invoice.activity.InvoiceScanActivty;
import com.sylarel.enplus.ui.invoice.activity.MyInvoiceListActivty;
import com.sylarel.enplus.ui.magic_key.activity.MagicKeyMyApplyListActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagicSetListActivity;
import com.sylarel.enplus.ui.mailbox.activity.MailBoxListActivity;
import com.sylarel.enplus.ui.main.home.BoardPicListPresenter;
import com.sylarel.enplus.ui.main.home.HomeReportDelegate;
import com.sylarel.enplus.ui.main.home.HomeTemplateList;
import com.sylarel.enplus.ui.main.home.MyFolderDelegate;
import com.sylarel.enplus.ui.main.home.base.MenuBase;
import com.sylarel.enplus.ui.main.home.MainMenuListPresenter;
import com.sylarel.enplus.ui.main.activity.NoticesActivity;
import com.sylarel.enplus.ui.main.activity.menu.MenuReportClassifyActivity;
import com.sylarel.enplus.ui.main.activity.menu.MenuSettingActivity;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.main.voice.MainMenuJumper;
import com.sylarel.enplus.ui.main.voice.MainMenuTypeResolver;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.ModelBoardActivity;
import com.sylarel.enplus.ui.model.activity.ModelClassifyActivity;
import com.sylarel.enplus.ui.model.activity.ModelListActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelJumpCallBackBean;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.tools.ModelPageJumpJudgmentUtils;
import com.sylarel.enplus.ui.more.activity.MyServiceListActivity;
import com.sylarel.enplus.ui.report_form.activity.ReportGroupTypeActivity;
import com.sylarel.enplus.ui.rules.activity.NewMyFolderActivity;
import com.sylarel.enplus.ui.rules.activity.RulesClassifyActivity;
import com.sylarel.enplus.ui.task.activity.TaskListActivity;
import com.sylarel.enplus.ui.theme.activity.ThemeClassActivity;
import com.sylarel.enplus.ui.trip.route.activity.BillRouteActivity;
import com.sylarel.enplus.ui.trip.route.activity.OrderListActivity;
import com.sylarel.enplus.ui.trip.route.activity.RouteListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 描述　:首页菜单
 */
public class HomeMenuHolder extends BaseHomeHolder<HomeNodeBean> implements ActivityCodes {

    /**
     * Menu object of the bound node. The handlers test or cast it to a concrete type
     * (HomeReportDelegate, BoardPicListPresenter, HomeTemplateList, MainMenuListPresenter,
     * MyFolderDelegate) to reach type-specific actions. When it is null, bind attaches no
     * listeners.
     */
    protected MenuBase menuItem;

    /******************* 通用视图 ********************/
    protected TextView titleView;//菜单标题
    protected TextView countView;//角标
    private ImageView iconView;//图标
    private ProgressBar loadProgressBar;//加载数据的进度条
    protected ImageView rightIconView;//右方更多，或者，设置图标

    /**
     * View visibility constant last applied to the progress bar. It also decides whether the right
     * icon may show.
     */
    protected int loadBarVisibility;

    /**
     * Replaced only when the display map carries a non-null classify_view entry, and otherwise
     * left as it was. The CLASSIFY menu cases read it on click.
     */
    private MainMenuClassifyBean classifyBean;
    /**
     * Refreshed from ActivityStack on every bind. Several click cases start screens with it
     * instead of getContext().
     */
    private BaseActivity activity;

    public HomeMenuHolder(ViewGroup parent, int viewType) {
        super(parent, viewType);
        titleView = findView(R.id.main_view_title_tv);
        countView = findView(R.id.main_view_count_tv);
        iconView = findView(R.id.main_view_icon_iv);
        loadProgressBar = findView(R.id.main_view_load_pbar);
        rightIconView = findView(R.id.main_view_right_iv);
        // StickyHeaderDecoration treats any child with this tag value as a section title, so every
        // menu row can become the floating header.
        itemView.setTag(R.id.rv_title,"rv_title");
    }

    @Override
    public void bind(HomeNodeBean homeNodeBean, int position) {
        itemView.setTag(R.id.rv_decoration,position != 0 ? "rv_decoration" : "");//第一个菜单去掉分割线
        // Captured at bind time, so later clicks launch from whatever activity was reported here.
        activity = ActivityStack.getInstance().getTopActivity();
        menuItem = (MenuBase) getNodeItem(homeNodeBean);
        if(menuItem != null) {
            // Captured as a final local so each listener carries the menu data of this bind.
            final MainMenuDataBean menuData = menuItem.getMenuData();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleMenuClick(menuData);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    MenuSettingActivity.start(getContext());
                    // Returning true consumes the long press, so no normal click follows after
                    // the settings page is opened.
                    return true;
                }
            });
            rightIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleRightIconClick(menuData);
                }
            });
        }

        // If the data is not a map, bind stops here. Listeners are already attached, but the
        // title, icon and visibilities keep earlier values.
        Map data = (Map) castTo(homeNodeBean.getData());
        if(data == null || !(data instanceof Map)) {
            return ;
        }

        String menuName = (String) MapUtils.getValue(data, "menu_name", "");

        /****************** 展示视图数据 ****************/
        if(titleView != null)
            titleView.setText(menuName);//标题

        // Zero means no icon, and the icon view's background is then left unchanged.
        int menuIcon = MapUtils.getInt(data, "menu_icon", 0);
        if(iconView != null && menuIcon != 0)
            iconView.setBackgroundResource(menuIcon);//图标
        // Report delegates always get the fixed report icon, overriding menu_icon.
        if(menuItem != null && menuItem instanceof HomeReportDelegate) {
            iconView.setBackgroundResource(R.mipmap.a02_02_01_baobcx);
        }

        //有菜单项时按数据决定进度条是否显示，否则显示进度条
        if(menuItem != null) {
            // A missing key gives GONE. A row without a menu object always shows the progress bar.
            loadBarVisibility = MapUtils.getInt(data, "load_Bar_visibility", View.GONE);
        }else {
            loadBarVisibility = View.VISIBLE;
        }

        loadProgressBar.setVisibility(loadBarVisibility);

        //如果加载进度条显示，then 隐藏'更多'按钮
        if(loadBarVisibility == View.VISIBLE) {
            // While loading, right_iv_visibility is ignored. For example, load_Bar_visibility
            // VISIBLE with right_iv_visibility VISIBLE still hides the right icon.
            rightIconView.setVisibility(View.GONE);
        } else {
            int rightVisibility = MapUtils.getInt(data, "right_iv_visibility", View.GONE);
            rightIconView.setVisibility(rightVisibility);
        }

        //分类底部的子子视图
        Object classifyObj = MapUtils.getValue(data, "classify_view", null);
        if(classifyObj != null) {
            // The cast expects the stored value to be a MainMenuClassifyBean.
            classifyBean = (MainMenuClassifyBean) classifyObj;
        }
    }

    /**
     * 处理点击事件
     * @param data
     */
    private void handleMenuClick(MainMenuDataBean data){

        // Types with no case here do nothing on tap.
        switch (MainMenuTypeResolver.getMenuType(data)) {
            case RECENT:
                //最近联系
                RecentContactsActivity.start(getContext());
                break;

            case BILL_PEND://待处理事项
                BillPendActivity.start(getContext());
                break;

            case BILL_APPROVE://事前申请
                BillGroupTypeActivity.start(getContext(), data.getRefId(), "事项申请");
                break;

            case BUSINESS_MODEL://我的业务
                ModelClassifyActivity.start(getContext());
                break;

            case TRIP_LIST://我的行程
                RouteListActivity.start(getContext());
                break;

            case ATTENDANCE://考勤打卡
                SignInActivity.start(getContext());
                break;

            case RULES://公共制度
                RulesClassifyActivity.start(getContext());
                break;

            case BILL_OVER://预算
                BillOverActivity.start(getContext());
                break;

            case BILL_LIST://我的借款
                BillListActivity.start(getContext());
                break;

            case NOTICES://通知公告
                NoticesActivity.start(getContext());
                break;

            case REPORT_FORM://我的报表
                ReportGroupTypeActivity.launch(getContext(), data.getRefId());
                break;

            case TRIP_ORDER://工单
                OrderListActivity.start(getContext());
                break;

            case BILL_APPROVED://已审批
                BillApprovedActivity.start(getContext());
                break;

            case MY_INVOICE:
                //我的发票
                MyInvoiceListActivty.start(getContext());
                break;

            case MY_TASK:
                //我的任务
                openTaskList(data);
                break;
            case MY_SERVICE:
                //我的服务
                MyServiceListActivity.start(getContext());
                break;

            // The empty THEME_CLASS block has no break, so it falls into BUSINESS_MENU. Both open
            // the template named in the ref data through jumpToModel with function type "2", and
            // do nothing when there is no ref data.
            case THEME_CLASS: {}
            //主题分类
            case BUSINESS_MENU: {
                //不是模块创建的工作台
                if (data.isHasRefData()) {

                    String modelTemplateId = data.getRefDataValue("id");
                    String modelTemplateName = data.getRefDataValue("name");
                    jumpToModel(getContext(), modelTemplateId, "2", modelTemplateName,data);
                }
                break;
            }

            //模块创建的工作台
            case MY_FOLDER:{
                NewMyFolderActivity.launch(getContext());
                break;
            }

            //我的资源
            case MY_RESOURCE: {
                openResourceModel(data);
                break;
            }

            case CLASSIFY_BOARD_MENU:
            case CLASSIFY_MENU:
                //分类底部的栏目 工作台和模块
                MainMenuJumper.openClassifyMenu(activity, classifyBean);
                break;
            case BOARD_MENU:
                //模块创建的非工作台
                String mdName = data.getRefDataValue("mdName");
                String refId = data.getRefDataValue("refId");
                String refType = data.getRefDataValue("refType");
                if(data != null && data.getRefData() != null && data.getRefData().containsKey("refData")) {
                    Map map = (Map) data.getRefData().get("refData");
                    mdName = StrUtils.valueOf(map.get("mdName"));
                    refId = StrUtils.valueOf(map.get("refId"));
                    refType = StrUtils.valueOf(map.get("refType"));
                }
                if(menuItem != null && menuItem instanceof BoardPicListPresenter) {
                    BoardPicListPresenter picPresenter = (BoardPicListPresenter) menuItem;
                    ModelBoardActivity.startWithPicList(activity, mdName, refId, refType, picPresenter.pics, null);
                }
                break;

            case MAGIC_APPLY://魔法申请
                MagicKeyMyApplyListActivity.start(activity);

                break;

            case MAGIC_SERVICE://魔法服务
                MagicSetListActivity.start(activity, 1);

                break;

            case VOUCHER_HANDLE://凭证报销
                VoucherListActivity.start(activity);

                break;

            case REPORT_CLASSIFY://报表分类
                // Attaches the delegate's template items to the menu data before handing that data
                // to the classify screen.
                if(menuItem == null || data == null || !(menuItem instanceof HomeReportDelegate)) return ;
                HomeReportDelegate reportDelegate = (HomeReportDelegate) menuItem;
                data.setTemplateList(reportDelegate.getTemplateItems());
                MenuReportClassifyActivity.start(activity, data);

                break;

            case REPORT_TEMPLATE://报表模板
                if(menuItem == null || !(menuItem instanceof HomeReportDelegate)) return ;
                HomeReportDelegate reportDelegate1 = (HomeReportDelegate) menuItem;
                reportDelegate1.openReport();

                break;

            case MAIL_MENU://邮箱服务
                openMailBox(activity);
                break;
        }
    }

    /**
     * The mailbox list opens only from the callback of mailBoxJump, so any check made there
     * decides whether it opens at all.
     */
    private static void openMailBox(final Context context) {
        new ModelPageJumpJudgmentUtils(context).mailBoxJump(new ModelPageJumpJudgmentUtils.MailBoxListener() {
            @Override
            public void callback() {
                MailBoxListActivity.start(context);
            }
        });
    }

    /**
     * 处理右侧图标点击事件
     * @param data
     */
    private void handleRightIconClick(MainMenuDataBean data){

        // The second action of a row, reached through the right icon. Types with no case here do
        // nothing. Each cast assumes menuItem's concrete class matches the resolved type.
        switch (MainMenuTypeResolver.getMenuType(data)) {
            case RECENT:
                //改为选择发起聊天
                SelectPersonOptions options = new SelectPersonOptions.Builder()
                        .setTitle("选择联系人")
                        .isDisplayMobile(true)
                        .setIsJustContacts(true)
                        .setIsJustContacts(true)
                        .setFilterSelect(UserSession.getInstance().getUserId())
                        .isShowPost(true)
                        .isShowExitContacts(true)
                        .isShowNum(true)
                        .build();
                ContactsActivity.start(getContext(),options);
                break;

            case TRIP_LIST://我的行程
                BillRouteActivity.start(getContext(), "EMPAY_ROUTE");
                break;

            case MY_INVOICE://我的发票
                InvoiceScanActivty.start(getContext());
                break;

            case MY_TASK:
                createTask();
                break;

            case THEME_CLASS://主题分类
                if(menuItem != null) {
                    ((HomeTemplateList)this.menuItem).showAddDialog();
                }
                break;

            case BUSINESS_MENU: {//工作台

                if(menuItem != null) {
                    ((MainMenuListPresenter)this.menuItem).openTemplate(data);
                }

                break;
            }

            case MY_FOLDER:{//模块创建的工作台
                if(menuItem != null) {
                    ((MyFolderDelegate)this.menuItem).onRightIconClick();
                }

                break;
            }


            case MY_RESOURCE: {
                //我的资源
                openBusinessModel(data);
                break;
            }
            case MAGIC_APPLY://魔法申请
                ModelActIntent intent = new ModelActIntent.Builder()
                        .setTemplateId("142356142656356334")
                        .setModelType(ModelType.NEW).build();
                BusinessModelActivity.start(activity, intent);

                break;
        }
    }

    /**
     * Opens a new-record model screen for the template in the menu's refId.
     */
    private void openBusinessModel(MainMenuDataBean data) {
        ModelActIntent intent = new ModelActIntent.Builder()
                .setTemplateId(data.getRefId()).setModelType(ModelType.NEW).build();
        BusinessModelActivity.start(getContext(), intent);
    }

    /**
     * 新建任务
     */
    private void createTask() {

        // Sends the task session source "1" and type "3" as parameters with a fixed template for a
        // new task.
        Map<String,Object> map = new HashMap<>();
        map.put(ChatKey.TASK_SESSION_SOURCE, "1");
        map.put("type", "3");
        ModelActIntent intent = new ModelActIntent.Builder()
                .setTemplateId("180824142656336515").setParams(map).setModelType(ModelType.NEW).build();
        BusinessModelActivity.start(getContext(), intent);
    }

    /*******************我的资源Module*******************/
    private void openResourceModel(MainMenuDataBean data) {
        // Prefers the template id and name from the ref data, and falls back to refId and the menu
        // name. Function type is "3" either way.
        if (data.isHasRefData()) {
            String modelTemplateId = data.getRefDataValue("id");
            String modelTemplateName = data.getRefDataValue("name");
            jumpToModel(activity, modelTemplateId, "3", modelTemplateName, data);
        } else {
            jumpToModel(activity, data.getRefId(), "3", data.getName(), data);
        }
    }

    /*******************我的任务Module*******************/
    private void openTaskList(MainMenuDataBean data) {
        // Goes through jumpToModel only when the ref data's hasBoard is exactly "0", passing
        // function type "4" for task menus and "2" otherwise. Any other value, or missing ref
        // data, opens the task list directly.
        if (data.isHasRefData()) {
            String modelTemplateId = data.getRefDataValue("id");
            String modelTemplateName = data.getRefDataValue("name");
            String isTaskBoard = data.getRefDataValue("hasBoard");
            if ("0".equals(isTaskBoard)) {
                jumpToModel(getContext(), modelTemplateId, data.isTaskMenu() ? "4" : "2", modelTemplateName , data);
            } else {
                TaskListActivity.start(getContext(), false);
            }
        } else {
            TaskListActivity.start(getContext(), false);
        }
    }

    /**
     * Only function type "1" counts as a business model, so the "2", "3" and "4" passed by the
     * callers here all send false to process. The callback then decides the destination: data type
     * 7 opens the theme class screen, menuJumpTo "jump_board" opens the board, a MY_TASK menu
     * opens the task list, and anything else opens the model list.
     */
    private void jumpToModel(final Context context, final String templateCode, final String functionType, final String templateName, final MainMenuDataBean dataBean) {
        boolean isBusinessModel = "1".equals(functionType);
        ModelPageJumpJudgmentUtils modelPageJumpJudgmentUtils = new ModelPageJumpJudgmentUtils(context);
        modelPageJumpJudgmentUtils.process(templateCode, isBusinessModel);
        modelPageJumpJudgmentUtils.setListener(new ModelPageJumpJudgmentUtils.IListener() {
            @Override
            public void callback(ModelJumpCallBackBean modelJumpCallBackBean) {
                // 判断模块跳转的位置
                // 主题分类菜单,模块跳转
                if (dataBean.getDataType() == 7) {
                    ThemeClassActivity.start(context, dataBean.getRefDataValue("id"), dataBean.getName(), dataBean.getRefDataValue("viewId"), modelJumpCallBackBean.isHasBoardPower());
                } else if("jump_board".equals(modelJumpCallBackBean.getMenuJumpTo())){
                    ModelBoardActivity.start(context, templateName, templateCode, functionType);
                } else {
                    // Reached, for example, by a task menu whose hasBoard is "0" when the callback
                    // does not ask for the board. The task list opens then, not the model list.
                    if (MainMenuTypeResolver.getMenuType(dataBean) == HomeMenuType.MY_TASK) {
                        TaskListActivity.start(context, false);
                    } else {
                        ModelListActivity.startWithModelType(context, templateCode, functionType, modelJumpCallBackBean.isHasBoardPower());
                    }
                }
            }
        });
    }
}
