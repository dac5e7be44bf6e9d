/*
 * Routes a tapped main-menu entry to the screen it stands for. openMenu unwraps the entry and
 * sends a classification to openClassifyMenu or a single item to openMenuData, which switches on
 * the item's data type and, for system items, on its code string. Template-backed items and
 * classifications go through openModelJump. That method has ModelPageJumpJudgmentUtils resolve the
 * target, then picks a screen from the jump kind its callback reports. All members are static:
 * pageJumpUtils holds the most recently created lookup helper, and classifyBean holds the group
 * currently being filled while a smart board's items are grouped.
 */
package com.sylarel.enplus.ui.main.voice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.attendance.activity.SignInActivity;
import com.sylarel.enplus.ui.bill.activity.BillApprovedActivity;
import com.sylarel.enplus.ui.bill.activity.BillGroupTypeActivity;
import com.sylarel.enplus.ui.bill.activity.BillListActivity;
import com.sylarel.enplus.ui.bill.activity.BillOverActivity;
import com.sylarel.enplus.ui.bill.activity.BillPendActivity;
import com.sylarel.enplus.ui.bill.pub.TripType;
import com.sylarel.enplus.ui.chat.ui.activity.ContactsActivity;
import com.sylarel.enplus.ui.chat.ui.activity.RecentContactsActivity;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.customview.TripDialog;
import com.sylarel.enplus.ui.finance.activity.AccountStatementActivity;
import com.sylarel.enplus.ui.finance.activity.AssistBalanceListActivity;
import com.sylarel.enplus.ui.finance.activity.AuxiliaryAccountDetailActivity;
import com.sylarel.enplus.ui.finance.activity.BalanceListActivity;
import com.sylarel.enplus.ui.finance.activity.DetailAccountListActivity;
import com.sylarel.enplus.ui.finance.activity.GeneralLedgerListActivity;
import com.sylarel.enplus.ui.finance.activity.MulticolumnActivity;
import com.sylarel.enplus.ui.finance.activity.VoucherListActivity;
import com.sylarel.enplus.ui.invoice.activity.MyInvoiceListActivty;
import com.sylarel.enplus.ui.magic_key.activity.MagicKeyApplyActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagicKeyCabinetListActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagicKeyManageActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagicSealListActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagicSealTobeListActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagicSetListActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagickeyInventoryListActivity;
import com.sylarel.enplus.ui.magic_key.activity.TakeStockBoardActivity;
import com.sylarel.enplus.ui.magic_key.bean.MagicResourceIntent;
import com.sylarel.enplus.ui.mailbox.activity.MailBoxListActivity;
import com.sylarel.enplus.ui.main.activity.NoticesActivity;
import com.sylarel.enplus.ui.main.activity.QrCodeActivity;
import com.sylarel.enplus.ui.main.activity.menu.MenuReportClassifyActivity;
import com.sylarel.enplus.ui.main.activity.menu.MenuTypeActivity;
import com.sylarel.enplus.ui.main.bean.BaseMenuData;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.bean.MenuData;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.ModelBoardActivity;
import com.sylarel.enplus.ui.model.activity.ModelClassifyActivity;
import com.sylarel.enplus.ui.model.activity.ModelListActivity;
import com.sylarel.enplus.ui.model.activity.ResourceActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelDsBean;
import com.sylarel.enplus.ui.model.bean.ModelJumpCallBackBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.pub.detailpage.ModelDetailPageManager;
import com.sylarel.enplus.ui.model.tools.ModelPageJumpJudgmentUtils;
import com.sylarel.enplus.ui.more.activity.MyServiceListActivity;
import com.sylarel.enplus.ui.project_center.activity.MyProjectListActivity;
import com.sylarel.enplus.ui.project_center.activity.SellAndDriftReportActivity;
import com.sylarel.enplus.ui.report_form.activity.ReportGroupTypeActivity;
import com.sylarel.enplus.ui.rules.activity.NewMyFolderActivity;
import com.sylarel.enplus.ui.rules.activity.RulesClassifyActivity;
import com.sylarel.enplus.ui.salary.activity.MySalaryActivity;
import com.sylarel.enplus.ui.salary.activity.SalaryClassifyActivity;
import com.sylarel.enplus.ui.salary.activity.SetSalaryPwActivity;
import com.sylarel.enplus.ui.salary.pub.ICheckListener;
import com.sylarel.enplus.ui.salary.pub.SalaryCheckHelper;
import com.sylarel.enplus.ui.task.activity.TaskListActivity;
import com.sylarel.enplus.ui.tax.activity.TaxListActivity;
import com.sylarel.enplus.ui.tax.activity.TaxStatementActivity;
import com.sylarel.enplus.ui.tax.utils.HasTaxBoardUtils;
import com.sylarel.enplus.ui.theme.activity.ThemeClassActivity;
import com.sylarel.enplus.ui.trip.airplane.activity.AirplaneBookActivity;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarRentalActivity;
import com.sylarel.enplus.ui.trip.hotel.activity.HotelBookActivity;
import com.sylarel.enplus.ui.trip.route.activity.OrderListActivity;
import com.sylarel.enplus.ui.trip.route.activity.RouteListActivity;
import com.sylarel.enplus.ui.trip.supplement.activity.SupplementActivity;
import com.sylarel.enplus.ui.vacation.activity.HrInformationActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跳转主菜单辅助类
 */
