/*
 * Holds one invoice shown in the invoice panel, with every value kept as a string set through
 * setters. Most getters turn null into an empty string, and a few return "0" or "0.00" instead, so
 * display code can concatenate without null checks. The derived values are the payable total
 * picked by invoice type, the tax as total minus net amount, readable labels for status and cabin
 * codes, and the URL of the first attachment. convertBean fills the same instance from a
 * comma-separated QR scan, and later getters then read the fields it set.
 */
package com.sylarel.enplus.ui.invoice.bean;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.text.TextUtils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.common.media.StateColorMapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功               能: 面板展示的发票类型bean
 */
public class InvoiceBean implements Serializable {
    /**
     * Set by convertBean from the seventh QR field, trimmed to its last six characters when it is
     * longer.
     */
    private String checkNumber6;//校验码
    private String invoiceCode;// 发票代码
    private String invoiceNumber;// 发票号码
    private String invoiceDate;// 开票时间
    private String noContainTaxAmount;// 不含税金额
    private String priceTaxTotal;// 价税合计总额
    /**
     * These codes decide which amount field getPriceTaxTotal reads and which predicates below
     * (isAddTaxInvoice, isTaxInvoice) return true.
     */
    private String invoiceClassify;//发票类型  0专票，2增值税普通发票，51增值税电子普通发票，11飞机票 等
    private String costClassify;//差旅分类
    private String costClassifyName;//差旅分类名称
    /**
     * Each map is expected to hold the attachment path or URL under the key "code", which
     * getAttachmentFirstUrl reads from the first entry only.
     */
    private List<Map<String,String>> files;//详情接口返回的图片code列表
    private String remark;//说明
    private String invoiceProject;//自定义名称
    private String id;//发票id
    /**
     * Read by the isUnUsed/isUsed/etc. predicates through getExpenseStatus, so a null status
     * matches none of them.
     */
    private String expenseStatus;// 费用状态 1未使用、2冲销中、3已使用、4未提交、5使用中
    private String expenseStatusName;//费用状态名称
    /**
     * isTrueTicket and isLongClick compare this raw field, while isCanCheck and getCheckStatusName
     * go through getCheckStatus, which maps null to "".
     */
    private String checkStatus;// 验真状态 1未验真 2验真中 3真票、4验证失败、5查无此票
    private String checkStatusName;//验真状态名称

    /**
     * Type-specific total fields that getPriceTaxTotal returns in place of priceTaxTotal: money
     * for types 18/12/20, sum for 15, money_small for 16, invoice_number for 17, amount_small for
     * 19, price for 10.
     */
    private String money;//发票总金额
    private String sum;//定额发票的金额
    private String money_small;//小写金额
    private String invoice_number;//其他发票号码
    private String amount_small;//小写金额
    private String price;//小写金额

    private String invoiceAttribute;//发票属性
    private String purchaserName;//购买方名称
    private String sellerName;//销售方名称

    private String creater;//创建人
    private String createDept;//小组
    private String createTime;//创建时间
    private String taxAmount;//税额，为空时取“价税合计总额-不含税金额”
    private String medicalOrgType;//医疗服务机构类型名称
    private String medicalType;//医疗类型名称
    private String goods;//货物名称列表 -- 多个逗号分隔
    private String shop;//门店名称
    private String socialNumber;//社会保险号码
    private String orderNo;//详情接口的订单号
    private String billNumber;//卷号
    private String imageUrl;//二维码图片地址
    private String entranceType;//录入类型
    private String billStatus;//发票状态


    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    /**
     * Reads the raw field, so a null type is false; unlike isTaxInvoice it does not include types
     * 13 and 14.
     */
    public boolean isAddTaxInvoice(){
        return "0".equals(invoiceClassify) || "1".equals(invoiceClassify) || "2".equals(invoiceClassify) || "3".equals(invoiceClassify)||"51".equals(invoiceClassify);
    }

    //本地选中状态
    private boolean isSelected = false;

    /**
     * Only the id of the first element is ever read, by getCabin and getCabins.
     */
    private ArrayList<IdNameBean> cabin;// 舱位等级编号id
    private String trainNumber;// 车次
    private String fare;// 票价（国内机票）
    private String civil_aviation_fund;// 民航机建(国内机票)
    private String fuel_surcharge;// 燃油附加费(国内机票)
    private String other_taxes;// 其他税(国内机票)
    private String ticketNo;//机票号码
    private String passenger;// 乘客姓名
    private String passengerIdCard;// 乘客身份证号
    /**
     * ticketPrice, otherPrice, airportPrice and fuelPrice are the fallbacks getPriceTaxTotal uses
     * for air tickets when the matching fare/fund/surcharge/tax field is empty.
     */
    private String ticketPrice;//机票价
    private String otherPrice;//其它费用
    private String airportPrice;//民航发展金
    private String fuelPrice;//燃油费
    private String statrtStation;//出发车站
    private String endStation;//到达车站

