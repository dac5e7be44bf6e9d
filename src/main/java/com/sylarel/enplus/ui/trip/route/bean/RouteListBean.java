/*
 * Carries one trip row's fields as strings and derives display values from them. Several getters
 * turn null into an empty string so callers can concatenate or compare without null checks, while
 * the others return the raw field. The tripStatus code drives both a text label in getTripStatusCh
 * and a color resource in getTripStatusColor. Parceling writes all fifteen fields in one fixed
 * order, and the Parcel constructor reads them back in that same order, so the two lists must
 * change together.
 */
package com.sylarel.enplus.ui.trip.route.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.common.bean.BaseBean;

public class RouteListBean extends BaseBean implements Parcelable {
    private String id;//primaryKey,
    private String createId;//createId
    private String tripNo;//tripNo
    private String businessKey;
    /**
     * The trip and delay dates are kept as text and are only concatenated in getTripDateStr;
     * nothing in this class parses or compares them as dates.
     */
    private String tripStartDate;//行程开始时间
    private String tripEndDate;//行程结束时间
    private String delayStartDate;//延期开始时间
    private String delayEndDate;//延期结束时间
    private String tripReason;//事由
    private String tripStatus;//行程状态
    private String approvalPassFlag;//审批标识
    private String defaultPage;
    private String templateType; //页面类型
    private String expenseFormId;
    private String expenseId;

    public String getExpenseFormId() {
        return expenseFormId;
    }

    public void setExpenseFormId(String expenseFormId) {
        this.expenseFormId = expenseFormId;
    }

    public String getExpenseId() {
        return expenseId;
    }

    public void setExpenseId(String expenseId) {
        this.expenseId = expenseId;
    }

