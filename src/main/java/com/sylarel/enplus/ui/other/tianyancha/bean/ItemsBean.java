/*
 * Groups one report item: a base info object, a company id, social security details, an int type
 * and six typed lists of sub-records, all passed between Android components through a Parcel.
 * writeToParcel and the Parcel constructor form a pair that must stay in step: each handles the
 * same ten values in the same order, nested objects through writeParcelable and lists through
 * writeTypedList. Rebuilding needs each list element type to expose a static CREATOR, and
 * BaseInfoBean and ReportSocialSecurityInfoBean to be Parcelable themselves.
 */
package com.sylarel.enplus.ui.other.tianyancha.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ItemsBean implements Parcelable {


    private BaseInfoBean baseInfo;
    private String companyId;
    private ReportSocialSecurityInfoBean reportSocialSecurityInfo;
    /**
     * Plain int, so an unset type is parceled and restored as 0.
     */
    private int type;
    private List<ChangeRecord> changeRecordList;
    private List<EquityChangeInfo> equityChangeInfoList;
    private List<OutGuaranteeInfo> outGuaranteeInfoList;
    private List<OutboundInvestment> outboundInvestmentList;
    private List<ShareholderListBean> shareholderList;
    private List<WebInfo> webInfoList;

    public BaseInfoBean getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfoBean baseInfo) {
        this.baseInfo = baseInfo;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public ReportSocialSecurityInfoBean getReportSocialSecurityInfo() {
        return reportSocialSecurityInfo;
    }

    public void setReportSocialSecurityInfo(ReportSocialSecurityInfoBean reportSocialSecurityInfo) {
        this.reportSocialSecurityInfo = reportSocialSecurityInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ChangeRecord> getChangeRecordList() {
        return changeRecordList;
    }

    public void setChangeRecordList(List<ChangeRecord> changeRecordList) {
        this.changeRecordList = changeRecordList;
    }

    public List<EquityChangeInfo> getEquityChangeInfoList() {
        return equityChangeInfoList;
    }

    public void setEquityChangeInfoList(List<EquityChangeInfo> equityChangeInfoList) {
        this.equityChangeInfoList = equityChangeInfoList;
    }

    public List<OutGuaranteeInfo> getOutGuaranteeInfoList() {
        return outGuaranteeInfoList;
    }

    public void setOutGuaranteeInfoList(List<OutGuaranteeInfo> outGuaranteeInfoList) {
        this.outGuaranteeInfoList = outGuaranteeInfoList;
    }

    public List<OutboundInvestment> getOutboundInvestmentList() {
        return outboundInvestmentList;
    }

    public void setOutboundInvestmentList(List<OutboundInvestment> outboundInvestmentList) {
        this.outboundInvestmentList = outboundInvestmentList;
    }

    public List<ShareholderListBean> getShareholderList() {
        return shareholderList;
    }

    public void setShareholderList(List<ShareholderListBean> shareholderList) {
        this.shareholderList = shareholderList;
    }

    public List<WebInfo> getWebInfoList() {
        return webInfoList;
    }

    public void setWebInfoList(List<WebInfo> webInfoList) {
        this.webInfoList = webInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the class name, so the reader needs a class loader that can
        // find it; a null field is written as a null marker and restores as null.
        dest.writeParcelable(this.baseInfo, flags);
        dest.writeString(this.companyId);
        dest.writeParcelable(this.reportSocialSecurityInfo, flags);
        dest.writeInt(this.type);
        // A null list is written as a length of -1 and comes back as null, not as an empty list; a
        // non-null list is written element by element through each item's own writeToParcel.
        dest.writeTypedList(this.changeRecordList);
        dest.writeTypedList(this.equityChangeInfoList);
        dest.writeTypedList(this.outGuaranteeInfoList);
        dest.writeTypedList(this.outboundInvestmentList);
        dest.writeTypedList(this.shareholderList);
        dest.writeTypedList(this.webInfoList);
    }

    public ItemsBean() {
    }

    protected ItemsBean(Parcel in) {
        // The class loader comes from the declared field type; the framework loads the concrete
        // class named in the parcel through it.
        this.baseInfo = in.readParcelable(BaseInfoBean.class.getClassLoader());
        this.companyId = in.readString();
        this.reportSocialSecurityInfo = in.readParcelable(ReportSocialSecurityInfoBean.class.getClassLoader());
        this.type = in.readInt();
        // Each call reads the list written at the matching position in writeToParcel and builds a
        // new ArrayList through the element type's CREATOR.
        this.changeRecordList = in.createTypedArrayList(ChangeRecord.CREATOR);
        this.equityChangeInfoList = in.createTypedArrayList(EquityChangeInfo.CREATOR);
        this.outGuaranteeInfoList = in.createTypedArrayList(OutGuaranteeInfo.CREATOR);
        this.outboundInvestmentList = in.createTypedArrayList(OutboundInvestment.CREATOR);
        this.shareholderList = in.createTypedArrayList(ShareholderListBean.CREATOR);
        this.webInfoList = in.createTypedArrayList(WebInfo.CREATOR);
    }

    public static final Parcelable.Creator<ItemsBean> CREATOR = new Parcelable.Creator<ItemsBean>() {
        @Override
        public ItemsBean createFromParcel(Parcel source) {
            return new ItemsBean(source);
        }

        @Override
        public ItemsBean[] newArray(int size) {
            return new ItemsBean[size];
        }
    };
}
