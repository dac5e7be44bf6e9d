/*
 * Turns a recognised voice command, carried as a VoiceResult holding keyed parameters, into an app
 * action: a flight or hotel search, a module screen, a confirmation dialog, operations on list
 * items, a spoken summary of a list, or values filled into a form. Each method reads its inputs
 * from the VoiceResult map with a default and passes strings through StrUtils.safeString. It then
 * starts an activity or hands the work back through a listener. The two list methods write the
 * reply under KEY_PLAY and set the play flag before calling back, so the callback receives the
 * finished reply.
 */
package com.sylarel.enplus.ui.main.voice;

import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.xfvoice.ResultCallback;
import com.sylarel.enplus.frame.xfvoice.VoiceMenuListener;
import com.sylarel.enplus.pub.db.manager.CityDataManager;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ChineseNumberUtils;
import com.sylarel.enplus.ui.attendance.activity.SignInActivity;
import com.sylarel.enplus.ui.bill.activity.BillApprovedActivity;
import com.sylarel.enplus.ui.bill.activity.BillGroupTypeActivity;
import com.sylarel.enplus.ui.bill.activity.BillListActivity;
import com.sylarel.enplus.ui.bill.activity.BillPendActivity;
import com.sylarel.enplus.ui.chat.ui.activity.ContactsActivity;
import com.sylarel.enplus.ui.chat.ui.activity.RecentContactsActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.CityType;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.company_circle.activity.MomentListActivity;
import com.sylarel.enplus.ui.invoice.activity.MyInvoiceListActivty;
import com.sylarel.enplus.ui.main.activity.NoticesActivity;
import com.sylarel.enplus.ui.main.bean.BillBean;
import com.sylarel.enplus.ui.main.bean.MainOperaProcessAction;
import com.sylarel.enplus.ui.main.bean.VoiceResult;
import com.sylarel.enplus.ui.main.pub.MainFunctionType;
import com.sylarel.enplus.ui.main.pub.MenuCategory;
import com.sylarel.enplus.ui.main.pub.VoiceKeys;
import com.sylarel.enplus.ui.main.pub.VoicePrompt;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelViewInfo;
import com.sylarel.enplus.ui.model.modelviews.BaseModelView;
import com.sylarel.enplus.ui.model.modelviews.ModelDetailView;
import com.sylarel.enplus.ui.model.modelviews.ModelSubsetView;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.report_form.activity.ReportGroupTypeActivity;
import com.sylarel.enplus.ui.rules.activity.RulesClassifyActivity;
import com.sylarel.enplus.ui.task.activity.TaskListActivity;
import com.sylarel.enplus.ui.trip.airplane.activity.FlightListActivity;
import com.sylarel.enplus.ui.trip.airplane.bean.FilghtIntent;
import com.sylarel.enplus.ui.trip.airplane.bean.FilghtType;
import com.sylarel.enplus.ui.trip.hotel.activity.HotelListActivity;
import com.sylarel.enplus.ui.trip.route.activity.OrderListActivity;
import com.sylarel.enplus.ui.trip.route.activity.RouteListActivity;

import java.util.Date;
import java.util.List;

/**
 * All members are static and the class declares no fields, so each call depends only on its
 * arguments and the singletons it reads.
 */
public class VoiceCommands {

