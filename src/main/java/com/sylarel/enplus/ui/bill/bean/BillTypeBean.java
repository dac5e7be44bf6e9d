/*
 * Groups bill type entries under a domain name and passes them between Android components as a
 * Parcelable. writeToParcel writes domainName then formList, and the Parcel constructor reads them
 * back in that order, rebuilding each entry through BillTypeItemBean.CREATOR, so the two must
 * change together.
 */
package com.sylarel.enplus.ui.bill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BillTypeBean implements Parcelable {

    private String domainName;
    private List<BillTypeItemBean> formList;

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public List<BillTypeItemBean> getFormList() {
        return formList;
    }

    public void setFormList(List<BillTypeItemBean> formList) {
        this.formList = formList;
    }

    /**
     * A null list counts as having no forms, just as getFormSize reports 0 for it.
     */
    public boolean isHasForm(){
        return formList != null && formList.size() > 0;
    }

    public int getFormSize(){
        return formList == null ? 0 : formList.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.domainName);
        // A null formList is written as a null marker, so createTypedArrayList gives null back,
        // not an empty list.
        dest.writeTypedList(this.formList);
    }

    public BillTypeBean() {
    }

    /**
     * Read order must match writeToParcel exactly, or the fields would be misaligned.
     */
    protected BillTypeBean(Parcel in) {
        this.domainName = in.readString();
        this.formList = in.createTypedArrayList(BillTypeItemBean.CREATOR);
    }

    public static final Parcelable.Creator<BillTypeBean> CREATOR = new Parcelable.Creator<BillTypeBean>() {
        @Override
        public BillTypeBean createFromParcel(Parcel source) {
            return new BillTypeBean(source);
        }

        @Override
        public BillTypeBean[] newArray(int size) {
            return new BillTypeBean[size];
        }
    };
}