public class MainMenuJumper {

    //菜单 - 模版数据拉取辅助工具
    private static ModelPageJumpJudgmentUtils pageJumpUtils;

    //上一个分类
    private static MainMenuClassifyBean classifyBean;


    /**
     * 菜单跳转
     */
    public static void openMenu(Context context, BaseMenuData baseMenuData){

        // A null entry opens nothing.
        if (baseMenuData == null){
            return;
        }

        // The payload's type picks the path. Any payload that is neither a MainMenuDataBean nor a
        // MainMenuClassifyBean opens nothing.
        if (baseMenuData.getData() instanceof MainMenuDataBean){
            MainMenuDataBean mainMenuDataBean = (MainMenuDataBean)baseMenuData.getData();
            // An item flagged as a classify menu opens as a classification only when its wrapper
            // is a MenuData. A flagged item in any other wrapper falls to the else branch and
            // opens as a plain item, and a MenuData with a null classification bean opens nothing.
            if (mainMenuDataBean.isClassifyMenu() && baseMenuData instanceof MenuData){
                MenuData menuData = (MenuData) baseMenuData;
                if (menuData.getClassifyBean() != null){
                    openClassifyMenu(context,menuData.getClassifyBean());
                }
            }else {
                openMenuData(context,mainMenuDataBean);
            }
        }else if (baseMenuData.getData() instanceof MainMenuClassifyBean){
            // A classification payload always takes the classification path, whatever its flags.
            openClassifyMenu(context,(MainMenuClassifyBean) baseMenuData.getData());
        }
    }


