/*
 * Holds one business trip as the server sends it and turns its raw fields into display text and
 * button-visibility decisions for the trip screens. Most boolean checks read the status code in
 * tripStatus (000 to 009) and approvalPassFlag. Some also check whether the current UserSession
 * user created the trip. The grouped tripNodeList stays the source for whole-trip checks such as
 * isUnSubmitAllNode and getChangeTimeInterval. initData flattens it into nodeList, which the
 * position accessors, deletion and the past-item check read. Call initData after tripNodeList is
 * filled and before using nodeList; edits to nodeList are never written back to tripNodeList.
 */
package com.sylarel.enplus.ui.trip.route.bean;

import android.text.TextUtils;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.bean.BillInfoData;
import com.sylarel.enplus.ui.common.bean.BaseBean;
import com.sylarel.enplus.ui.model.bean.ModelInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RouteBean extends BaseBean {
    private String id ;
    private String expenseFormId; //费用单据formId
    private String expenseId; //费用单据id
    private String tripNo ;    // 行程单号
    private String businessKey;         // 关联申请单的id
    private String createId;            // 创建人id,用来判断是不是自己的行程，决定编辑还是查看行程
    private String tripStartDate;       // 出差开始时间
    private String tripEndDate;         // 出差结束时间

    private String minDate;             // 日期区间的最小值
    private String maxDate ;            // 日期区间最大值

    private String tempStartDate;       // 变更后新的出差开始时间
    private String tempEndDate;         // 变更后新的出差结束时间
    private String delayStartDate;      // 延期开始时间
    private String delayEndDate;        // 延期结束时间

    private String hasBalance;          // 差旅余额
    private String subsidyAmount;       // 补助金额
    private String expenseAmount;       // 报销金额

    // 审批通过标记，001 通过
    private String approvalPassFlag;

    // 业务状态，000 未提交，001 审批中，002 待处理，003 未执行，004 执行中，005 已执行，006 已报销，007 已终止，008 待报销, 009 报销中
    private String tripStatus;

    private List<RouteNodeBean> tripNodeList; // 后台返回的行程节点信息
    /**
     * Stays null until initData runs with a non-empty tripNodeList; it then holds one entry per
     * map of every group's trip list, in server order.
     */
    private List<RouteLocalBean> nodeList;  // 行程信息(扁平化后用来进行增删改的数组)
    private List<RouteDelayBean> delayReason;           // 延期理由
    private String tripReason;                          // 出差事由(摘要)
    private String tripTotalAmount;                    // 总金额

    private String businessTempId;
    private String templateType;
    private List<SharePersonBean> shareUserList;                //分享人
    private ModelInfoBean mdInfo;
    private BillInfoData billInfo;
    private String createTime;
    private String modifyTime;
    private String curUserId;

    /**
     * @return     行程模板id
     */
    public String getTripExpenseTempId() {
        return tripExpenseTempId == null ? "" : tripExpenseTempId;
    }

    /**
     * @param tripExpenseTempId     行程模板id
     */
    public void setTripExpenseTempId(String tripExpenseTempId) {
        this.tripExpenseTempId = tripExpenseTempId;
    }

    private String tripExpenseTempId;

    public String getBusinessTempId() {
        return businessTempId == null ? "" : businessTempId;
    }

    public void setBusinessTempId(String businessTempId) {
        this.businessTempId = businessTempId;
    }

    public String getTemplateType() {
        return templateType == null ? "" : templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public ModelInfoBean getMdInfo() {
        return mdInfo;
    }

    public void setMdInfo(ModelInfoBean mdInfo) {
        this.mdInfo = mdInfo;
    }

    public BillInfoData getBillInfo() {
        return billInfo;
    }

    public void setBillInfo(BillInfoData billInfo) {
        this.billInfo = billInfo;
    }

    public String getCurUserId() {
        return curUserId;
    }

    public void setCurUserId(String curUserId) {
        this.curUserId = curUserId;
    }

    /**
     * Most String getters here return "" instead of null, so callers can use equals without null
     * checks. getId, getMinDate, getMaxDate, getTempEndDate, getCreateTime, getModifyTime,
     * getHasBalance and getCurUserId return the raw field.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExpenseFormId() {
        return expenseFormId == null ? "" : expenseFormId;
    }

    public void setExpenseFormId(String expenseFormId) {
        this.expenseFormId = expenseFormId;
    }

    public String getExpenseId() {
        return expenseId == null ? "" : expenseId;
    }

    public void setExpenseId(String expenseId) {
        this.expenseId = expenseId;
    }

    public String getTripNo() {
        return tripNo == null ? "" : tripNo;
    }

    public void setTripNo(String tripNo) {
        this.tripNo = tripNo;
    }

    public String getBusinessKey() {
        return businessKey == null ? "" : businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    /**
     * Reads the fields directly and is true only for a non-null, non-empty key, so a value of
     * spaces still counts as bound; isBindExpenseBill applies the same rule to expenseId.
     */
    public boolean isBindApplyBill() {
        return businessKey != null && !"".equals(businessKey);
    }

    public boolean isBindExpenseBill() {
        return expenseId != null && !"".equals(expenseId);
    }

    public String getCreateId() {
        return createId == null ? "" : createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getTripStartDate() {
        return tripStartDate == null ? "" : tripStartDate;
    }

    public void setTripStartDate(String tripStartDate) {
        this.tripStartDate = tripStartDate;
    }

    public String getTripEndDate() {
        return tripEndDate == null ? "" : tripEndDate;
    }

    public void setTripEndDate(String tripEndDate) {
        this.tripEndDate = tripEndDate;
    }

    public String getMinDate() {
        return minDate;
    }

    public void setMinDate(String minDate) {
        this.minDate = minDate;
    }

    public String getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(String maxDate) {
        this.maxDate = maxDate;
    }

    public String getTempStartDate() {
        return tempStartDate == null ? "" : tempStartDate;
    }

    public void setTempStartDate(String tempStartDate) {
        this.tempStartDate = tempStartDate;
    }

    public String getTempEndDate() {
        return tempEndDate;
    }

    public void setTempEndDate(String tempEndDate) {
        this.tempEndDate = tempEndDate;
    }

    public String getDelayStartDate() {
        return delayStartDate == null ? "" : delayStartDate;
    }

    public void setDelayStartDate(String delayStartData) {
        this.delayStartDate = delayStartData;
    }

    public String getDelayEndData() {
        return delayEndDate == null ? "" : delayEndDate;
    }

    public void setDelayEndData(String delayEndData) {
        this.delayEndDate = delayEndData;
    }

    public String getTripReason() {
        return tripReason == null ? "" : tripReason;
    }

    /**
     * Falls back to a fixed placeholder only when the reason is null or empty; a reason made only
     * of spaces passes that check and comes back trimmed to an empty string.
     */
    public String getTripReasonStr() {
        if ((tripReason == null) || "".equals(tripReason)) {
            return "暂无行程事由";
        }
        return tripReason.trim();
    }

    public void setTripReason(String tripReason) {
        this.tripReason = tripReason;
    }

    public String getApprovalPassFlag() {
        return approvalPassFlag == null ? "" : approvalPassFlag;
    }

    public void setApprovalPassFlag(String approvalPassFlag) {
        this.approvalPassFlag = approvalPassFlag;
    }

    public String getTripStatus() {
        return tripStatus == null ? "" : tripStatus;
    }

    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    public String getTripTotalAmount() {
        return tripTotalAmount == null ? "" : tripTotalAmount;
    }

    public void setTripTotalAmount(String tripTotalAmount) {
        this.tripTotalAmount = tripTotalAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getHasBalance() {
        return hasBalance;
    }

    public String getHasBalanceStr() {
        // Passes the raw field, so a null balance also becomes "0.00" through getDoublePrice.
        return getDoublePrice(hasBalance);
    }

    public String getSubsidyAmount() {
        return subsidyAmount == null ? "" : subsidyAmount;
    }

    public String getSubsidyAmountStr() {
        return getDoublePrice(getSubsidyAmount());
    }

    public void setSubsidyAmount(String subsidyAmount) {
        this.subsidyAmount = subsidyAmount;
    }

    public String getExpenseAmount() {
        return expenseAmount == null ? "" : expenseAmount;
    }

    public String getExpenseAmountStr() {
        return getDoublePrice(getExpenseAmount());
    }

    public String getTripTotalAmountStr() {
        return getDoublePrice(getTripTotalAmount());
    }

    public String getBillTotalAmountStr() {
        return String.valueOf( DecimalUtils.toDoubleOrZero(getTripTotalAmount()) +  DecimalUtils.toDoubleOrZero(getSubsidyAmountStr()) );
    }

    public List<RouteNodeBean> getTripNodeList() {
        return tripNodeList;
    }

    public List<RouteLocalBean> getNodeList() {
        return nodeList;
    }

    public int getNodeListSize() {
        return nodeList == null ? 0 : nodeList.size();
    }

    /**
     * Returns null instead of throwing for a null list or an index outside 0 to size-1.
     */
    public RouteLocalBean getNodeByPosition(int position) {
        if (nodeList != null && position > -1 && position < nodeList.size()) {
            return nodeList.get(position);
        }
        return null;
    }

    public List<RouteDelayBean> getDelayReason() {
        return delayReason;
    }

    public void setDelayReason(List<RouteDelayBean> delayReason) {
        this.delayReason = delayReason;
    }

    /**
     * Returns a new empty list when unset, so items added to that result are not kept; store a
     * list through setShareUserList.
     */
    public List<SharePersonBean> getShareUserList() {
        if(shareUserList == null){
            return new ArrayList<>();
        }
        return shareUserList;
    }

    public void setShareUserList(List<SharePersonBean> shareUserList) {
        this.shareUserList = shareUserList;
    }

    public boolean hasSharePerson() {
        return shareUserList != null && shareUserList.size() > 0;
    }

    /**
     * Null, empty and the exact string "0" short-circuit to "0.00"; any other text, including
     * "0.0", goes through DecimalUtils.toTwoDecimalString.
     */
    private String getDoublePrice(String price){
        if(price == null || "".equals(price) || "0".equals(price)){
            return "0.00";
        }
        return DecimalUtils.toTwoDecimalString(price);
    }

    /**
     * Returns "" only when both dates are empty; if just one is set, that side of the "/" is
     * blank, e.g. only a start date gives "start/".
     */
    public String getTripDateArea(){
        if("".equals(getTripStartDate()) && "".equals(getTripEndDate())){
            return "";
        }
        return getTripStartDate()+"/"+getTripEndDate();
    }



    public boolean isEditView() {
        if (!isCreatePerson() || tripStatus == null) {
            return false;
        }
        if ("000".equals(tripStatus)) {
            return true;
        }
        // Status 000 has already returned, so with && binding tighter than || this test only
        // passes for status 002 with approval flag 000 and an exact match between the session user
        // id and createId. An empty createId passes isCreatePerson but fails here.
        if (("000".equals(tripStatus) || "002".equals(tripStatus) && "000".equals(approvalPassFlag)) &&
                UserSession.getUserInfoOrDefault().getUserId().equals(getCreateId())) {

            return true;
        }
        return false;
    }

    /**
     * An empty createId counts as the current user's own trip; otherwise the two ids must be
     * equal.
     */
    public boolean isCreatePerson(){
        return "".equals(getCreateId()) || getCreateId().equals(UserSession.getUserInfoOrDefault().getUserId());
    }

    /**
     * 显示提交按钮的条件：
     * 未提交、待处理是必须要显示的
     * 未执行、执行中、已执行状态下存在变更时间才显示
     */
    public boolean isDisplaySubmitBtn() {
        // Only tempStartDate is checked; in states 003 to 005 a non-empty changed start date alone
        // shows the button.
        if ("000".equals(tripStatus) || "002".equals(tripStatus)
                || (("003".equals(tripStatus) || "004".equals(tripStatus) || "005".equals(tripStatus)) && tempStartDate != null && !tempStartDate.equals(""))) {
            return true;
        }
        return false;
    }

    /**
     * 状态为未提交、待处理、未执行、执行中、已执行时显示订票按钮
     * @return
     */

    public boolean isDisplayBookBtn() {
        // Statuses 001 and 006 to 009, a null status and unknown codes all yield false.
        if (tripStatus != null) {
            if ("000".equals(tripStatus) || "002".equals(tripStatus) || "003".equals(tripStatus) || "004".equals(tripStatus)) {
                return true;
            } else if ("005".equals(tripStatus)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示行程终止按钮的条件
     * 状态为未执行或执行中，并且所有节点都满足 isFinalVlaueAllNode
     * @return
     */

    public boolean isDisplayEndBtn() {
        // The node check passes vacuously when tripNodeList is null or empty, so a 003 or 004 trip
        // without nodes still shows the button.
        if (tripStatus != null && ("003".equals(tripStatus) || "004".equals(tripStatus)) && isFinalVlaueAllNode()) {
            return true;
        }
        return false;
    }

    /**
     * 显示删除行程按钮：
     * 1、行程状态为已执行（005）并且所有明细节点都可删除
     * 2、行程状态为已终止（007）
     * 3、行程状态为未提交（000），并且所有节点都为未提交
     * @return
     */
    public boolean isDisplayDelectBtn() {
        // The 005 and 000 node checks are also true for a null or empty tripNodeList, so a trip
        // without nodes in those states is deletable.
        if (tripStatus != null) {
            if ("005".equals(tripStatus) && isDisplayDelectNode()) {
                return true;
            } else if ("007".equals(tripStatus)) {
                return true;
            } else if ("000".equals(tripStatus) && isUnSubmitAllNode()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断行程是否发生了变化
     *
     * 审批通过标识为通过（001）且传入的时间与延期时间不同时，视为发生变化
     */
    public boolean isTripDelay(String delayTime){
        // Only an approved trip (flag 001) can count as changed, and an empty delayTime yields
        // false. Otherwise the argument must use the same "yyyy-MM-dd/yyyy-MM-dd" shape as
        // getDelayStr to compare equal.
        if(approvalPassFlag != null && approvalPassFlag.equals("001")){
            if(TextUtils.isEmpty(delayTime)){
                return false;
            }
            if(!delayTime.equals(getDelayStr())){
                return true;
            }
            return false;

        }
        return false;
    }

    private String getDelayStr(){
        // Converts both delay dates to yyyy-MM-dd and joins them with "/", which is the text
        // isTripDelay compares against.
        return DateUtils.convertFormat(delayStartDate,"yyyy-MM-dd") +"/"+DateUtils.convertFormat(delayEndDate,"yyyy-MM-dd");
    }

    /**
     * True only for a non-null, non-empty string; getChangeDateStr uses it to require both change
     * dates.
     */
    private boolean notNull(String str){
        if(str != null && !str.equals("")){
            return true;
        }
        return false;
    }

    /**
     * 有延期列表
     * @return
     */
    public boolean hasDelayList(){
        if(delayReason != null && delayReason.size() > 0){
            return true;
        }
        return false;
    }

    /**
     * 是否有行程节点
     * @return
     */
    public boolean hasNoteList(){
        if(nodeList != null && nodeList.size() > 0){
            return true;
        }
        return false;
    }


    /**
     * 已执行、执行中、未执行状态下显示改期时间
     * @return
     */
    public boolean isShowChangeDate(){
        // Uses getTripStatus, so a null status reads as "" and yields false instead of throwing;
        // the status checks below rely on the same behaviour.
        if(getTripStatus().equals("005") || getTripStatus().equals("004") || getTripStatus().equals("003")){
            return true;
        }
        return false;

    }

    /**
     * 有变更时间时，变更时间同延期时间取最小值和最大值作为改期的时间范围；
     * 否则显示延期时间范围
     * @return
     */
    public String getChangeDateStr(){
        // Sorting the strings gives date order because every entry is converted to fixed-width
        // yyyy-MM-dd. The first and last of the four are the earliest and latest of the change and
        // delay dates, e.g. a change range inside the delay range yields the delay range.
        StringBuilder builder  = new StringBuilder();
        if(notNull(tempStartDate) && notNull(tempEndDate)){
            List<String> list = new ArrayList<>();
            list.add(DateUtils.convertFormat(tempStartDate,"yyyy-MM-dd"));
            list.add(DateUtils.convertFormat(tempEndDate,"yyyy-MM-dd"));
            list.add(DateUtils.convertFormat(delayStartDate,"yyyy-MM-dd"));
            list.add(DateUtils.convertFormat(delayEndDate,"yyyy-MM-dd"));
            Collections.sort(list, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return lhs.compareTo(rhs);
                }
            });
            builder.append(list.get(0));
            builder.append("/");
            builder.append(list.get(list.size()-1));
        }else {
            builder.append(DateUtils.convertFormat(delayStartDate,"yyyy-MM-dd"));
            builder.append("/");
            builder.append(DateUtils.convertFormat(delayEndDate,"yyyy-MM-dd"));
        }
        return builder.toString();
    }

    /**
     * 是否显示补录标题
     * @return
     */
    public boolean isShowSupply(){
        if(getTripStatus().equals("005") || getTripStatus().equals("006") || getTripStatus().equals("008")
                || getTripStatus().equals("009")){
            return true;
        }
        return false;
    }

    /**
     * 已执行状态下补录可编辑
     * @return
     */
    public boolean isSupplyEdited(){
        if(getTripStatus().equals("005")){
            return true;
        }
        return false;
    }

    /**
     * 显示缺失的的报销事宜
     * @return
     */
    public boolean isShowReimburse(){
        // True for an executed trip (005) with no change start date, or for any trip awaiting
        // reimbursement (008).
        if((getTripStatus().equals("005") && getTempStartDate().equals("")) || getTripStatus().equals("008")){
            return true;
        }
        return false;
    }


    /**
     * 行程时间（考虑到了延期的情况）
     * 注意，这里取的是延期的时间而不是改期的时间
     * @return
     */
    public String getActualStartDate(){
        // Delay dates replace the planned dates only when non-empty; the raw field is returned, so
        // the result is null when both fields are unset.
        if(delayStartDate != null && !"".equals(delayStartDate)){
            return delayStartDate;
        }else {
            return tripStartDate;
        }
    }

    /**
     * Same rule as getActualStartDate, applied to the end date.
     */
    public String getActualEndDate(){
        if(delayEndDate != null && !"".equals(delayEndDate)){
            return delayEndDate;
        }else {
            return tripEndDate;
        }
    }

    /**
     * Flattens every group of tripNodeList into one RouteLocalBean per node map, tagging each with
     * its group's date and a NodeType.
     */
    public void initData(){
        // A null or empty tripNodeList leaves nodeList unchanged, including any previously built
        // list.
        if (tripNodeList != null && tripNodeList.size() != 0){
            // Rebuilt from scratch on each call, so nodes removed earlier through
            // delectRouteLocalBean come back.
            nodeList = new ArrayList<RouteLocalBean>();
            for (RouteNodeBean invoiceBean : tripNodeList) {
                // Each group must return a non-null trip list here, because the enhanced for loop
                // throws NullPointerException on null.
                List<Map<String, String>> invoiceNodeList = invoiceBean.getTripList();
                for (Map<String, String> itemMap : invoiceNodeList) {
                    RouteLocalBean routeLocalBean = new RouteLocalBean();
                    routeLocalBean.setDate(invoiceBean.getTripDate());
                    routeLocalBean.setNodeMap(itemMap);

                    // tripNodeType 000 is air, 001 hotel and 003 car; 002 marks a supplementary
                    // entry whose own type field (000 to 004) picks one of five kinds. Any other
                    // code, or an unknown supplementary type, adds the node without calling
                    // setType.
                    String nodeType = StrUtils.toStringSafe(itemMap.get("tripNodeType"));
                    if ("000".equals(nodeType)) {
                        routeLocalBean.setType(NodeType.AIR);
                    } else if ("001".equals(nodeType)) {
                        routeLocalBean.setType(NodeType.HOTEL);
                    } else if ("002".equals(nodeType)) {
                        String type = StrUtils.toStringSafe(itemMap.get("type")); // 补录 type 字段的值
                        if ("000".equals(type)) {
                            routeLocalBean.setType(NodeType.SUPPLE_AIR);
                        } else if ("001".equals(type)) {
                            routeLocalBean.setType(NodeType.SUPPLE_HOTEL);
                        } else if ("002".equals(type)) {
                            routeLocalBean.setType(NodeType.SUPPLE_TRAIN);
                        } else if ("003".equals(type)) {
                            routeLocalBean.setType(NodeType.SUPPLE_CAR);
                        } else if ("004".equals(type)) {
                            routeLocalBean.setType(NodeType.SUPPLE_OTHER);
                        }
                    } else if ("003".equals(nodeType)) {
                        routeLocalBean.setType(NodeType.CAR);
                    }
                    nodeList.add(routeLocalBean);
                }
            }
        }
    }

    /**
     * Maps each of the ten status codes to its label; a null status or any other code returns "".
     */
    public String getTripStatusCh(){
        String str = "";
        if(tripStatus != null){
            if ("000".equals(tripStatus)) {         //未提交
                str = "未提交";
            }else if ("001".equals(tripStatus)) {         //审批中
                str = "审批中";
            } else if ("002".equals(tripStatus)) {  //待处理
                str = "待处理";
            } else if ("003".equals(tripStatus)){  // 未执行
                str = "未执行";
            } else if ("004".equals(tripStatus)){  // 执行中
                str = "执行中";
            } else if ("005".equals(tripStatus)){  // 已执行
                str = "已执行";
            } else if ("006".equals(tripStatus)){  // 已报销
                str = "已报销";
            }else if ("007".equals(tripStatus)) {  //已终止
                str = "已终止";
            } else if ("008".equals(tripStatus)){  // 待报销
                str = "待报销";
            }else if ("009".equals(tripStatus)){  // 报销中
                str = "报销中";
            }
        }
        return str;
    }

    /**
     * True when every group reports all its nodes invalid for the given status, stopping at the
     * first group that does not; a null or empty tripNodeList counts as all invalid.
     */
    public boolean isInvalidAllNode(String status) {
        boolean flag = true;
        if (tripNodeList != null && tripNodeList.size() != 0) {
            for (RouteNodeBean invoiceBean : tripNodeList) {
                if (!invoiceBean.isInvalidAllNode(status)) { // 存在不是失效状态节点
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Gathers the dates of the nodes chosen by getCalculateTimeNodes, sorts them and returns the
     * earliest and latest as the trip's span.
     */
    public String[] getChangeTimeInterval() {  // 返回值长度为2的数组，0开始时间，1结束时间
        String[] theArr = new String[2];
        List<String> timeList = new ArrayList<>();
        // Air nodes add takeoff and arrival, hotels arrival and departure, and car nodes
        // departure. Supplementary entries add arrivalDate, plus departureDate for the hotel kind.
        for (Map<String, String> timeMap : getCalculateTimeNodes()) { // 调用计算节点集合的方法
            String type = StrUtils.toStringSafe(timeMap.get("tripNodeType"));
            if ("000".equals(type)) {     //机票
                timeList.add(DateUtils.convertFormat(timeMap.get("takeoffTime"), "yyyy-MM-dd"));
                timeList.add(DateUtils.convertFormat(timeMap.get("arriveTime"), "yyyy-MM-dd" ) );
            } else if ("001".equals(type)) { // 酒店
                // Hotel and supplementary dates are added as stored, without convertFormat, so
                // they must already be yyyy-MM-dd to sort correctly against the converted air and
                // car dates.
                timeList.add(timeMap.get("arrivalDate"));
                timeList.add(timeMap.get("departureDate"));
            } else if ("003".equals(type)) {   // 用车
                timeList.add(DateUtils.convertFormat(timeMap.get("departureTime"), "yyyy-MM-dd"));
            } else if ("002".equals(type)) { // 补录
                String theType = StrUtils.toStringSafe(timeMap.get("type")); // 补录 type 字段的值
                if ("000".equals(theType)) {      // 机票
                    timeList.add(timeMap.get("arrivalDate"));
                } else if ("001".equals(theType)) { // 酒店
                    timeList.add(timeMap.get("arrivalDate"));
                    timeList.add(timeMap.get("departureDate"));
                } else if ("002".equals(theType)) { // 火车
                    timeList.add(timeMap.get("arrivalDate"));
                } else if ("003".equals(theType)) { // 市内交通
                    timeList.add(timeMap.get("arrivalDate"));
                } else if ("004".equals(theType)) { // 其它
                    timeList.add(timeMap.get("arrivalDate"));
                }
            }
        }

        // Plain string ordering matches date order only because every entry shares the yyyy-MM-dd
        // form.
        Collections.sort(timeList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });

        // 返回值长度为2的数组，0开始时间，1结束时间
        if (timeList.size() > 0) {
            theArr[0] = timeList.get(0);
        }

        // A single date fills both ends, e.g. one car node gives the same start and end; with no
        // dates both array slots stay null.
        if (timeList.size() == 1) {
            theArr[1] = timeList.get(0);
        } else {
            if (timeList.size() > 0) {
                theArr[1] = timeList.get(timeList.size() - 1);
            }
        }

        return theArr;
    }

    /**
     * 返回参与开始结束时间运算的节点集合
     * @return
     */
    private List<Map<String, String>> getCalculateTimeNodes() {
        // Concatenates, in group order, the nodes each group selects for the date span and skips
        // groups that return null. This local nodeList shadows the field and is unrelated to it.
        List<Map<String, String>> nodeList = new ArrayList<>();
        if (tripNodeList != null && tripNodeList.size() != 0) {
            for (RouteNodeBean invoiceBean : tripNodeList) {
                List<Map<String, String>> itemList = invoiceBean.getCalculateTimeNodes();
                if (itemList != null) {
                    nodeList.addAll(itemList);
                }
            }
        }
        return nodeList;
    }

    /**
     * 所有行程节点是否都满足 isFinalVlaueAllNode
     * @return
     */
    public boolean isFinalVlaueAllNode() {
        // Stops at the first group that fails; a null or empty tripNodeList returns true.
        boolean flag = true;
        if (tripNodeList != null && tripNodeList.size() != 0) {
            for (RouteNodeBean invoiceBean : tripNodeList) {
                if (!invoiceBean.isFinalVlaueAllNode()) {
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Same all-groups test as the overload with a status argument, using each group's own
     * no-argument check; it is true for a null or empty tripNodeList.
     */
    public boolean isInvalidAllNode() {
        boolean flag = true;
        if (tripNodeList != null && tripNodeList.size() != 0) {
            for (RouteNodeBean invoiceBean : tripNodeList) {
                if (!invoiceBean.isInvalidAllNode()) { // 存在不是失效状态节点
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 所有行程节点是否都可删除
     * @return
     */
    public boolean isDisplayDelectNode() {
        // Stops at the first group that fails, and is true when tripNodeList is null or empty.
        boolean flag = true;
        if (tripNodeList != null && tripNodeList.size() != 0){
            for(RouteNodeBean invoiceBean : tripNodeList){
                if(!invoiceBean.isDisplayDelectNode()){
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 所有节点是否都为未提交
     * @return
     */
    public boolean isUnSubmitAllNode() {
        // Stops at the first group holding a submitted node; a null or empty tripNodeList counts
        // as all unsubmitted.
        boolean flag = true;
        if (tripNodeList != null && tripNodeList.size() != 0) {
            for (RouteNodeBean invoiceBean : tripNodeList) {
                if (!invoiceBean.isUnSubmitAllNode()) { // 存在不是未提交状态节点
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }

    public RouteLocalBean getRouteLocalBean(int index) {
        // Same bounds rule as getNodeByPosition: a null list or an out-of-range index gives null.
        if (nodeList == null || index < 0 || index >= nodeList.size()) {
            return null;
        }

        return nodeList.get(index);
    }

    public void delectRouteLocalBean(int index) {
        // Out-of-range indexes are ignored. Removal shifts later nodes down one position and
        // changes nodeList only, so checks based on tripNodeList still see the removed node.
        if (nodeList == null || index < 0 || index >= nodeList.size()) {
            return;
        }

        nodeList.remove(index);
    }

    public boolean isHavePastRouteItem() {
        // 遍历行程明细列表，判断是否有已过期明细节点
        if (nodeList != null && nodeList.size() > 0) {
            // Returns on the first expired node; supplementary node types are never checked here.
            for (RouteLocalBean routeLocalBean : nodeList) {
                if (routeLocalBean.getType() == NodeType.AIR && isAirPast(routeLocalBean)) { // 已过期机票
                    return true;
                } else if (routeLocalBean.getType() == NodeType.HOTEL && isHotelPast(routeLocalBean)) { // 已过期酒店
                    return true;
                } else if (routeLocalBean.getType() == NodeType.CAR && isCarPast(routeLocalBean)) { // 已过期用车
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 判断未提交状态的机票节点起飞时间是否早于当前时间
     * @param nodeBean
     * @return
     */
    public boolean isAirPast(RouteLocalBean nodeBean) {
        // Only unsubmitted nodes can be past. takeoffTime must be present and is compared as text
        // with the current time in yyyy-MM-dd HH:mm:ss, so it must use that same layout.
        if (nodeBean == null || !nodeBean.isUnSubmitStatus() ) { // 不是未提交状态的节点不影响判断
            return false;
        }
        return nodeBean.getNodeMap().get("takeoffTime").compareTo(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss")) < 0;
    }

    public boolean isHotelPast(RouteLocalBean nodeBean) {
        if (nodeBean == null || !nodeBean.isUnSubmitStatus()) {
            return false;
        }

        // The hour is compared as a two-digit string, so only hours 13 and later take the today
        // branch, and at 12:xx the yesterday rule still applies. Example: a hotel arriving
        // yesterday is past at 14:00 but not at 09:00.
        String hourStr = DateUtils.formatDate(new Date(), "HH");
        String todayStr = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
        String yesterdayStr = DateUtils.formatDate(DateUtils.addDays(new Date(), -1), "yyyy-MM-dd");
        // arrivalDate must be present and in yyyy-MM-dd for the string comparisons below.
        String arriveDate = nodeBean.getNodeMap().get("arrivalDate");

        if (hourStr.compareTo("12") > 0) {
            // 当前时间为12点之后，酒店到达日期早于今天则已过期
            if (arriveDate.compareTo(todayStr) < 0) {
                return true;
            }
            return false;
        } else {
            // 当前时间为12点前，酒店到达日期早于昨天则已过期
            if (arriveDate.compareTo(yesterdayStr) < 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * 判断未提交状态的用车节点是否已过期
     * @param nodeBean
     * @return
     */
    public boolean isCarPast(RouteLocalBean nodeBean) {
        if (nodeBean == null || !nodeBean.isUnSubmitStatus()) { // 不是未提交状态的节点不影响判断
            return false;
        }

        // busType 1 is past when departureTime sorts before the current time string, and 0 is past
        // when it is not today. Any other type, or a type 0 node dated today, is not past.
        String busType = nodeBean.getNodeMap().get("type");
        String currTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        String compareTime = nodeBean.getNodeMap().get("departureTime");
        if ("1".equals(busType)) {
            // 用车时间早于当前时间则已过期
            return compareTime.compareTo(currTime) < 0;
        } else if ("0".equals(busType)) {
            // 用车时间不是今天则已过期
            if (!DateUtils.isToday(compareTime)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否有业务申请单
     * @return
     */
    public boolean isHasBill(){
        // True only when billInfo exists and its id is non-empty.
        return billInfo != null && !TextUtils.isEmpty(billInfo.getId());
    }

    /**
     * 判断是否有模板跳转
     * @return
     */
    public boolean isHasModel(){
        // && binds tighter than ||, so this is true for templateType "2" alone, or for a model
        // info whose template id is non-empty.
        return "2".equals(templateType) || mdInfo != null && !TextUtils.isEmpty(mdInfo.getTemplateId());
    }
}
