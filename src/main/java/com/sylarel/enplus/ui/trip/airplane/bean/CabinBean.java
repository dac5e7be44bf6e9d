package com.sylarel.enplus.ui.trip.airplane.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylarel.enplus.tools.DecimalUtils;

import java.util.Date;
import java.util.List;

public class CabinBean implements Parcelable{

    /**
     * Required by Parcelable so Android can rebuild instances; it delegates to the Parcel
     * constructor, which must read fields in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<CabinBean> CREATOR = new Parcelable.Creator<CabinBean>() {
        @Override
        public CabinBean createFromParcel(Parcel source) {
            return new CabinBean(source);
        }

        @Override
        public CabinBean[] newArray(int size) {
            return new CabinBean[size];
        }
    };

    /**
     * Fields are package-private strings. Of their getters, only priceType, ticketPrice, fee and
     * tax replace null with a fallback; every other getter returns the raw value.
     */
    String itemId;
    String flightNo;//航班号
    String seatCode; //舱位编码
    String seatNum;  //剩余舱位数
    String discount; //机票折扣
    String seatClass;//舱位等级
    String classType;//舱位类型编码
    String priceType;
    String ticketPrice;//机票价
    String chdticketPrice; //儿童机票价
    String babyticketPrice;//婴儿机票价
    String fee; //燃油费
    String tax;//机建费
    String chdFee;//儿童燃油费
    String chdTax;//儿童机建费
    String babyFee;//婴儿燃油费
    String babyTax;//婴儿机建费
    String policyId;//政策ID
    String policySource;//政策来源
    String policyPlatType;//政策使用平台
    String policySign;//政策标识
    String  salePrice;//销售价
    String  settlePrice;//结算价

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getSeatCode() {
        return seatCode;
    }