    /**
     * This getter and the others in the same style return "" for a null field so callers can
     * display or compare without null checks.
     */
    public String getFare() {
        return fare==null?"":fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public String getCivil_aviation_fund() {
        return civil_aviation_fund==null?"":civil_aviation_fund;
    }

    public void setCivil_aviation_fund(String civil_aviation_fund) {
        this.civil_aviation_fund = civil_aviation_fund;
    }

    public String getFuel_surcharge() {
        return fuel_surcharge==null?"":fuel_surcharge;
    }

    public void setFuel_surcharge(String fuel_surcharge) {
        this.fuel_surcharge = fuel_surcharge;
    }

    public String getOther_taxes() {
        return other_taxes==null?"":other_taxes;
    }

    public void setOther_taxes(String other_taxes) {
        this.other_taxes = other_taxes;
    }

    public String getMoney() {
        return money==null?"":money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSum() {
        return sum==null?"":sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getMoney_small() {
        return money_small==null?"":money_small;
    }

    public void setMoney_small(String money_small) {
        this.money_small = money_small;
    }

    public String getInvoice_number() {
        return invoice_number==null?"":invoice_number;
    }

    public void setInvoice_number(String invoice_number) {
        this.invoice_number = invoice_number;
    }

    public String getAmount_small() {
        return amount_small==null?"":amount_small;
    }

    public void setAmount_small(String amount_small) {
        this.amount_small = amount_small;
    }

    public String getPrice() {
        return price==null?"":price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getInvoiceAttribute() {
        return invoiceAttribute==null?"":invoiceAttribute;
    }

    public void setInvoiceAttribute(String invoiceAttribute) {
        this.invoiceAttribute = invoiceAttribute;
    }

    public String getPurchaserName() {
        return purchaserName==null?"":purchaserName;
    }

    public void setPurchaserName(String purchaserName) {
        this.purchaserName = purchaserName;
    }

    public String getSellerName() {
        return sellerName==null?"":sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    /**
     * Unlike most getters, this one and those down to getImageUrl return the field as is, so
     * callers may receive null.
     */
    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCreateDept() {
        return createDept;
    }

    public void setCreateDept(String createDept) {
        this.createDept = createDept;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getMedicalOrgType() {
        return medicalOrgType;
    }

    public void setMedicalOrgType(String medicalOrgType) {
        this.medicalOrgType = medicalOrgType;
    }

    public String getMedicalType() {
        return medicalType;
    }

    public void setMedicalType(String medicalType) {
        this.medicalType = medicalType;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public String getSocialNumber() {
        return socialNumber;
    }

    public void setSocialNumber(String socialNumber) {
        this.socialNumber = socialNumber;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id==null?"":id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvoiceProject() {
        return invoiceProject==null?"":invoiceProject;
    }

    public void setInvoiceProject(String invoiceProject) {
        this.invoiceProject = invoiceProject;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getInvoiceCode() {
        return invoiceCode==null?"":invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getInvoiceNumber() {
        return invoiceNumber==null?"":invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getInvoiceDate() {
        return invoiceDate==null?"":invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getExpenseStatus() {
        return expenseStatus==null?"":expenseStatus;
    }

    /**
     * A null status is read as "", so none of these five predicates is true for it.
     */
    public boolean isUnUsed(){
        return "1".equals(getExpenseStatus());
    }

    public boolean isUnSubmit(){
        return "4".equals(getExpenseStatus());
    }

    public boolean isChargeAgainst(){
        return "2".equals(getExpenseStatus());
    }

    public boolean isUseing(){
        return "5".equals(getExpenseStatus());
    }

    public boolean isUsed(){
        return "3".equals(getExpenseStatus());
    }

    /**
     * Builds the label locally from the code, while getExpenseStatusName returns whatever name was
     * set on the bean.
     */
    public String getExpenseStatusCh() {
        String expense = getExpenseStatus();
        switch (expense) {
            // default sits on the same branch as "", so any code outside 1 to 5 also gives an
            // empty label.
            default:
            case "":
                return "";
            case "1":
                return "未使用";
            case "2":
                return "冲销中";
            case "3":
                return "已使用";
            case "4":
                return "未提交";
            case "5":
                return "使用中";
        }
    }

    public  String getExpenseStatusName() {
        return expenseStatusName;
    }

    public void setExpenseStatus(String expenseStatus) {
        this.expenseStatus = expenseStatus;
    }


    /**
     * Never returns null, which getCheckStatusName relies on when it calls equals on the result.
     */
    public String getCheckStatus() {
        if (checkStatus==null){
            return "";

        }else {
            return checkStatus;
        }
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getNoContainTaxAmount() {
        return noContainTaxAmount==null?"":noContainTaxAmount;
    }

    public void setNoContainTaxAmount(String noContainTaxAmount) {
        this.noContainTaxAmount = noContainTaxAmount;
    }

    /**
     * Chooses the total field by invoice type; when a type-specific field is null, control falls
     * through to the shared priceTaxTotal at the end, which is then returned as is even if it is
     * null.
     */
    public String getPriceTaxTotal() {
        //按发票类型取对应的金额字段
        if ("10".equals(invoiceClassify)){
            if (price!=null){
                return price;
            }
        }else if ("15".equals(invoiceClassify)){//定额发票的金额
            if (sum!=null){
                return sum;
            }
        }else if ("16".equals(invoiceClassify)){
            if (money_small!=null){
                return money_small;
            }
        }else if ("17".equals(invoiceClassify)){
            if (invoice_number!=null){
                return invoice_number;
            }
        }else if ("19".equals(invoiceClassify)){
            if (amount_small!=null){
                return amount_small;
            }
        }else if ("11".equals(invoiceClassify)){//飞机票
            // For air tickets the total is built from four parts, and each part prefers the detail
            // field over the verification field. Example: fare "100", civil_aviation_fund empty
            // but airportPrice "50", fuel_surcharge "10" and no other tax accumulate four terms
            // through DecimalUtils.addObject.
            double totalMoney = 0;//售价总额
            // TextUtils.isEmpty treats both null and "" as missing, so an empty detail value also
            // lets the verification value be used.
            if (!TextUtils.isEmpty(fare)){//详情字段
                totalMoney = DecimalUtils.addObject(totalMoney,fare);
            }else if (!TextUtils.isEmpty(ticketPrice)){//查验返回字段
                totalMoney = DecimalUtils.addObject(totalMoney,ticketPrice);
            }

            if (!TextUtils.isEmpty(civil_aviation_fund)){//详情字段
                totalMoney = DecimalUtils.addObject(totalMoney,civil_aviation_fund);
            }else if (!TextUtils.isEmpty(airportPrice)){//查验返回字段
                totalMoney = DecimalUtils.addObject(totalMoney,airportPrice);
            }

            if (!TextUtils.isEmpty(fuel_surcharge)){
                totalMoney = DecimalUtils.addObject(totalMoney,fuel_surcharge);
            }else if (!TextUtils.isEmpty(fuelPrice)){
                totalMoney = DecimalUtils.addObject(totalMoney,fuelPrice);
            }

            if (!TextUtils.isEmpty(other_taxes)){
                totalMoney = DecimalUtils.addObject(totalMoney,other_taxes);
            }else if (!TextUtils.isEmpty(otherPrice)){
                totalMoney = DecimalUtils.addObject(totalMoney,otherPrice);
            }

            // The double is turned into text by Java's own conversion, so a total of 160 reads
            // "160.0" and not a two-decimal amount.
            return totalMoney+"";
        }else if ("18".equals(invoiceClassify) || "12".equals(invoiceClassify) || "20".equals(invoiceClassify)){
            if (money!=null){
                return money;
            }
        }else if (priceTaxTotal==null){
            return "";
        }

        return priceTaxTotal;
    }

    public void setPriceTaxTotal(String priceTaxTotal) {
        this.priceTaxTotal = priceTaxTotal;
    }

    public String getInvoiceClassify() {
        return invoiceClassify;
    }

    public void setInvoiceClassify(String invoiceClassify) {
        this.invoiceClassify = invoiceClassify;
    }

    public String getCheckNumber6() {
        return checkNumber6==null?"":checkNumber6;
    }

    public void setCheckNumber6(String checkNumber6) {
        this.checkNumber6 = checkNumber6;
    }

    public String getCostClassify() {
        return costClassify==null?"":costClassify;
    }

    public void setCostClassify(String costClassify) {
        this.costClassify = costClassify;
    }

    public List<Map<String, String>> getFiles() {
        return files;
    }

    public void setFiles(List<Map<String, String>> files) {
        this.files = files;
    }

    public String getRemark() {
        return remark==null?"":remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private String invoiceClassifyName;
    public String getInvoiceClassifyName() {
        return invoiceClassifyName==null?"":invoiceClassifyName;
    }

    public void setInvoiceClassifyName(String invoiceClassifyName) {
        this.invoiceClassifyName = invoiceClassifyName;
    }

    public String getCostClassifyName() {
        return costClassifyName==null?"":costClassifyName;
    }

    public void setCostClassifyName(String costClassifyName) {
        this.costClassifyName = costClassifyName;
    }

    public void setExpenseStatusName(String expenseStatusName) {
        this.expenseStatusName = expenseStatusName;
    }
    public String getEntranceType() {
        return entranceType;
    }

    public void setEntranceType(String entranceType) {
        this.entranceType = entranceType;
    }

    /**
     * The station, passenger and train getters return "" when the field is null or empty.
     */
    public String getStatrtStation() {
        if (TextUtils.isEmpty(statrtStation)){
            return "";
        }
        return statrtStation;
    }

    public void setStatrtStation(String statrtStation) {
        this.statrtStation = statrtStation;
    }

    public String getEndStation() {
        if (TextUtils.isEmpty(endStation)){
            return "";
        }
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    /**
     * An empty ticket number reads as "0", not "".
     */
    public String getTicketNo() {
        if (TextUtils.isEmpty(ticketNo)){
            return "0";
        }
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getTrainNumber() {
        if (TextUtils.isEmpty(trainNumber)){
            return "";
        }
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    /**
     * Returns the id of the first entry only; a null or empty list gives "".
     */
    public String getCabin() {
        if (cabin==null || cabin.isEmpty()){
            return "";
        }else{
            return cabin.get(0).getId();
        }
    }

    /**
     * Turns the first cabin id into a seat or cabin label. Ids not in the table are returned
     * unchanged, and an empty id is returned as "".
     */
    public String getCabins() {
        String cabinId = getCabin();
        String cabinName = cabinId;
        if (TextUtils.isEmpty(cabinId)){
            return cabinId;
        }
        switch (cabinId){
            case "1":
                cabinName = "无座";
                break;
            case "9":
                cabinName = "头等舱";
                break;
            case "10":
                cabinName = "公务舱";
                break;
            case "11":
                cabinName = "经济舱";
                break;
            case "012":
                // Id "012" is shared: it means a discount air cabin for type 11 and a premium
                // train seat for any other type.
                if ("11".equals(invoiceClassify)){
                    cabinName = "特价舱";
                }else{
                    cabinName = "特等座";
                }
                break;
            case "013":
                cabinName = "一等座";
                break;
            case "014":
                cabinName = "二等座";
                break;
            case "015":
                cabinName = "软卧";
                break;
            case "016":
                cabinName = "硬卧";
                break;
            case "011":
                cabinName = "商务座";
                break;
            case "018":
                cabinName = "软座";
                break;
            case "019":
                cabinName = "硬座";
                break;
        }
        return cabinName;
    }


    /**
     * Replaces the whole list with the one passed in, unchecked, and keeps that same list object.
     */
    public void setCabin(ArrayList cabins) {
        this.cabin = cabins;
    }

    /**
     * Wraps a single id in a one-element list so that getCabin and getCabins read it back as the
     * first entry.
     */
    public void setCabin(String cabin) {
        ArrayList<IdNameBean> cabins = new ArrayList<IdNameBean>();
        IdNameBean idNameBean = new IdNameBean();
        idNameBean.setId(cabin);
        cabins.add(idNameBean);
        this.cabin = cabins;
    }

    public String getPassenger() {
        if (TextUtils.isEmpty(passenger)){
            return "";
        }
        return passenger;
    }

    public void setPassenger(String passenger) {
        this.passenger = passenger;
    }

    public String getPassengerIdCard() {
        if (TextUtils.isEmpty(passengerIdCard)){
            return "";
        }
        return passengerIdCard;
    }

    public void setPassengerIdCard(String passengerIdCard) {
        this.passengerIdCard = passengerIdCard;
    }

    /**
     * An empty ticket price reads as "0.00", while the other price getters below use "0".
     */
    public String getTicketPrice() {
        if (TextUtils.isEmpty(ticketPrice)){
            return "0.00";
        }
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getOtherPrice() {
        if (TextUtils.isEmpty(otherPrice)){
            return "0";
        }
        return otherPrice;
    }

    public void setOtherPrice(String otherPrice) {
        this.otherPrice = otherPrice;
    }

    public String getAirportPrice() {
        if (TextUtils.isEmpty(airportPrice)){
            return "0";
        }
        return airportPrice;
    }

    public void setAirportPrice(String airportPrice) {
        this.airportPrice = airportPrice;
    }

    public String getFuelPrice() {
        if (TextUtils.isEmpty(fuelPrice)){
            return "0";
        }
        return fuelPrice;
    }

    public void setFuelPrice(String fuelPrice) {
        this.fuelPrice = fuelPrice;
    }

    public String getCheckStatusName() {
        // The name is translated only when it holds the same code as the status, for example both
        // "3" give the "true ticket" label. A real name, or a null name (compared against ""),
        // skips the switch.
        if (getCheckStatus().equals(checkStatusName)){
            switch (checkStatusName){
                case "1":
                    return "未查验";
                case "2":
                    return "查验中";
                case "3":
                    return "真票";
                case "4":
                    return "查验失败";
                case "5":
                    return "查无此票";
            }
        }

        // Also reached when the name equals the status but is not one of the codes 1 to 5; it is
        // then returned unchanged.
        return checkStatusName==null?"":checkStatusName;
    }

    public void setCheckStatusName(String checkStatusName) {
        this.checkStatusName = checkStatusName;
    }

    //是否有附件
    public boolean isHasAttachment(){
        // A null list and an empty list both count as having no attachment.
        return files != null && files.size() > 0;
    }
    //取得列表的第一个附件
    public String getAttachmentFirstUrl() {
        String url = "";
        if (isHasAttachment()){
            // Only the first map's "code" value is used, whatever else the list holds.
            url = files.get(0).get("code");
            //本地图片路径直接返回
            if (!url.startsWith(Environment.getExternalStorageDirectory()+"")){
                if (!url.startsWith("http")){
                    url = UserSession.getUserInfo().getAttachmentImgUrl()+url;
                }
            }
        }
        return url;
    }

    /**
     * Builds a rounded outline badge with a transparent fill, whose border colour StateColorMapper
     * picks from the expense status name; stroke width and corner radius are in pixels.
     */
    public GradientDrawable getStatusBg(Context context){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(context.getResources().getColor(R.color.transparent));
        drawable.setStroke(1,context.getResources().getColor(StateColorMapper.getStateColor(getExpenseStatusName())));
        drawable.setCornerRadius(36);
        return drawable;
    }

    /**
     * Reads the raw field, so a null status is false.
     */
    public boolean isTrueTicket() {
        return "3".equals(checkStatus);
    }


    /**
     * Long press is refused when the expense status is 2 or 3, or when the check status is 3; null
     * values allow it.
     */
    public boolean isLongClick(){
        return !("2".equals(expenseStatus) || "3".equals(expenseStatus) || "3".equals(checkStatus));

    }


    /**
     * 二维码转换成为发票实体
     * @param qrCodeResult 二维码扫描结果，以逗号分隔
     * @return 当前发票实体，格式不符时为null
     */
    public InvoiceBean convertBean(String qrCodeResult){
        // Fills this same instance and returns it, so the caller's object is changed in place; on
        // a short scan it returns null and leaves the fields as they were.
        InvoiceBean invoiceBean = this;
        // qrCodeResult must not be null. Java's split drops trailing empty strings, so a scan
        // ending in commas may count fewer than six fields and be rejected.
        String[] neededInfo = qrCodeResult.split(",");
        // The array from split is never null, so only the length test matters. Field 0 is never
        // read, and with exactly six fields index 6 is absent and the check code keeps its old
        // value.
        if (neededInfo==null || neededInfo.length<6){
            invoiceBean = null;
        }else{
            for (int i = 0; i < neededInfo.length; i++) {
                switch (i){
                    case 1:
                        // Only the type codes 04, 10 and 01 are mapped, to types 2, 51 and 0; any
                        // other code leaves the type and its name unchanged.
                        if ("04".equals(neededInfo[i])){
                            //普通发票
                            this.setInvoiceClassify("2");
                            this.setInvoiceClassifyName(getString(R.string.invoice_vat_normal));
                        }else if ("10".equals(neededInfo[i])){
                            //电子普通发票
                            this.setInvoiceClassify("51");
                            this.setInvoiceClassifyName(getString(R.string.invoice_electrol_vat_normal));
                        }else if ("01".equals(neededInfo[i])){
                            //专用发票
                            this.setInvoiceClassify("0");
                            this.setInvoiceClassifyName(getString(R.string.invoice_vat_special));
                        }

                        break;
                    case 2:
                        //发票代码
                        this.setInvoiceCode(neededInfo[i]);
                        break;
                    case 3:
                        //发票号码
                        this.setInvoiceNumber(neededInfo[i]);
                        break;
                    case 4:
                        //不含税金额
                        this.setNoContainTaxAmount(neededInfo[i]);
                        break;
                    case 5:
                        //开票日期
                        String date = neededInfo[i];
                        if (date!=null){
                            this.setInvoiceDate(DateUtils.convertFormat(date,"yyyy-MM-dd"));
                        }
                        break;
                    case 6:
                        //校验码后6位
                        String checkCode = neededInfo[i]==null?"":neededInfo[i];
                        if (checkCode!=null && checkCode.length()>=6){
                            checkCode = checkCode.substring(checkCode.length()-6,checkCode.length());
                        }

                        this.setCheckNumber6(checkCode);
                        break;
                }
            }
        }

        return invoiceBean;
    }

    /**
     * Reads the string resource through the application context, so convertBean needs no Context
     * argument.
     */
    private String getString(int rId){
        return  BaseApplication.getContext().getResources().getString(rId);
    }
    /**
     * A tax amount that is set is returned as is. Otherwise tax is the total minus the net amount,
     * for example 113.00 - 100.00 = 13, formatted through DecimalUtils.formatTwoDecimals.
     */
    public String getTaxValue(){
        if (!TextUtils.isEmpty(taxAmount)){
            return taxAmount;
        }
        double value = DecimalUtils.toDoubleOrZero(getPriceTaxTotal()) - DecimalUtils.toDoubleOrZero(getNoContainTaxAmount());
        // A negative difference, such as a net amount larger than the total, gives an empty
        // string.
        if (value>=0){
            return DecimalUtils.formatTwoDecimals(value);
        }
        return "";
    }

    /**
     * The user's custom name wins; the type name is the fallback, and both getters return "" when
     * unset.
     */
    public String getShowName(){
        if (TextUtils.isEmpty(getInvoiceProject())){
            return getInvoiceClassifyName();
        }

        return getInvoiceProject();
    }

    /**
     * Wider than isAddTaxInvoice because it also includes types 13 and 14, and it goes through the
     * getter.
     */
    public boolean isTaxInvoice(){//增值发票
        return "51".equals(getInvoiceClassify())
                || "0".equals(getInvoiceClassify())
                || "1".equals(getInvoiceClassify())
                || "2".equals(getInvoiceClassify())
                || "3".equals(getInvoiceClassify())
                || "13".equals(getInvoiceClassify())
                ||"14".equals(getInvoiceClassify());
    }

    /**
     * Verification is offered only for these invoice types, and only when the check status is
     * unchecked (1) or failed (4).
     */
    public boolean isCanCheck(){
        if (isTaxInvoice()){//是增票
            if ("1".equals(getCheckStatus())){
                return true;
            }

            if ("4".equals(getCheckStatus())){
                return true;
            }
        }

        return false;

    }

    @Override
    public String
    toString() {
        // Prints only the core invoice and status fields; the amount, travel and creator fields
        // are left out.
        return "InvoiceBean{" +
                "id='" + id + '\'' +
                ", isSelected=" + isSelected +
                ", invoiceCode='" + invoiceCode + '\'' +
                ", invoiceNumber='" + invoiceNumber + '\'' +
                ", invoiceDate='" + invoiceDate + '\'' +
                ", noContainTaxAmount='" + noContainTaxAmount + '\'' +
                ", priceTaxTotal='" + priceTaxTotal + '\'' +
                ", invoiceClassify='" + invoiceClassify + '\'' +
                ", checkNumber6='" + checkNumber6 + '\'' +
                ", costClassify='" + costClassify + '\'' +
                ", costClassifyName='" + costClassifyName + '\'' +
                ", files=" + files +
                ", remark='" + remark + '\'' +
                ", invoiceProject='" + invoiceProject + '\'' +
                ", expenseStatus='" + expenseStatus + '\'' +
                ", expenseStatusName='" + expenseStatusName + '\'' +
                ", checkStatus='" + checkStatus + '\'' +
                ", checkStatusName='" + checkStatusName + '\'' +
                ", invoiceClassifyName='" + invoiceClassifyName + '\'' +
                '}';
    }


}