    /**
     * 打开菜单内容
     * @param context
     * @param menuData
     */
    public static void openMenuData(Context context, MainMenuDataBean menuData){
        // The item's numeric data type selects the route. Type 2 and any type not listed here open
        // nothing.
        switch (menuData.getDataType()){  //菜单数据的打开方式判断
            case 1: //系统数据
                // System items are matched by their exact code string, so "1" does not match
                // "001". An unknown code opens nothing.
                switch (menuData.getCode()){
                    case "001": //新建出行
                        // The dialog is built on the activity at the top of ActivityStack rather
                        // than on the given context, because an Android dialog needs an activity
                        // window and context may be any Context.
                        TripDialog dialog = new TripDialog(ActivityStack.getInstance().getTopActivity());
                        dialog.setTripDelegate(new TripDialog.TripEnterDelegate(){
                            @Override
                            public void onEnterTrip(TripType type) {
                                // The trip type picked in the dialog maps to one booking screen,
                                // which is started only once the user picks.
                                Intent intent = null;
                                switch (type){
                                    case AIR:   // 机票
                                        intent = new Intent(context, AirplaneBookActivity.class);
                                        break;
                                    case HOTEL: // 酒店
                                        intent = new Intent(context, HotelBookActivity.class);
                                        break;
                                    case CAR:   // 租车
                                        intent = new Intent(context, CarRentalActivity.class);
                                        break;
                                    case OTHER: // 补充
                                        intent = new Intent(context, SupplementActivity.class);
                                        break;
                                }
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context
                                // is not an Activity, such as an application context.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        });
                        dialog.show();
                        break;
                    case "002": //消息
                        RecentContactsActivity.start(context);
                        break;
                    case "003": //新建事项
                        // The item's refId is passed on with a fixed title.
                        BillGroupTypeActivity.start(context, menuData.getRefId(), "事项申请");
                        break;
                    case "004": //新建档案
                        ModelClassifyActivity.start(context);
                        break;
                    case "005": //行程安排
                        RouteListActivity.start(context);
                        break;
                    case "006": //签到
                        SignInActivity.start(context);
                        break;
                    case "007": //规章模块
                        // The logged-in user's tenant id is stored on the top activity before the
                        // rules screen is started.
                        ActivityStack.getInstance().getTopActivity().setNextTenantId(UserSession.getUserInfo().getTenantId()); // 设置租户id
                        RulesClassifyActivity.start(context);
                        break;
                    case "008": //扫码
                        QrCodeActivity.start(context,null);
                        break;
                    case "009": //已完成审批
                        BillOverActivity.start(context);
                        break;
                    case "010": //标准报表
                        // Report groups are keyed by the menu item's own id, not by its ref data.
                        ReportGroupTypeActivity.launch(context,menuData.getId());
                        break;
                    case "011": //待办事项
                        BillPendActivity.start(context);
                        break;
                    case "012": //我的通知
                        NoticesActivity.start(context);
                        break;
                    case "014": //审批记录
                        BillListActivity.start(context);
                        break;
                    case "015": //我的行程
                        OrderListActivity.start(context);
                        break;
                    case "016": //已审批事项
                        BillApprovedActivity.start(context);
                        break;
                    case "017": //通讯录
                        // The picker is set to contacts-only mode, and the current user's id goes
                        // to setFilterSelect. getUserInfoOrDefault is used here rather than
                        // getUserInfo.
                        ContactsActivity.start(context, new SelectPersonOptions.Builder()
                                .setTitle("选择联系人")
                                .isDisplayMobile(true)
                                .setIsJustContacts(true)
                                .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId())
                                .isShowPost(true)
                                .isShowExitContacts(true)
                                .isShowNum(true)
                                .build());
                        break;
                    case "018": //个人信息
                        HrInformationActivity.start(context);
                        break;
                    case "019": //我的发票
                        MyInvoiceListActivty.start(context);
                        break;
                    case "020": //业务事项
                        // With ref data the referenced template opens. Without it, the task list
                        // opens in its non-flagged mode.
                        if (menuData.isHasRefData()){
                            String refId = menuData.getRefDataValue("id");
                            String refName = menuData.getRefDataValue("name");
                            String modelType;
                            // Resource menus use model type "3" and all other items use "2",
                            // matching the codes listed on openModelJump.
                            if (menuData.isResourceMenu()){
                                modelType = "3";
                            }else {
                                modelType = "2";
                            }

                            // Only a hasBoard value of exactly "0" opens the board screen. Any
                            // other value, null included, opens the list.
                            if ("0".equals(menuData.getRefDataValue("hasBoard"))){
                                ModelBoardActivity.start(context, refName, refId, modelType);
                            }else {
                                // The last argument is fixed to false here; openModelJump passes
                                // the callback's board-power flag in the same slot.
                                ModelListActivity.startWithTitle(context, refId, refName, modelType, false);
                            }
                        }else {
                            TaskListActivity.start(context,false);
                        }
                        break;
                    case "038": //我的服务
                        MyServiceListActivity.start(context);
                        break;
                    case "040": //凭证列表
                        VoucherListActivity.start(context);
                        break;
                    case "042": //科目余额表
                        BalanceListActivity.start(context);
                        break;
                    case "043": //总账明细表
                        GeneralLedgerListActivity.start(context);
                        break;
                    case "044": //明细账表
                        // Both ledger screens start with an empty HashMap of parameters.
                        DetailAccountListActivity.start(context, new HashMap<>());
                        break;
                    case "045": //辅助核算余额表
                        AssistBalanceListActivity.start(context, null);
                        break;
                    case "046": //辅助核算明细账
                        AuxiliaryAccountDetailActivity.start(context, new HashMap<>());
                        break;
                    case "047": //多栏账表
                        MulticolumnActivity.start(context);
                        break;
                    case "049": //我的工资
                        // Unless the user's pay-password flag equals "1" (null included), the
                        // password-setup screen opens in mode "1". Otherwise SalaryCheckHelper,
                        // built on the top activity, runs a check for this item id in the same
                        // mode.
                        if (!"1".equals(UserSession.getUserInfoOrDefault().getIsPayPassword())){
                            SetSalaryPwActivity.launch(context,menuData.getId(),"1");
                        }else {
                            SalaryCheckHelper.getInstance(ActivityStack.getInstance().getTopActivity())
                                    .setListener(new ICheckListener() {
                                        @Override
                                        public void result(int checkResult) {
                                            // Only a check result of 0 opens the salary screen.
                                            // Any other result leaves the user where they are.
                                            if (checkResult == 0){
                                                MySalaryActivity.start(context,menuData.getId());
                                            }

                                        }
                                    })
                                    .setId(menuData.getId())
                                    .setType("1")
                                    .check();
                        }
                        break;
                    case "050": //薪资归档
                        // This follows the same password gate as the salary item, but in mode "2",
                        // and a passing check opens the archive classification instead.
                        if (!"1".equals(UserSession.getUserInfoOrDefault().getIsPayPassword())){
                            SetSalaryPwActivity.launch(context,menuData.getId(),"2");
                        }else {

                            SalaryCheckHelper.getInstance(ActivityStack.getInstance().getTopActivity())
                                    .setListener(new ICheckListener() {
                                        @Override
                                        public void result(int result) {
                                            if (result == 0){
                                                SalaryClassifyActivity.start(context);
                                            }

                                        }
                                    })
                                    .setId(menuData.getId())
                                    .setType("2")
                                    .check();
                        }
                        break;
                    case "052": //出入库
                        // One list screen serves both codes; mode 1 is used here and mode 2 for
                        // the next code.
                        MagicSetListActivity.start(context, 1);
                        break;
                    case "053": //魔匙出库
                        MagicSetListActivity.start(context, 2);
                        break;
                    case "054": //魔匙管理
                        openMagicKeyManage(context);
                        break;
                    case "055": //魔匙申请
                        openMagicKeyApply(context);
                        break;
                    case "056": //盘点
                        MagickeyInventoryListActivity.start(context);
                        break;
                    case "057": //盘点看板
                        TakeStockBoardActivity.start(context);
                        break;
                    case "058": //往来账
                        AccountStatementActivity.start(context);
                        break;
                    case "060": //我的项目
                        MyProjectListActivity.start(context);
                        break;
                    case "061": //盘盈盘亏汇总表
                        SellAndDriftReportActivity.start(context);
                        break;
                    case "062": //我的档案
                        NewMyFolderActivity.launch(context);
                        break;
                    case "063": //已完成纳税 或 待纳税
                        // The tax screen is chosen inside the callback: a board opens the
                        // statement screen, and no board opens the tax list with false.
                        new HasTaxBoardUtils(context)
                                .setCallback(new HasTaxBoardUtils.BoardCallback(){
                                    @Override
                                    public void onResult(boolean hasBoard) {
                                        if (hasBoard){
                                            TaxStatementActivity.start(context);
                                        }else {
                                            TaxListActivity.launch(context, false);
                                        }
                                    }
                                });
                        break;
                    case "070":  //已归档魔封
                        MagicSealTobeListActivity.start(context);
                        break;
                    case "071": //魔封
                        MagicSealListActivity.start(context);
                        break;
                    case "073": //邮箱
                        openMailBox(context);
                        break;
                }
                // This break leaves the outer data-type switch after any system code, matched or
                // not.
                break;
            case 2: //事项
                break;
            case 11: //BI模板
                // A BI template opens the board with a one-entry picture list built from the
                // item's id, name and its "refId", "refType" and "type" ref values.
                ArrayList<PicListBean> picListBeans = new ArrayList<>();
                PicListBean picListBean = new PicListBean();
                picListBean.setId(menuData.getId());
                picListBean.setName(menuData.getName());
                picListBean.setTemplateId(menuData.getRefDataValue("refId"));
                picListBean.setDataType(menuData.getRefDataValue("refType"));
                picListBean.setType(menuData.getRefDataValue("type"));
                picListBeans.add(picListBean);

                // When "templateName" is empty or null (TextUtils.isEmpty covers both), the title
                // falls back to the item's mdName.
                String title = menuData.getRefDataValue("templateName");
                String parentId,boardId;
                if (TextUtils.isEmpty(title)){
                    title = menuData.getMdName();
                }
                // The parent and board ids reuse the same "refId" and "refType" values put into
                // the picture entry.
                parentId = menuData.getRefDataValue("refId");
                boardId = menuData.getRefDataValue("refType");
                ModelBoardActivity.startWithPicList(context,title,parentId,boardId,picListBeans,null);
                break;
            case 7: //主题类型
                // A theme item goes through openModelJump with model type "2". Its callback checks
                // data type 7 first and opens the theme screen whatever jump kind comes back.
                String refId = menuData.getRefDataValue("id");
                String refName = menuData.getRefDataValue("name");

                openModelJump(context,refId,"2",refName,null,menuData);
                break;
            case 3:  //自定义
            case 4:  //自定义
            case 5:  //自定义
            case 6:  //自定义
            case 12:  //自定义
                // A custom item without ref data opens nothing.
                if (!menuData.isHasRefData()){ //若无跳转数据
                    break;
                }
                //模板跳转
                String templateId = menuData.getRefDataValue("id");
                String templateName = menuData.getRefDataValue("name");

                // A type 6 data board is built like the BI case, but it passes the item's own id
                // as parent and "5", the smart-board code, as board id, then returns at once.
                if (menuData.getDataType() == 6){ //数据看板
                    ArrayList<PicListBean> picList = new ArrayList<>();
                    PicListBean picBean = new PicListBean();
                    picBean.setId(menuData.getId());
                    picBean.setName(menuData.getName());
                    picBean.setTemplateId(menuData.getRefDataValue("refId"));
                    picBean.setDataType(menuData.getRefDataValue("refType"));
                    picBean.setType(menuData.getRefDataValue("type"));
                    picList.add(picBean);

                    String refDataName = menuData.getRefDataValue("templateName");

                    ModelBoardActivity.startWithPicList(context,refDataName,menuData.getId(),"5",picList,null);
                    return;
                }


                // Flags are checked in order: resource gives "3", then task gives "4", else "2",
                // so an item flagged as both resource and task gets "3".
                String modelType;
                if (menuData.isResourceMenu()){
                    modelType = "3";
                }else if (menuData.isTaskMenu()){
                    modelType = "4";
                }else {
                    modelType = "2";
                }

                // Task items open the task list directly and return without any template lookup.
                if (menuData.isTaskMenu()){
                    TaskListActivity.start(context,false);
                    return;
                }
                openModelJump(context,templateId,modelType,templateName,null,menuData);
                break;
            case 16: //分类
                // A classification item hands the whole item to the report classification screen.
                MenuReportClassifyActivity.start(context,menuData);
                break;
        }
    }

    /**
     * 打开魔匙柜子列表
     */
    private static void openMagicKeyManage(Context context){
        // A new lookup helper is made on each call and kept in the shared static field.
        pageJumpUtils = new ModelPageJumpJudgmentUtils(context);
        pageJumpUtils.magicManageJump(new ModelPageJumpJudgmentUtils.IMagicListener() {
            @Override
            public void callback(List<ModelDsBean> list) {
                // When exactly one cabinet comes back, its manage screen opens directly. A null,
                // empty or multi-entry list opens the cabinet list with that list; for example,
                // three cabinets open the list, while one opens its manage screen.
                if (list == null || list.size() != 1){
                    MagicKeyCabinetListActivity.start(context, list);
                }else {
                    String kcId = null;
                    if (list != null && list.size() == 1){
                        // The cabinet id comes from the only element of the list.
                        kcId = list.get(0).getId();
                    }

                    MagicKeyManageActivity.start(context, kcId, false);
                }
            }
        });

    }

    /**
     * Resolves the item-apply target through the lookup helper, then branches on the callback's
     * getMenuJumpTo value.
     */
    private static void openMagicKeyApply(Context context){
        pageJumpUtils = new ModelPageJumpJudgmentUtils(context);
        pageJumpUtils.magicKeyApplyJump(new ModelPageJumpJudgmentUtils.IListener() {
            @Override
            public void callback(ModelJumpCallBackBean modelJumpCallBackBean) {
                // The new and detail branches both use the same fixed template id literal.
                if ("jump_new".equals(modelJumpCallBackBean.getMenuJumpTo())){  //新建
                    ModelActIntent modelActIntent = new ModelActIntent.Builder()
                            .setTemplateId("142356142656356334")
                            .setModelType(ModelType.NEW).build();
                    // The resolved callback bean rides into the new-record screen under the
                    // "menu_new_jump" key.
                    modelActIntent.putParamsValue("menu_new_jump", modelJumpCallBackBean);
                    BusinessModelActivity.start(context, modelActIntent);
                }else if ("jump_detail".equals(modelJumpCallBackBean.getMenuJumpTo())){ //特殊处理
                    Map<String, Object> params = new ModelDetailPageManager.MenuBuilder()
                            .setContext(context)
                            .setDataType("2")
                            .setTemplateId("142356142656356334")
                            .setModelJumpCallBackBean(modelJumpCallBackBean)
                            .builder();
                    // The detail case starts no activity here; ModelDetailPageManager processes
                    // the params under a freshly generated key, with data type "2".
                    ModelDetailPageManager.get().menuProcess(ModelDetailPageManager.get().generateKey(), params);
                }else {
                    // Any other jump value, null included, opens the apply screen under a fixed
                    // title, carrying the callback bean.
                    MagicResourceIntent magicApplyIntent = new MagicResourceIntent("物品申请");
                    magicApplyIntent.setCallBackBean(modelJumpCallBackBean);
                    MagicKeyApplyActivity.start(context, magicApplyIntent);
                }
            }
        });
    }

    /**
     * 邮箱
     * @param context
     */
    private static void openMailBox(Context context){
        // The mailbox list opens only when the helper invokes its callback.
        pageJumpUtils = new ModelPageJumpJudgmentUtils(context);
        pageJumpUtils.mailBoxJump(new ModelPageJumpJudgmentUtils.MailBoxListener() {
            @Override
            public void callback() {
                MailBoxListActivity.start(context);
            }
        });
    }


    /**
     * 分类
     * @param context
     * @param menuClassify
     */
    public static void openClassifyMenu(Context context, MainMenuClassifyBean menuClassify){

        // A null classification opens nothing.
        if (menuClassify != null){

            // refId and refName are read up front but used only by the business-type branch.
            String refId = menuClassify.getRefDataValue("id");
            String refName = menuClassify.getRefDataValue("name");

            // Checks run in order: report, smart board, business type with ref data, and finally
            // the generic type screen for everything else.
            if (menuClassify.isReport()){
                ReportGroupTypeActivity.launch(context,menuClassify.getId());
            }else if (menuClassify.isSmartBoard()){
                // A smart board gets two lists: board pictures from its common items, and
                // classification groups built from all of its items.
                ArrayList<PicListBean> picList = new ArrayList<>();
                ArrayList<MainMenuClassifyBean> classifyData = new ArrayList<>();
                List<MainMenuDataBean> smartBoardList = menuClassify.getDataList();
                int size = smartBoardList.size();

                for(int i = 0; i < size; i++){
                    MainMenuDataBean boardBean = smartBoardList.get(i);
                    // Only items marked common become pictures, but every item is placed in a
                    // group below.
                    if(boardBean.isCommonMenu()){
                        PicListBean picListBean = new PicListBean();
                        picListBean.setId(boardBean.getId());
                        picListBean.setName(boardBean.getName());
                        picListBean.setTemplateId(boardBean.getRefDataValue("refId"));
                        picListBean.setDataType(boardBean.getRefDataValue("refType"));
                        picListBean.setType(boardBean.getRefDataValue("type"));
                        picListBean.setCommonSorts(boardBean.getCommonSorts());
                        picList.add(picListBean);
                    }

                    // Grouping keeps list order. An item joins the current group when the group's
                    // refId equals the item's "refId" ref value; otherwise it starts a new group,
                    // so only neighbouring items merge and an earlier group is never revisited.
                    if(i == 0){
                        // The shared classifyBean field is reset at index 0, so each call starts
                        // fresh. Every group gets type 3 and begins with the item it was built
                        // from.
                        classifyBean = new MainMenuClassifyBean(boardBean);
                        classifyBean.setType(3);
                        classifyBean.addMenuData(boardBean);
                        classifyData.add(classifyBean);
                    }else{
                        if(classifyBean.getRefId().equals(boardBean.getRefDataValue("refId"))){
                            classifyBean.addMenuData(boardBean);
                        }else{
                            classifyBean = new MainMenuClassifyBean(boardBean);
                            classifyBean.setType(3);
                            classifyBean.addMenuData(boardBean);
                            classifyData.add(classifyBean);
                        }
                    }
                }

                // Pictures are ordered ascending by commonSorts using its compareTo.
                // Collections.sort is stable, so entries with equal keys keep the order of the
                // item list.
                Collections.sort(picList, new Comparator() {
                    @Override
                    public int compare(Object o, Object t1) {
                        return compareBySort((PicListBean)o,(PicListBean)t1);
                    }

                    public int compareBySort(PicListBean bean1, PicListBean bean2){
                        return bean1.getCommonSorts().compareTo(bean2.getCommonSorts());
                    }
                });

                // The board opens with a fixed title, the classification's id as parent and "5" as
                // board id, plus both lists.
                ModelBoardActivity.startWithPicList(context, "智能看板", menuClassify.getId(), "5", picList, classifyData);
            }else if (menuClassify.isBusinessType() && menuClassify.isHasRefData()){
                // Only a hasBoard value of "0" runs the template lookup as a classification (model
                // type "1"). Any other value opens the generic type screen.
                if ("0".equals(menuClassify.getRefDataValue("hasBoard"))){ //无看板
                    openModelJump(context,refId,"1",refName,menuClassify,null);
                }else {
                    MenuTypeActivity.start(context,menuClassify);
                }
            }else {
                MenuTypeActivity.start(context,menuClassify);
            }

        }


    }


    /**
     * 菜单 - 模版画面数据拉取工具
     * @param refId 模版id
     * @param modelType 模版类型 1 档案 2 事项 3 资源 4 任务 5 智能看板
     */
    public static void openModelJump(Context context, String refId, String modelType, String refName, MainMenuClassifyBean menuClassify , MainMenuDataBean menuData){


        // Model type "1" marks a classification lookup. The callers in this document pass a
        // classification with "1" and a menu item with every other type, and the callback branches
        // below rely on that pairing.
        boolean isClassify = "1".equals(modelType);
        boolean isBasicData = false;
        // With no menu item, the basic-data flag stays false, so new records open the business
        // screen.
        if (menuData != null){
            isBasicData = menuData.isBasicDataType();
        }


        pageJumpUtils = new ModelPageJumpJudgmentUtils(context);
        // The helper is told to process the template id before the listener is registered. The
        // listener then decides the screen from the returned jump bean.
        pageJumpUtils.process(refId, isClassify);
        // The flag is copied into a variable that is never reassigned, because Java only lets the
        // anonymous listener capture effectively final locals.
        boolean finalIsBasicData = isBasicData;
        pageJumpUtils.setListener(new ModelPageJumpJudgmentUtils.IListener() {
            @Override
            public void callback(ModelJumpCallBackBean modelJumpCallBackBean) {
                // Data type 7 (theme) is checked before the jump kind, so theme items always reach
                // the theme screen. The callback's board-power flag is passed on to it.
                if (menuData != null && menuData.getDataType() == 7){ //主题类型
                    ThemeClassActivity.start(context,menuData.getRefDataValue("id"),menuData.getName(),menuData.getRefDataValue("viewId"),modelJumpCallBackBean.isHasBoardPower());
                }else if ("jump_new".equals(modelJumpCallBackBean.getMenuJumpTo())){  //新建
                    // For a new record, the intent carries the template id, the NEW type, the
                    // callback bean, its add button and a time key. The same key is given to
                    // menuNewProcess, which ties the stored params to the started screen.
                    ModelActIntent modelActIntent = new ModelActIntent.Builder()
                            .setTemplateId(refId)
                            .setModelType(ModelType.NEW).build();
                    modelActIntent.putParamsValue("menu_new_jump", modelJumpCallBackBean);
                    modelActIntent.putParamsValue("add_btn",modelJumpCallBackBean.getAddBtn());
                    String timeKey = ModelDetailPageManager.get().generateKey();
                    modelActIntent.putParamsValue("timeKey",timeKey);

                    // The data type comes from the item's "type" ref value, or from the
                    // classification's when no item is given.
                    Map<String, Object> params = new ModelDetailPageManager.MenuBuilder()
                            .setContext(context)
                            .setDataType(menuData != null ? menuData.getRefDataValue("type") : menuClassify.getRefDataValue("type"))
                            .setModelType(modelType)
                            .setName(refName)
                            .setTemplateId(refId)
                            .setModelJumpCallBackBean(modelJumpCallBackBean)
                            .builder();
                    ModelDetailPageManager.get().menuNewProcess(timeKey, params);
                    // Basic-data items open the base-data screen, and all others open the business
                    // screen.
                    if (finalIsBasicData){
                        BaseDataModelActivity.start(context, modelActIntent);
                    }else {
                        BusinessModelActivity.start(context, modelActIntent);
                    }
                }else if ("jump_detail".equals(modelJumpCallBackBean.getMenuJumpTo())){ //特殊处理
                    // A detail jump builds the same params as a new record, but it only hands them
                    // to menuProcess under a fresh key and starts no activity here.
                    Map<String, Object> params = new ModelDetailPageManager.MenuBuilder()
                            .setContext(context)
                            .setDataType(menuData != null ? menuData.getRefDataValue("type") : menuClassify.getRefDataValue("type"))
                            .setModelType(modelType)
                            .setName(refName)
                            .setTemplateId(refId)
                            .setModelJumpCallBackBean(modelJumpCallBackBean)
                            .builder();
                    ModelDetailPageManager.get().menuProcess(ModelDetailPageManager.get().generateKey(), params);
                }else if ("jump_board".equals(modelJumpCallBackBean.getMenuJumpTo())){ //看板
                    if (isClassify){
                        ModelBoardActivity.startWithMenu(context, refName, refId, menuClassify, modelType);
                    }else {
                        ModelBoardActivity.start(context, refName, refId, modelType);
                    }
                }else if (isClassify){ //业务系列列表
                    MenuTypeActivity.start(context,menuClassify);
                }else if (menuData.isResourceMenu()){ //资源
                    MagicResourceIntent magicApplyIntent = new MagicResourceIntent(refName);
                    magicApplyIntent.setTemplateId(refId);
                    magicApplyIntent.setCallBackBean(modelJumpCallBackBean);
                    ResourceActivity.start(context, magicApplyIntent);
                }else if (menuData.isTaskMenu()){ //任务
                    TaskListActivity.start(context,false);
                }else { //业务列表
                    // The list title comes from the item's "name" ref value, and the board-power
                    // flag comes from the callback.
                    ModelListActivity.startWithTitle(context, refId, menuData.getRefDataValue("name"), modelType, modelJumpCallBackBean.isHasBoardPower());
                }
            }
        });
    }
}