    public void setSeatCode(String seatCode) {
        this.seatCode = seatCode;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getSeatClass() {
        return seatClass;
    }

    public void setSeatClass(String seatClass) {
        this.seatClass = seatClass;
    }

    public String getClassType() {
        return classType;
    }
    //转换成中文
    public String getClassTypeCh(){
        // Decodes the three-digit classType codes 000, 001 and 002 into Chinese cabin labels; null
        // or any other code yields an empty string.
        String className = "";
        if (classType!=null ) {

            switch (classType){
                case "000":
                   className="经济舱";
                    break;
                case"001":
                    className="公务舱";
                    break;
                case"002":
                    className="头等舱";
                    break;
            }

        }

        return className;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getPriceType() {
        // Null becomes "" so callers can display or compare the value without a null check.
        if (priceType == null){
            return "";
        }
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getTicketPrice() {
        // Unlike fee and tax, a missing ticket price falls back to "0", not "".
        if (ticketPrice==null){
            return "0";
        }
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getChdticketPrice() {
        return chdticketPrice;
    }

    public void setChdticketPrice(String chdticketPrice) {
        this.chdticketPrice = chdticketPrice;
    }

    public String getBabyticketPrice() {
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
        return chdFee;
    }

    public void setChdFee(String chdFee) {
        this.chdFee = chdFee;
    }

    public String getChdTax() {
        return chdTax;
    }

    public void setChdTax(String chdTax) {
        this.chdTax = chdTax;
    }

    public String getBabyFee() {
        return babyFee;
    }

    public void setBabyFee(String babyFee) {
        this.babyFee = babyFee;
    }

    public String getBabyTax() {
        return babyTax;
    }

    public void setBabyTax(String babyTax) {
        this.babyTax = babyTax;
    }

    public String getSeatStr(){
        // Uses the single-digit seatCode values 0, 1 and 2, a different code set from the
        // classType codes in getClassTypeCh; null or any other value gives "".
        if (seatCode!=null) {
            if ("0".equals(seatCode) ){
                return "经济舱";
            }else if ("1".equals(seatCode)){
                return "公务舱";
            }else if ("2".equals(seatCode)){
                return "头等舱";
            }
        }
        return "";
    }
    public String getOtherPrice(){
        // Fee plus tax as text: the leading "" turns the number from add2 into a String, e.g. fee
        // 50 and tax 50 give "100.0".
        return  ""+ DecimalUtils.add2(DecimalUtils.toDoubleOrZero(getFee()),DecimalUtils.toDoubleOrZero(getTax()));

    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getPolicySource() {
        return policySource;
    }

    public void setPolicySource(String policySource) {
        this.policySource = policySource;
    }

    public String getPolicyPlatType() {
        return policyPlatType;
    }

    public void setPolicyPlatType(String policyPlatType) {
        this.policyPlatType = policyPlatType;
    }

    public String getPolicySign() {
        return policySign;
    }

    public void setPolicySign(String policySign) {
        this.policySign = policySign;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getSettlePrice() {
        return settlePrice;
    }

    public void setSettlePrice(String settlePrice) {
        this.settlePrice = settlePrice;
    }

    /**
     * 当前舱位总价
     * return double
     */
    public Double getTotalPrice(int peopleNumer){

        // Prices all peopleNumer travellers at the adult rate regardless of age, as (fee + tax +
        // salePrice) × count; e.g. 50 + 50 + 800 with 2 people gives 1800.
        return DecimalUtils.multiply2(DecimalUtils.add2( DecimalUtils.add2(DecimalUtils.toDoubleOrZero(getFee()),DecimalUtils.toDoubleOrZero(getTax())),DecimalUtils.toDoubleOrZero(getSalePrice())),peopleNumer);
    }

    /**
     * 舱位总价
     * @param list 乘机人信息
     * @return
     */
    public Double getTotalPrice(Date startDate, List<PassengerBean> list){
        // A null or empty list costs 0. Otherwise each passenger's age on startDate selects adult,
        // child or baby pricing through getPriceByAge, and the results are summed. With fee 50,
        // tax 50 and salePrice 800, one adult and one 5-year-old give 900 + 400 = 1300.
        Double price = 0d;
        if (list == null || list.isEmpty()){
            return price;
        }

        for (PassengerBean passenger:
                list) {
            int air = passenger.getAge(startDate);


            price = DecimalUtils.add2(price,getPriceByAge(air));
        }

        return price;
     }

    /**
     * 舱位总价
     * @param passenger 乘机人信息
     * @return
     */
    public Double getTotalPrice(Date startDate, PassengerBean passenger){

        // Single-passenger form of the list version: a null passenger costs 0, otherwise the age
        // on startDate picks the price.
        if (passenger==null){
            return 0d;
        }
        Double price = 0d;
        int air = passenger.getAge(startDate);
        price = getPriceByAge(air);
        return price;
    }


    /**
     *  计算价格
     * @param air 年龄
     * @return
     */
    public Double getPriceByAge(int air){
        //若年龄为成年或没有设置年龄则按成人机票进行预定
        if (air>=12 || air==-1){

            //成人票价=燃油费+机建费+销售价
            return getAdultPrice();

        }else if (air <12 && air>=2){

            //儿童票价=销售价/2
            return getChildPrice();

        }else {

            //婴幼儿票价=销售价/10
            return getBabyPrice();

        }
    }

    //成人价格
    public Double getAdultPrice(){
        // Adult fare is fee + tax + salePrice, e.g. 50 + 50 + 800 = 900.
        return DecimalUtils.add2( DecimalUtils.add2(DecimalUtils.toDoubleOrZero(getFee()),DecimalUtils.toDoubleOrZero(getTax())),DecimalUtils.toDoubleOrZero(getSalePrice()));
    }
    //儿童价格 票价/2
    public Double getChildPrice(){
        Double price = 0d;
        // Child fare is half the sale price only, with no fee or tax, e.g. salePrice 800 gives
        // 400.0.
        price = DecimalUtils.toDoubleOrZero(getSalePrice())/2;
        return price;
    }
    //婴幼儿价格 票价/10
    public Double getBabyPrice(){
        Double price = 0d;

        // Baby fare is a tenth of the sale price, again with no fee or tax, e.g. 800 × 0.1 = 80.0.
        price = DecimalUtils.toDoubleOrZero(getSalePrice())*0.1;

        return price;
    }
    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so the flags are 0.
        return 0;
    }

    /**
     * Empty constructor for building by setters, as CabinChangeBean.getCabinBean does.
     */
    public CabinBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all 23 fields as strings. writeString accepts null, so a null field comes back as
        // null rather than as its getter fallback. The order must stay identical to the reads in
        // CabinBean(Parcel).
        dest.writeString(this.itemId);
        dest.writeString(this.flightNo);
        dest.writeString(this.seatCode);
        dest.writeString(this.seatNum);
        dest.writeString(this.discount);
        dest.writeString(this.seatClass);
        dest.writeString(this.classType);
        dest.writeString(this.priceType);
        dest.writeString(this.ticketPrice);
        dest.writeString(this.chdticketPrice);
        dest.writeString(this.babyticketPrice);
        dest.writeString(this.fee);
        dest.writeString(this.tax);
        dest.writeString(this.chdFee);
        dest.writeString(this.chdTax);
        dest.writeString(this.babyFee);
        dest.writeString(this.babyTax);
        dest.writeString(this.policyId);
        dest.writeString(this.policySource);
        dest.writeString(this.policyPlatType);
        dest.writeString(this.policySign);
        dest.writeString(this.salePrice);
        dest.writeString(this.settlePrice);
    }

    protected CabinBean(Parcel in) {
        // Reads in exactly the order writeToParcel wrote. Adding or moving a field on only one
        // side shifts every later value into the wrong field.
        this.itemId = in.readString();
        this.flightNo = in.readString();
        this.seatCode = in.readString();
        this.seatNum = in.readString();
        this.discount = in.readString();
        this.seatClass = in.readString();
        this.classType = in.readString();
        this.priceType = in.readString();
        this.ticketPrice = in.readString();
        this.chdticketPrice = in.readString();
        this.babyticketPrice = in.readString();
        this.fee = in.readString();
        this.tax = in.readString();
        this.chdFee = in.readString();
        this.chdTax = in.readString();
        this.babyFee = in.readString();
        this.babyTax = in.readString();
        this.policyId = in.readString();
        this.policySource = in.readString();
        this.policyPlatType = in.readString();
        this.policySign = in.readString();
        this.salePrice = in.readString();
        this.settlePrice = in.readString();
    }
}