    /**
     * Builds a one-way flight search from the spoken route and date and opens the flight list. If
     * the result carries no parameters, nothing happens.
     */
    public static void bookFlight(BaseActivity context, VoiceResult voiceResult) {
        if(voiceResult.isHasParams()) {
            // A missing address falls back to the 长沙到北京 route, which splits into start 长沙 and end
            // 北京.
            String address = voiceResult.getMapObject(VoiceKeys.KEY_ADDRESS, "长沙到北京");
            address = StrUtils.safeString(address);
            String bookStartCity = "";
            String bookEndCity = "";
            // A separator at the end of the text leaves split with one element: "北京到" gives
            // ["北京"], so reading index 1 throws. The catch absorbs the exception, and bookEndCity
            // keeps the empty string it was given above.
            try {
                // 到 is tested before 去, so text holding both is split on 到. Text with neither
                // separator parses the default route rather than the spoken words.
                if(address.contains("到")) {
                    String cityArray[] = address.split("到");
                    bookStartCity = cityArray[0];
                    bookEndCity = cityArray[1];
                }else if(address.contains("去")) {
                    String cityArray[] = address.split("去");
                    bookStartCity = cityArray[0];
                    bookEndCity = cityArray[1];
                }else {
                    String cityArray[] = "长沙到北京".split("到");
                    bookStartCity = cityArray[0];
                    bookEndCity = cityArray[1];
                }
            } catch (Exception e) {
            }

            // The date defaults to today in the yyyy年MM月dd日 pattern. The pattern used for parsing
            // is chosen per string by DateUtils.getDateFormat rather than being fixed.
            String bookDateStr = voiceResult.getMapObject(VoiceKeys.KEY_DATE, DateUtils.getCurrentDate("yyyy年MM月dd日"));
            bookDateStr = StrUtils.safeString(bookDateStr);
            Date bookBeginDate = DateUtils.parseDate(bookDateStr, DateUtils.getDateFormat(bookDateStr));

            CityDataManager dataManager = CityDataManager.getInstance();
            FilghtIntent intent = new FilghtIntent();
            intent.setType(FilghtType.SINGLE);
            // Departure and arrival are looked up by name in the CityDataManager singleton, each
            // under its own city type.
            intent.setGoCity(dataManager.getCityByName(CityType.AIR_GO, bookStartCity));
            intent.setBackCity(dataManager.getCityByName(CityType.AIR_BACK, bookEndCity));
            intent.setGoDate(bookBeginDate);

            // The FilghtIntent is attached under the "data" extra key.
            Intent zinent = new Intent(context, FlightListActivity.class);
            zinent.putExtra("data", intent);
            context.startActivity(zinent);

        }
    }