    public String getTemplateType() {
        // Null becomes an empty string here, but isGoToModel reads the field directly;
        // "2".equals(...) is already false for null, so both give the same answer for an unset
        // type.
        return templateType==null?"":templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getDefaultPage() {
        return defaultPage==null?"":defaultPage;
    }

    public void setDefaultPage(String defaultPage) {
        this.defaultPage = defaultPage;
    }

    public String getId() {
        return id==null?"":id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getTripNo() {
        return tripNo==null?"":tripNo;
    }

    public void setTripNo(String tripNo) {
        this.tripNo = tripNo;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public boolean isBindBill() {
        // A bill counts as bound only when businessKey is set and non-empty, so null and "" both
        // give false. No trimming is done, so a blank value such as " " gives true.
        return businessKey != null && !"".equals(businessKey);
    }

    public boolean isGoToModel() {
        // True only for template type "2"; any other value, including null, gives false.
        return "2".equals(templateType);
    }

    public String getTripStartDate() {
        return tripStartDate==null?"":tripStartDate;
    }

    public void setTripStartDate(String tripStartDate) {
        this.tripStartDate = tripStartDate;
    }

    public String getTripEndDate() {
        return tripEndDate==null?"":tripEndDate;
    }

    public void setTripEndDate(String tripEndDate) {
        this.tripEndDate = tripEndDate;
    }

    public String getDelayStartDate() {
        return delayStartDate;
    }

    public void setDelayStartDate(String delayStartDate) {
        this.delayStartDate = delayStartDate;
    }

    public String getDelayEndDate() {
        return delayEndDate;
    }

    public void setDelayEndDate(String delayEndDate) {
        this.delayEndDate = delayEndDate;
    }

    public String getTripReason() {
        return tripReason;
    }

    public String getTripReasonStr() {
        // Null and empty reasons both fall back to the placeholder text, so the caller always gets
        // something to display.
        if(tripReason == null || "".equals(tripReason)){
            return "暂无行程事由";
        }else{
            return tripReason;
        }
    }

    public String getTripDateStr(){
        // Reads through the null-safe getters, so null dates count as empty. The placeholder
        // appears only when both dates are empty; with a start of "S" and no end, the result is "S
        // / ".
        if("".equals(getTripStartDate()) && "".equals(getTripEndDate())){
            return "暂无行程日期";
        }else{
            return getTripStartDate()+" / "+getTripEndDate();
        }
    }

    public void setTripReason(String tripReason) {
        this.tripReason = tripReason;
    }

    public String getTripStatus() {
        return tripStatus==null?"":tripStatus;
    }

    public String getTripStatusCh() {
        // A null status or any code outside 000–009 leaves the label empty, because the switch has
        // no default branch.
        String tripStatusCh = "";
        if(tripStatus != null){
            switch (tripStatus){
                case "000":
                    tripStatusCh = "未提交";
                    break;
                case "001":
                    tripStatusCh = "审批中";
                    break;
                case "002":
                    tripStatusCh = "待处理";
                    break;
                case "003":
                    tripStatusCh = "未执行";
                    break;
                case "004":
                    tripStatusCh = "执行中";
                    break;
                case "005":
                    tripStatusCh = "已执行";
                    break;
                case "006":
                    tripStatusCh = "已报销";
                    break;
                case "007":
                    tripStatusCh = "已终止";
                    break;
                case "008":
                    tripStatusCh = "待报销";
                    break;
                case "009":
                    tripStatusCh = "报销中";
                    break;
            }
        }
        return tripStatusCh;
    }

    public int getTripStatusColor() {
        // The background color is the fallback for a null or unknown status code.
        int resID = R.color.background_color;
        if(tripStatus != null){
            switch (tripStatus){
                case "000":
                    //未提交
                    resID = R.color.bill_process_agree;
                    break;
                case "001":
                    //审批中
                    resID = R.color.bill_process_approve;
                    break;
                // Cases 002, 005, 006, 008 and 009 have no break between them, so they share the
                // pending color; for example, 006 passes through the following case labels and
                // lands on bill_process_pend.
                case "002":
                    //待处理
                case "005":
                    //已执行
                case "006":
                    //已报销
                case "008":
                    //待报销
                case "009":
                    //报销中
                    resID = R.color.bill_process_pend;
                    break;
                // In the same way, 003, 004 and 007 fall through to share the submit color.
                case "003":
                    //未执行
                case "004":
                    //执行中
                case "007":
                    //已终止
                    resID = R.color.bill_process_submit;
                    break;
            }
        }
        return resID;
    }

    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    public String getApprovalPassFlag() {
        return approvalPassFlag;
    }

    public void setApprovalPassFlag(String approvalPassFlag) {
        this.approvalPassFlag = approvalPassFlag;
    }

    /**
     * A trip is treated as shared when it has no creator id or when the creator id differs from
     * the current session user's id. Only a non-null createId equal to that id counts as the
     * user's own trip.
     */
    public boolean isShareTrip(){
        //判断是不是分享行程
        return createId == null || !createId.equals(UserSession.getUserInfoOrDefault().getUserId());
    }

    public RouteListBean() { }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: the Parcel constructor reads fields by position, so
        // inserting or reordering a line here without mirroring it below would shift every later
        // field.
        dest.writeString(this.id);
        dest.writeString(this.createId);
        dest.writeString(this.tripNo);
        dest.writeString(this.businessKey);
        dest.writeString(this.tripStartDate);
        dest.writeString(this.tripEndDate);
        dest.writeString(this.delayStartDate);
        dest.writeString(this.delayEndDate);
        dest.writeString(this.tripReason);
        dest.writeString(this.tripStatus);
        dest.writeString(this.approvalPassFlag);
        dest.writeString(this.defaultPage);
        dest.writeString(this.templateType);
        dest.writeString(this.expenseFormId);
        dest.writeString(this.expenseId);
    }

    protected RouteListBean(Parcel in) {
        // Reads the fields back in exactly the order writeToParcel wrote them. writeString and
        // readString carry null, so unset fields stay null after the round trip.
        this.id = in.readString();
        this.createId = in.readString();
        this.tripNo = in.readString();
        this.businessKey = in.readString();
        this.tripStartDate = in.readString();
        this.tripEndDate = in.readString();
        this.delayStartDate = in.readString();
        this.delayEndDate = in.readString();
        this.tripReason = in.readString();
        this.tripStatus = in.readString();
        this.approvalPassFlag = in.readString();
        this.defaultPage = in.readString();
        this.templateType = in.readString();
        this.expenseFormId = in.readString();
        this.expenseId = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; newArray only
     * allocates an empty typed array.
     */
    public static final Parcelable.Creator<RouteListBean> CREATOR = new Parcelable.Creator<RouteListBean>() {
        @Override
        public RouteListBean createFromParcel(Parcel source) {
            return new RouteListBean(source);
        }

        @Override
        public RouteListBean[] newArray(int size) {
            return new RouteListBean[size];
        }
    };
}
