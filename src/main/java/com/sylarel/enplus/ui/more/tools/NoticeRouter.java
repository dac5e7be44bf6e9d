/*
 * Routes a notice to the screen for its type. dispatchNotice switches on the notice's type code
 * string and starts the matching activity, usually passing the business key, form id or
 * business-data values as the record to open. Some codes open nothing, some open the notice list
 * only when the caller says it came from that list, and a few depend on the current user's session
 * state. showNoticeDialog wraps this in a dialog: its confirm button sets the next tenant id,
 * dispatches with fromNoticeList false and closes a NoticeHelperActivity, while its cancel button
 * hands the notice to NoticeJoinHandler.
 */
package com.sylarel.enplus.ui.more.tools;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.attendance.activity.SignHistoryActivity;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.chat.ui.activity.ChatHistoryActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.magic_key.activity.MagicSealTobeDetailActivity;
import com.sylarel.enplus.ui.magic_key.activity.MagickeyInventoryListActivity;
import com.sylarel.enplus.ui.magic_key.callback.DetailNavigator;
import com.sylarel.enplus.ui.mailbox.activity.MailDetailActivity;
import com.sylarel.enplus.ui.mailbox.pub.MailActionMenu;
import com.sylarel.enplus.ui.main.activity.NoticeDetailActivity;
import com.sylarel.enplus.ui.main.activity.NoticeHelperActivity;
import com.sylarel.enplus.ui.main.activity.NoticesActivity;
import com.sylarel.enplus.ui.main.bean.NoticeBean;
import com.sylarel.enplus.ui.main.pub.NoticeJoinHandler;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BaseDataModelDetailActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.more.activity.AuthorizeManagerActivity;
import com.sylarel.enplus.ui.project_center.activity.MyProjectListActivity;
import com.sylarel.enplus.ui.report_form.activity.AttendanceReportActivity;
import com.sylarel.enplus.ui.rules.activity.RulesListActivity;
import com.sylarel.enplus.ui.salary.activity.SalaryDetailActivity;
import com.sylarel.enplus.ui.salary.activity.SetSalaryPwActivity;
import com.sylarel.enplus.ui.salary.pub.ICheckListener;
import com.sylarel.enplus.ui.salary.pub.SalaryCheckHelper;
import com.sylarel.enplus.ui.salary.pub.SalaryType;
import com.sylarel.enplus.ui.tax.activity.MedicalResultsActivity;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarOrderDetailActivity;
import com.sylarel.enplus.ui.trip.hotel.activity.AbnormalRemindActivity;
import com.sylarel.enplus.ui.trip.route.activity.BillRouteActivity;
import com.sylarel.enplus.ui.trip.route.activity.RouteDetailActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeRouter {

    /**
     * 根据通知类型跳转到对应页面
     */
    public static void dispatchNotice(final BaseActivity activity, final NoticeBean notice,boolean fromNoticeList) {
        // A null notice opens nothing. getType() must not be null, since a switch on a null String
        // throws NullPointerException.
        if(notice == null){
            return;
        }
        switch (notice.getType()) {
            case "000":
            case "004":
            case "007":
            case "005":
                // These four codes open BillActivity for the business key, with null as the third
                // argument.
                BillActivity.start(activity, notice.getBusinessKey(),null);
                break;
            case "001":
            case "011": {
                // RouteDetailActivity takes a list of trip nodes and a start index. Here a single
                // node built from the business key is opened at index 0.
                ArrayList<Map<String, String>> tripList = new ArrayList<>();
                Map<String, String> tripNode = new HashMap<>();
                tripNode.put("id", notice.getBusinessKey());
                tripNode.put("tripNodeType", "000");
                tripList.add(tripNode);
                RouteDetailActivity.startWithPosition(activity, tripList, 0);
                break;
            }
            case "002":
            case "012": {
                // This case matches the previous one except for the tripNodeType value "001".
                ArrayList<Map<String, String>> tripList = new ArrayList<>();
                Map<String, String> tripNode = new HashMap<>();
                tripNode.put("id", notice.getBusinessKey());
                tripNode.put("tripNodeType", "001");
                tripList.add(tripNode);
                RouteDetailActivity.startWithPosition(activity, tripList, 0);
                break;
            }
            case "003":
            case "013":
                CarOrderDetailActivity.start(activity, notice.getBusinessKey(),"");
                break;
            // 这些类型不做跳转
            case "006":
            case "036":
            case "039":
            case "037":
            case "042":
            case "047":
            case "056":
            case "057":
            case "059":
                break;
            case "008":
            case "029":
            case "028":
                // Opens the business model in detail mode, with formId as the template and
                // businessKey as the data id.
                BusinessModelActivity.start(activity, new ModelActIntent.Builder()
                        .setTemplateId(notice.getFormId())
                        .setDataId(notice.getBusinessKey())
                        .setModelType(ModelType.DETAIL)
                        .build());
                break;

            case "009":
                // Builds the same intent as the business-model cases but opens it in
                // BaseDataModelActivity.
                BaseDataModelActivity.start(activity, new ModelActIntent.Builder()
                        .setTemplateId(notice.getFormId())
                        .setDataId(notice.getBusinessKey())
                        .setModelType(ModelType.DETAIL)
                        .build());
                break;

            case "010":
                BillRouteActivity.start(activity, notice.getBusinessKey());
                break;
            case "014":
            case "015":
            case "016":
                // Opens the same car order detail as codes "003" and "013".
                CarOrderDetailActivity.start(activity, notice.getBusinessKey(), "");
                break;
            case "017": {
                // Works like the "001" route case, with an extra entryType entry on the node.
                ArrayList<Map<String, String>> tripList = new ArrayList<>();
                Map<String, String> tripNode = new HashMap<>();
                tripNode.put("id", notice.getBusinessKey());
                tripNode.put("tripNodeType", "000");
                tripNode.put("entryType", "000");
                tripList.add(tripNode);
                RouteDetailActivity.startWithPosition(activity, tripList, 0);
                break;
            }

            case "018":
                // Opens the notice list only when dispatched from it. showNoticeDialog passes
                // false, so from the dialog this type does nothing.
                if(fromNoticeList){
                    NoticesActivity.start(activity);
                }
                break;

            case "019":
                NoticeDetailActivity.startFromId(activity,notice.getBusinessKey());
                break;

            case "021":
            case "023":
            case "024":
                // Follows the same rule as "018".
                if(fromNoticeList){
                    NoticesActivity.start(activity);
                }
                break;
            case "025":
            case "027":
                NoticeDetailActivity.startFromNotice(activity,notice);
                break;
            case "026"://跳转通用模板详情
                // Unlike the other model cases, formId goes into the ModelIntent item map under
                // objTypeId instead of being set as the template id.
                ModelActIntent modelActIntent = new ModelActIntent.Builder()
                        .setDataId(notice.getBusinessKey())
                        .setModelType(ModelType.DETAIL)
                        .build();
                ModelIntent modelIntent = new ModelIntent();
                modelIntent.putItemMap("objTypeId",notice.getFormId());
                modelActIntent.setmIntent(modelIntent);

                BaseDataModelDetailActivity.start(activity, modelActIntent);
                break;

            case "030":
                // Nothing opens when the session's user info reports isAuthLogin. Otherwise the
                // authorization manager opens on its to-me tab.
                if(!UserSession.getUserInfoOrDefault().isAuthLogin()){
                    AuthorizeManagerActivity.start(activity, AuthorizeManagerActivity.TAB_TO_ME);
                }
                break;

            case "032":
                String sTYpe = notice.getBusinessDataValue("sessionType");
                String sessionId = notice.getBusinessDataValue("sessionId");

                // The value "0" selects a one-to-one session, and any other value, null included,
                // selects a team session.
                SessionTypeEnum sessionType = "0".equals(sTYpe) ? SessionTypeEnum.P2P : SessionTypeEnum.Team;
                ChatHistoryActivity.start(activity, sessionId, notice.getBusinessDataValue("messageId"), notice.getBusinessDataValue("localMsgId"), sessionType, 2);
                break;

            case "033":
                SignHistoryActivity.start(activity,null);
                break;

            case "034":
                AttendanceReportActivity.start(activity,"",notice.getBusinessDataValue("templateId"));
                break;

            case "035":
                // When the pay-password flag is not "1", the user is sent to set one for this
                // record. Otherwise SalaryCheckHelper verifies first.
                if(!"1".equals(UserSession.getUserInfoOrDefault().getIsPayPassword())){
                    SetSalaryPwActivity.launch(activity,notice.getBusinessKey(),"3");
                }else {
                    // The helper is built on the top activity of ActivityStack, while the detail
                    // opens from the passed activity. Only result 0 opens the detail; other
                    // results do nothing.
                    SalaryCheckHelper.getInstance(ActivityStack.getInstance().getTopActivity()).setListener(new ICheckListener() {
                        @Override
                        public void result(int action) {
                            if(action==0){
                                SalaryDetailActivity.start(activity,notice.getBusinessKey(),"", SalaryType.USER);
                            }
                        }
                    }).setId(notice.getBusinessKey()).setType("3").check();
                }
                break;

            case "038":
                MagickeyInventoryListActivity.start(activity);
                break;

            case "041":
                RulesListActivity.start(activity,notice.getBusinessKey());
                break;

            case "043":
                MyProjectListActivity.start(activity);
                break;

            case "046":
                AbnormalRemindActivity.launch(activity, notice.getMessage());
                break;

            case "048":
                MedicalResultsActivity.start(activity, notice.getBusinessKey());
                break;

            case "049":
            case "050":
                // Record and template ids come from business data rather than businessKey or
                // formId. templateType "1" picks BaseDataModelActivity, and any other value, null
                // included, picks BusinessModelActivity.
                if ("1".equals(notice.getBusinessDataValue("templateType"))) {
                    BaseDataModelActivity.start(activity, new ModelActIntent.Builder()
                            .setTemplateId(notice.getBusinessDataValue("templateId"))
                            .setDataId(notice.getBusinessDataValue("id"))
                            .setModelType(ModelType.DETAIL)
                            .build());
                } else {
                    BusinessModelActivity.start(activity, new ModelActIntent.Builder()
                            .setTemplateId(notice.getBusinessDataValue("templateId"))
                            .setDataId(notice.getBusinessDataValue("id"))
                            .setModelType(ModelType.DETAIL)
                            .build());
                }
                break;

            case "051":
            case "052":
                MagicSealTobeDetailActivity.startById(activity, notice.getBusinessKey());
                break;

            case "058":
                MagickeyInventoryListActivity.start(activity);
                break;

            case "060":
                // Codes "060" and "061" both go through DetailNavigator with the business key;
                // they differ only in loading a resource or a seal detail.
                DetailNavigator.getInstance(activity).withResourceId(notice.getBusinessKey()).loadResourceDetail();
                break;

            case "061":
                DetailNavigator navigator = DetailNavigator.getInstance(activity);
                navigator.withResourceId(notice.getBusinessKey()).loadSealDetail();
                break;
            case "062":
            case "063":
                String id = notice.getBusinessKey();
                // The mail is marked read before the detail page opens, a one-item list at
                // index 0.
                MailActionMenu menu = new MailActionMenu(activity);
                menu.markAsRead(id);

                List<String> mFiLes = new ArrayList<>();
                mFiLes.add(id);
                MailDetailActivity.startWithPage(activity, mFiLes, 0, null);
                break;

            // Unlisted codes open nothing, just like the explicit no-op group.
            default:
                break;
        }
    }

    /**
     * notice must not be null, since its name and message are read without a check. The dialog is
     * shown before its title, text and button labels are set, and the second label comes from
     * getOthetBtnName.
     */
    public static void showNoticeDialog(final BaseActivity activity, final NoticeBean notice){
        BaseCommonDialog noticeDialog = new BaseCommonDialog(activity);
        noticeDialog.show();
        noticeDialog.showTitle(notice.getName());
        noticeDialog.setText(notice.getMessage(), "查看详情", notice.getOthetBtnName());
        noticeDialog.setSureListener(null, false);
        noticeDialog.setCancelListener(null, false);
        noticeDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object o) {
                // The tenant id is set on the activity before dispatching. fromNoticeList is
                // false, so list-only types open nothing from here.
                activity.setNextTenantId(notice.getTenantId());
                NoticeRouter.dispatchNotice(activity,notice,false);
                // A NoticeHelperActivity is finished once the target screen's start call has been
                // made.
                if(activity instanceof NoticeHelperActivity){
                    activity.finish();
                }
            }

            @Override
            public void cancelDialogAction(Object o) {
                // Cancelling passes the notice to NoticeJoinHandler instead of dispatching it.
                new NoticeJoinHandler(activity).handleNotice(notice);
            }
        });
    }
}