    /**
     * 打卡成功
     * @param context
     * @param voiceResult
     */
    public static void showClockInSuccess(BaseActivity context, VoiceResult voiceResult) {
        // The dialog appears only when the prompt menu has reached the LAST code. A null result or
        // any earlier prompt shows nothing.
        if(voiceResult!=null && voiceResult.getTtsMenu().getCode() == VoicePrompt.LAST.getCode()) {
            // Declared final so the click listener can dismiss this same dialog instance.
            final ComAlertDialog dialog = new ComAlertDialog(context);
            dialog.show();
            dialog.setText("打卡成功","确定");
            dialog.showOneBtn();
            dialog.setSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Opens the hotel list for the spoken city and stay dates. If the result has no parameters, it
     * does nothing.
     */
    public static void bookHotel(BaseActivity context, VoiceResult voiceResult) {
        if(voiceResult.isHasParams()) {
            String cityName = voiceResult.getMapObject(VoiceKeys.KEY_ADDRESS, "长沙");
            cityName = StrUtils.safeString(cityName);
            String bookDateStr = voiceResult.getMapObject(VoiceKeys.KEY_DATE, DateUtils.getCurrentDate("yyyy年MM月dd日"));
            bookDateStr = StrUtils.safeString(bookDateStr);
            Date checkIn = null;
            Date checkOut = null;
            // If parsing throws partway, the dates already set keep their values and any unset one
            // is passed on as null.
            try {
                // Text of the form <date>到<date> gives check-in and check-out from its two sides.
                // A single date gives a one-night stay, with check-out from DateUtils.getNextDay.
                if(bookDateStr.contains("到")) {
                    String dateArray[] = bookDateStr.split("到");
                    checkIn = DateUtils.parseDate(dateArray[0], DateUtils.getDateFormat(dateArray[0]));
                    checkOut = DateUtils.parseDate(dateArray[1], DateUtils.getDateFormat(dateArray[1]));
                }else {
                    checkIn = DateUtils.parseDate(bookDateStr, DateUtils.getDateFormat(bookDateStr));
                    checkOut = DateUtils.getNextDay(checkIn);
                }
            } catch (Exception e) {
            }

            CityDataManager dataManager = CityDataManager.getInstance();
            // Only the city and the two dates come from speech; the other arguments are fixed
            // false, null and empty values.
            HotelListActivity.start(context, dataManager.getCityByName(CityType.HOTEL, cityName),false,null,checkIn,checkOut,"",null);

        }
    }

    /**
     * 模块跳转, 如:打开灵感、打开报销单、打开发票等
     * @param context
     * @param voiceResult
     */
    public static void openModule(BaseActivity context, VoiceResult voiceResult) {
        // Tests the spoken content against each function label in the order written and opens the
        // screen for the first label it contains. Content matching no label does nothing. If one
        // label contains another, the earlier branch wins.
        if(voiceResult!=null) {
            String content = voiceResult.getMapObject(VoiceKeys.KEY_VOICE_CONTENT, "");
            content = StrUtils.safeString(content);
            if(content.contains(MainFunctionType.OPEN_COMPANY_CIRCLE.getLabel())) {//打开企业圈
                MomentListActivity.start(context);
            }else if(content.contains(MainFunctionType.OPEN_ATTENDANCE.getLabel())) {//打开考勤模块
                SignInActivity.start(context);
            }else if(content.contains(MainFunctionType.OPEN_MYBILL.getLabel())) {//打开我的报销单
                BillListActivity.start(context);
            }else if(content.contains(MainFunctionType.OPEN_MYORDER.getLabel())) {//打开我的订单
                OrderListActivity.start(context);
            }else if(content.contains(MainFunctionType.OPEN_MYTRIP.getLabel())) {//打开我的行程
                RouteListActivity.start(context);
            }else if(content.contains(MainFunctionType.OPEN_MYPEND.getLabel())) {//打开我的挂账单
                BillPendActivity.start(context);
            }else if(content.contains(MainFunctionType.OPEN_BILLTYPE.getLabel())) {//打开报销类型
                BillGroupTypeActivity.start(context);
            }else if(content.contains(MainFunctionType.OPEN_APPROVED.getLabel())) {//打开我已审批
                BillApprovedActivity.start(context);
            }else if(content.contains(MainFunctionType.OPEN_UNREAD_NOTICES.getLabel())) {//打开未读公告
                // The unread-notice and read-notice commands both open the same NoticesActivity.
                NoticesActivity.start(context);
            }else if(content.contains(MainFunctionType.OPEN_READ_NOTICES.getLabel())) {//打开已读公告
                NoticesActivity.start(context);
            }else if(content.contains(MainFunctionType.OPEN_RULES.getLabel())) {//打开业务规则
                // Before the rules screen starts, the activity at the top of the stack receives
                // the user's tenant id through setNextTenantId.
                ActivityStack.getInstance().getTopActivity().setNextTenantId(UserSession.getUserInfo().getTenantId());
                RulesClassifyActivity.start(context);
            }else if(content.contains(MainFunctionType.OPEN_CONTACTS.getLabel())) {//打开最近联系人
                RecentContactsActivity.start(context);
            }else if(content.contains(MainFunctionType.OPEN_MYTASK.getLabel())) {//打开我的任务
                TaskListActivity.start(context,false);
            }else if(content.contains(MainFunctionType.OPEN_INVOICE.getLabel())) {//打开我的发票
                MyInvoiceListActivty.start(context);
            }else if(content.contains(MainFunctionType.OPEN_START_CHAT.getLabel())){//打开聊天
                // The contact picker is titled 联系人. It shows mobile numbers, posts and the
                // exit-contacts option, and passes the current user's id to setFilterSelect.
                SelectPersonOptions options = new SelectPersonOptions.Builder().setTitle("联系人")
                        .isDisplayMobile(true)
                        .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId())
                        .isShowPost(true).isShowExitContacts(true).build();
                ContactsActivity.start(context,options);
            }else if(content.contains(MainFunctionType.OPEN_REPORT.getLabel())) {//打开我的报表
                ReportGroupTypeActivity.launch(context,null);
            }

        }
    }

    /**
     * 列表项的操作
     * @param voiceResult
     */
    public static <T> void replyListAction(VoiceResult voiceResult, List<T> dataList, VoiceMenuListener operaResult) {
        // num is the spoken item number, counted from 1, and type says whether it means one item,
        // the first num items, or all items. If nothing was said they default to -1 and NOKNOW,
        // which select no item.
        int num = (int) voiceResult.getMapObject(VoiceKeys.KEY_LIST_NUM, -1);
        MainFunctionType type = (MainFunctionType) voiceResult.getMapObject(VoiceKeys.KEY_LIST_NUM_RANGE, MainFunctionType.NOKNOW);
        int count = 0;
        // i counts from 1 to match spoken numbering, and i-1 is the list position given to the
        // listener. Null entries are skipped entirely, including the early-exit check.
        for(int i=1; i<=dataList.size(); i++) {
            T data = dataList.get(i-1);
            if(data!=null) {
                OperaBtnBean btnBean = null;
                // LIST_FRONT with num 2 over three items selects items 1 and 2. LIST_NO with num 2
                // selects only item 2.
                if((type == MainFunctionType.LIST_NO && num==i) //指定数字操作, 如把第1条删除
                        || type == MainFunctionType.LIST_FRONT && i<=num //前x条操作, 如删除前2条
                        || type == MainFunctionType.LIST_ALL )  {//所有项操作
                    // Only the delete keyword on a BillBean yields a button. Any other keyword or
                    // item type selects nothing, so count stays 0.
                    btnBean = getDeleteButton(voiceResult.getVoiceKeyword(), data);
                }
                if(btnBean!=null) {
                    // Each selected item goes to the listener as a slide action built from its
                    // delete button, in list order.
                    operaResult.onSlideAction(new MainOperaProcessAction(btnBean.getProcessBtn(), btnBean.getBtnName()),i-1);
                    count++;
                }
                // For a single numbered item, the loop stops once that item is reached, whether or
                // not a button was found.
                if(type == MainFunctionType.LIST_NO && num==i)break;
            }
        }

        String reply = "";
        if(count>0) {
            reply = "正在处理";
        }else {
            reply = "无法操作";
        }
        // The reply and the play flag are set before the callback, so the callback reads the
        // finished reply.
        voiceResult.setMapObject(VoiceKeys.KEY_PLAY, reply);
        voiceResult.setPlayVoice(true);

        // The reply is spoken through the screen's result callback (its voice dialog), as
        // replyListText does; onVoiceResult would act on the same command again.
        if (operaResult instanceof ResultCallback) {
            ((ResultCallback) operaResult).onResult(voiceResult);
        }
    }

    /**
     * Returns the bill's delete button only when the keyword is DElETE and the item is a BillBean.
     * Every other case returns null, which replyListAction treats as nothing to do.
     */
    public static <T> OperaBtnBean getDeleteButton(MainFunctionType type, T data) {
        if(type == MainFunctionType.DElETE && data!=null && data instanceof BillBean) {
            BillBean billData = (BillBean) data;
            return billData.getBtnByKey(OperaProcessBtn.DELETE.getKey());
        }
        return null;
    }

    /**
     * 列表项的文字回复
     * 1. 回复{null}
     * 2. 回复第{2}条
     * 3. 回复前三条
     * 4. 回复第一条
     * @param  voiceResult
     */
    public static <T> void replyListText(VoiceResult voiceResult,List<T> dataList, ResultCallback resultCallback) {
        // Joins the messages of the selected items into one spoken reply. It always passes the
        // reply to resultCallback, even when no item matched and the reply is empty.
        int num = (int) voiceResult.getMapObject(VoiceKeys.KEY_LIST_NUM, -1);
        MainFunctionType type = (MainFunctionType) voiceResult.getMapObject(VoiceKeys.KEY_LIST_NUM_RANGE, MainFunctionType.NOKNOW);
        StringBuffer message = new StringBuffer();
        for(int i=1; i<=dataList.size(); i++) {
            T data = dataList.get(i-1);
            if(data!=null) {
                // The message for a numbered item is added without the 第i条 prefix, and the loop
                // stops there. The reply is that message followed by one comma.
                if((type == MainFunctionType.LIST_NO && num==i)) {//指定第几条
                    message.append(getBillMessage(data));
                    break;
                }else if(type == MainFunctionType.LIST_FRONT && i<=num) {//前x条
                    message.append("第" + i + "条" + "：" + getBillMessage(data));
                }else if(type == MainFunctionType.LIST_ALL){//所有项
                    message.append("第" + i + "条" + "：" + getBillMessage(data));
                }else {
                    // Items outside the selection skip the comma appended below.
                    continue;
                }
                message.append(",");
            }
        }
        voiceResult.setMapObject(VoiceKeys.KEY_PLAY, message.toString());
        voiceResult.setPlayVoice(true);
        resultCallback.onResult(voiceResult);
    }

    /**
     * Items that are not bills contribute an empty message, so in list modes their entry still
     * carries its numbered prefix.
     */
    private static <T> String getBillMessage(T data) {
        if(data!=null && data instanceof BillBean) {
            BillBean billData = (BillBean) data;
            return billData.getMessage();
        }
        return "";
    }

    /**
     * 填充模块的各个值(金额,文本等)
     * @param voiceResult
     * @param modelViewInfo
     */
    public static void fillModelFields(VoiceResult voiceResult, ModelViewInfo modelViewInfo) {
        // The whole spoken sentence serves both as the key for finding the matching views and as
        // the source of each value.
        String voiceContent = voiceResult.getMapObject(VoiceKeys.KEY_VOICE_CONTENT, "");
        voiceContent = StrUtils.safeString(voiceContent);

        if(modelViewInfo!=null) {
            // getViewByName picks the views the sentence refers to. A null or empty list means
            // nothing is filled.
            List<BaseModelView> modelViewList = modelViewInfo.getViewByName(voiceContent);
            if(modelViewList!=null && modelViewList.size()>0) {
                for(BaseModelView modelView: modelViewList) {
                    // With the add menu, detail views get applyStarVisibility and subset views get
                    // a new empty row. No value is written in this case.
                    if(voiceResult!=null && voiceResult.getVoiceMenu() == MenuCategory.ADD_ACT) {//语音菜单是新增操作
                        if(modelView instanceof ModelDetailView) {//详细项操作
                            ModelDetailView detailView = (ModelDetailView) modelView;
                            detailView.applyStarVisibility();
                        }else if(modelView instanceof ModelSubsetView) {//子集项操作
                            ModelSubsetView subsetView = (ModelSubsetView) modelView;
                            subsetView.addEmptyRow(true);
                        }
                    }else if(voiceResult!=null && voiceResult.getVoiceMenu() == MenuCategory.BTN_ACT
                            && voiceResult.getVoiceKeyword() == MainFunctionType.DElETE) {//语音菜单是按钮操作

                    }else {
                        // Otherwise the value is the text that follows the field's spoken name.
                        // Because split treats that name as a regular expression, a name that
                        // occurs twice yields only the text between its first and second
                        // occurrence.
                        ModelFieldBean fieldBean = modelView.getContainer().getFieldBean();
                        if(fieldBean!=null) {
                            String valueArray[] = voiceContent.split(fieldBean.getVoiceFieldName());
                            // If the name is absent from the sentence, or nothing follows it,
                            // there are fewer than two elements and the field stays unchanged.
                            if(valueArray!=null && valueArray.length>1) {
                                Object valueObject = null;

                                if(FieldType.TEXT.getmCode().equals(fieldBean.getFieldType()) ||
                                        FieldType.MTEXT.getmCode().equals(fieldBean.getFieldType())) {
                                    // Text fields take the remainder exactly as spoken, without
                                    // trimming.
                                    valueObject = valueArray[1];

                                }else if(FieldType.NUMBER.getmCode().equals(fieldBean.getFieldType()) ||
                                        FieldType.MONEY.getmCode().equals(fieldBean.getFieldType())) {
                                    // Number and money fields take the number said, decimals
                                    // kept; text that holds no number fills nothing.
                                    valueObject = NumberUtils.formatValue(ChineseNumberUtils.normalizeNumber(valueArray[1]));
                                    if(valueObject instanceof String) {
                                        continue;
                                    }

                                }else {
                                    //日期及其他类型不填充
                                    FieldType.DATE.getmCode().equals(fieldBean.getFieldType());
                                    continue;
                                }
                                modelView.setViewValue(valueObject);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts spoken or digit text to an int after ChineseNumberUtils.normalizeNumber, with -1
     * passed as the fallback to NumberUtils.toInt. Null or empty input returns -1 directly.
     * Because list numbering starts at 1, -1 never matches an item.
     */
    public static int parseInt(String number) {
        if(number != null && !number.isEmpty()) {
            number = ChineseNumberUtils.normalizeNumber(number);
            return NumberUtils.toInt(number, -1);
        }
        return -1;
    }

}
