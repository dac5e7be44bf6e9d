/*
 * Holds a cabin offered for a ticket change. It carries the CabinBean fields plus change-only ones
 * such as cabinStatus, cabinCode, cabinType, isSpecial, originalCabinMsg and specialType. Nearly
 * every getter turns null into "", so readers rarely see null. getCabinBean converts the object
 * into a CabinBean, which gives the change flow CabinBean's pricing methods; the change-only
 * fields are dropped on the way. Like CabinBean it is Parcelable, with its own field order in
 * writeToParcel and the Parcel constructor.
 */
package com.sylarel.enplus.ui.trip.airplane.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CabinChangeBean implements Parcelable {

    /**
     * Parcelable factory; it delegates to the Parcel constructor, whose read order must mirror
     * writeToParcel.
     */
    public static final Parcelable.Creator<CabinChangeBean> CREATOR = new Parcelable.Creator<CabinChangeBean>() {
        @Override
        public CabinChangeBean createFromParcel(Parcel source) {
            return new CabinChangeBean(source);
        }

        @Override
        public CabinChangeBean[] newArray(int size) {
            return new CabinChangeBean[size];
        }
    };

    /**
     * Of this first group, getCabinBean copies classType, discount, ticketPrice, salePrice,
     * policySource and itemId. cabinStatus, cabinCode, cabinType, isSpecial, originalCabinMsg and
     * specialType exist only in this class.
     */
    private String cabinStatus;
    private String cabinCode;
    private String cabinType;
    private String classType;
    private String discount;
    private String isSpecial;
    private String originalCabinMsg;
    private String specialType;
    private String ticketPrice;
    private String salePrice;
    private String policySource;
    private String itemId;

    /**
     * The fields from here on mirror CabinBean one for one, and getCabinBean copies every one of
     * them.
     */
    private String flightNo;//航班号
    private String seatCode; //舱位编码
    private String seatNum;  //剩余舱位数
    private String seatClass;//舱位等级
    private String priceType;

    private String chdticketPrice; //儿童机票价
    private String babyticketPrice;//婴儿机票价
    private String fee; //燃油费
    private String tax;//机建费
    private String chdFee;//儿童燃油费
    private String chdTax;//儿童机建费
    private String babyFee;//婴儿燃油费
    private String babyTax;//婴儿机建费
    private String policyId;//政策ID

    private String policyPlatType;//政策使用平台
    private String policySign;//政策标识
    private String  settlePrice;//结算价




    public CabinBean getCabinBean() {

        // Builds a fresh CabinBean on each call, copying through this class's getters rather than
        // the raw fields. Every copied value that is null here therefore arrives as "". For
        // ticketPrice this matters: a null becomes "", so CabinBean.getTicketPrice returns ""
        // instead of its own "0" fallback.
        CabinBean cabin = new CabinBean();
        cabin.setItemId(getItemId());
        cabin.setFlightNo(getFlightNo());
        cabin.setSeatNum(getSeatNum());
        cabin.setSeatCode(getSeatCode());
        cabin.setSeatClass(getSeatClass());
        cabin.setPriceType(getPriceType());
        cabin.setChdticketPrice(getChdticketPrice());
        cabin.setBabyticketPrice(getBabyticketPrice());
        cabin.setFee(getFee());
        cabin.setTax(getTax());
        cabin.setChdFee(getChdFee());
        cabin.setChdTax(getChdTax());
        cabin.setBabyFee(getBabyFee());
        cabin.setBabyTax(getBabyTax());
        cabin.setPolicyId(getPolicyId());
        cabin.setPolicyPlatType(getPolicyPlatType());
        cabin.setPolicySign(getPolicySign());
        cabin.setSettlePrice(getSettlePrice());
        cabin.setClassType(getClassType());
        cabin.setDiscount(getDiscount());
        cabin.setTicketPrice(getTicketPrice());
        cabin.setSalePrice(getSalePrice());
        cabin.setPolicySource(getPolicySource());

        return cabin;
    }

    public String getItemId() {
        // Null-to-"" getter. Almost every getter in this class follows the same pattern, and
        // getCabinBean inherits that behaviour.
        if (itemId==null){
            return "";
        }
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getFlightNo() {
        if (flightNo==null){
            return "";
        }
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getSeatClass() {
        if (seatClass==null){
            return "";
        }
        return seatClass;
    }

    public void setSeatClass(String seatClass) {
        this.seatClass = seatClass;
    }

    public String getPriceType() {
        if (priceType==null){
            return "";
        }
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getChdticketPrice() {
        if (chdticketPrice==null){
            return "";
        }
        return chdticketPrice;
    }

    public void setChdticketPrice(String chdticketPrice) {
        this.chdticketPrice = chdticketPrice;
    }

    public String getBabyticketPrice() {
        if (babyticketPrice==null){
            return "";
        }
        return babyticketPrice;
    }

    public void setBabyticketPrice(String babyticketPrice) {
        this.babyticketPrice = babyticketPrice;
    }

    public String getFee() {
        if (fee==null){
            return "";
        }
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getTax() {
        if (tax==null){
            return "";
        }
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getChdFee() {
        if (chdFee==null){
            return "";
        }
        return chdFee;
    }

    public void setChdFee(String chdFee) {
        this.chdFee = chdFee;
    }

    public String getChdTax() {
        if (chdTax==null){
            return "";
        }
        return chdTax;
    }

    public void setChdTax(String chdTax) {
        this.chdTax = chdTax;
    }

    public String getBabyFee() {
        if (babyFee==null){
            return "";
        }
        return babyFee;
    }

    public void setBabyFee(String babyFee) {
        this.babyFee = babyFee;
    }

    public String getBabyTax() {
        if (babyTax==null){
            return "";
        }
        return babyTax;
    }

    public void setBabyTax(String babyTax) {
        this.babyTax = babyTax;
    }

    public String getPolicyId() {
        if (policyId == null){
            return "";
        }
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getPolicyPlatType() {
        if (policyPlatType == null){
            return "";
        }
        return policyPlatType;
    }

    public void setPolicyPlatType(String policyPlatType) {
        this.policyPlatType = policyPlatType;
    }

    public String getPolicySign() {
        if (policySign == null) {
            return "";
        }
        return policySign;
    }

    public void setPolicySign(String policySign) {
        this.policySign = policySign;
    }

    public String getSettlePrice() {
        if (settlePrice == null){
            return "";
        }
        return settlePrice;
    }

    public void setSettlePrice(String settlePrice) {
        this.settlePrice = settlePrice;
    }

    public String getPolicySource() {
        if (policySource == null){
            return "";
        }
        return policySource;
    }

    public void setPolicySource(String policySource) {
        this.policySource = policySource;
    }

    public String getSalePrice() {
        if (salePrice == null){
            return "";
        }
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    /**
     * cabinStatus, cabinCode and specialType are the only getters here that return null unchanged.
     */
    public String getCabinStatus() {
        return cabinStatus;
    }

    public void setCabinStatus(String cabinStatus) {
        this.cabinStatus = cabinStatus;
    }

    public String getCabinCode() {
        return cabinCode;
    }

    public void setCabinCode(String cabinCode) {
        this.cabinCode = cabinCode;
    }

    public String getCabinType() {
        if (cabinType == null){
            return "";
        }
        return cabinType;
    }

    public void setCabinType(String cabinType) {
        this.cabinType = cabinType;
    }

    /**
     * classType is passed on to CabinBean.getClassTypeCh. There, "" matches none of the codes, so
     * the label is empty as well.
     */
    public String getClassType() {
        if (classType == null){
            return "";
        }
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getDiscount() {
        if (discount == null){
            return "";
        }
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getIsSpecial() {
        if (isSpecial == null){
            return "";
        }
        return isSpecial;
    }

    public void setIsSpecial(String isSpecial) {
        this.isSpecial = isSpecial;
    }

    public String getOriginalCabinMsg() {
        if (originalCabinMsg == null){
            return "";
        }
        return originalCabinMsg;
    }

    public void setOriginalCabinMsg(String originalCabinMsg) {
        this.originalCabinMsg = originalCabinMsg;
    }


    /**
     * seatCode is copied to CabinBean, where getSeatStr decodes 0, 1 and 2. An unset value arrives
     * as "" and shows no label.
     */
    public String getSeatCode() {
        if (seatCode==null)
            return "";
        return seatCode;
    }

    public void setSeatCode(String seatCode) {
        this.seatCode = seatCode;
    }

    public String getSeatNum() {
        if (seatNum==null)
            return "";
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public String getSpecialType() {
        return specialType;
    }

    public void setSpecialType(String specialType) {
        this.specialType = specialType;
    }

    public String getTicketPrice() {
        if (ticketPrice==null){
            return "";
        }
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    /**
     * Empty constructor for building by setters.
     */
    public CabinChangeBean() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all 29 raw fields in two groups, so nulls survive the round trip instead of
        // becoming "". The order differs from CabinBean's writeToParcel, so the two parcel layouts
        // cannot be read as each other. The reads in CabinChangeBean(Parcel) must follow this
        // order exactly.
        dest.writeString(this.cabinStatus);
        dest.writeString(this.cabinCode);
        dest.writeString(this.cabinType);
        dest.writeString(this.classType);
        dest.writeString(this.discount);
        dest.writeString(this.isSpecial);
        dest.writeString(this.originalCabinMsg);
        dest.writeString(this.specialType);
        dest.writeString(this.ticketPrice);
        dest.writeString(this.salePrice);
        dest.writeString(this.policySource);

        dest.writeString(this.itemId);
        dest.writeString(this.flightNo);
        dest.writeString(this.seatCode);
        dest.writeString(this.seatNum);
        dest.writeString(this.seatClass);
        dest.writeString(this.priceType);
        dest.writeString(this.chdticketPrice);
        dest.writeString(this.babyticketPrice);
        dest.writeString(this.fee);
        dest.writeString(this.tax);
        dest.writeString(this.chdFee);
        dest.writeString(this.chdTax);
        dest.writeString(this.babyFee);
        dest.writeString(this.babyTax);
        dest.writeString(this.policyId);
        dest.writeString(this.policyPlatType);
        dest.writeString(this.policySign);
        dest.writeString(this.settlePrice);
    }

    /**
     * Reads back in the write order. A field added to one method but not the other shifts every
     * later field.
     */
    protected CabinChangeBean(Parcel in) {
        this.cabinStatus = in.readString();
        this.cabinCode = in.readString();
        this.cabinType = in.readString();
        this.classType = in.readString();
        this.discount = in.readString();
        this.isSpecial = in.readString();
        this.originalCabinMsg = in.readString();
        this.specialType = in.readString();
        this.ticketPrice = in.readString();
        this.salePrice = in.readString();
        this.policySource = in.readString();

        this.itemId = in.readString();
        this.flightNo = in.readString();
        this.seatCode = in.readString();
        this.seatNum = in.readString();
        this.seatClass = in.readString();
        this.priceType = in.readString();
        this.chdticketPrice = in.readString();
        this.babyticketPrice = in.readString();
        this.fee = in.readString();
        this.tax = in.readString();
        this.chdFee = in.readString();
        this.chdTax = in.readString();
        this.babyFee = in.readString();
        this.babyTax = in.readString();
        this.policyId = in.readString();
        this.policyPlatType = in.readString();
        this.policySign = in.readString();
        this.settlePrice = in.readString();
    }
}
