/*
 * Holds the outcome of an invoice check as plain string fields: the check status and result code
 * and tip, the invoice identifiers and date, the amounts, seller and buyer details, the cost
 * category, and a list of ReceiptBean detail lines. Values arrive through the setters or through
 * the Parcel constructor, which reads them in a fixed order, and leave through the getters.
 * getInvoiceTypeStr turns the invoiceType code into a display label using InvoiceClassify
 * constants. getCheckStatus is the only field getter that gives an empty string for null. Amounts
 * stay as text, so nothing here parses, sums or formats them.
 */
package com.sylarel.enplus.ui.invoice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of this bean also serializes detailList, so every ReceiptBean element must be
 * serializable as well, or writing the object throws NotSerializableException.
 */
public class InvoiceCheckResultBean implements Serializable {

    private String checkStatus;//查验状态
    /**
     * resultCode and resultTip are stored and returned unchanged; nothing in this class reads or
     * interprets them.
     */
    private String resultCode;
    private String resultTip;
    private String invoiceCode;

    private String invoiceNo;
    private String invoiceObject;
    private String invoiceDate;
    /**
     * noContainTaxAmount, totalAmount, taxAmount and invoiceAmount are kept exactly as received,
     * so callers must parse them before any sum or comparison.
     */
    private String noContainTaxAmount;

    private String totalAmount;
    private String taxAmount;//税额
    private String invoiceAmount;//金额
    private String checkCount;
    private String invoiceType;//发票分类

    private String costClassify;//费用类别

    /**
     * Each test calls equals on the constant, so a null invoiceType does not throw and simply
     * matches nothing. Code "1" gives the special VAT label, "2" the ordinary VAT label and "3"
     * the electronic label. Any other value returns an empty string, for example "51" or null.
     */
    public String getInvoiceTypeStr() {
        if (InvoiceClassify.INVOICE_SPECIAL_OLD.equals(invoiceType)) {
            return "增值税专用发票";
        } else if (InvoiceClassify.INVOICE_NORMAL.equals(invoiceType)) {
            return "增值税普通发票";
        } else if (InvoiceClassify.INVOICE_ELECTRONIC_OLD.equals(invoiceType)) {
            return "电子发票";
        }
        return "";
    }

    private String salerName;//销售方 名称
    private String salerTaxNo;//销售方 税号

    private String salerAddressPhone;//销售方 地址电话
    private String salerAccount;//销售方 开户行及账号

    private String buyerName;//购买方 名称
    private String buyerTaxNo;//购买方 税号

    private String buyAddressPhone;//购买方 地址电话
    private String buyerAccount;//购买方 开户行及账号


    /**
     * Stays null until setDetailList is called, except after the Parcel constructor, which always
     * assigns a list that may be empty.
     */
    private List<ReceiptBean> detailList;//发票明细


    /**
     * Gives "" for null, so callers can compare or show the status without a null check. The other
     * field getters return their field as is, null included.
     */
    public String getCheckStatus() {
        if (checkStatus != null)
            return checkStatus;
        return "";
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultTip() {
        return resultTip;
    }

    public void setResultTip(String resultTip) {
        this.resultTip = resultTip;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getInvoiceObject() {
        return invoiceObject;
    }

    public void setInvoiceObject(String invoiceObject) {
        this.invoiceObject = invoiceObject;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getNoContainTaxAmount() {
        return noContainTaxAmount;
    }

    public void setNoContainTaxAmount(String noContainTaxAmount) {
        this.noContainTaxAmount = noContainTaxAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getCheckCount() {
        return checkCount;
    }

    public void setCheckCount(String checkCount) {
        this.checkCount = checkCount;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getCostClassify() {
        return costClassify;
    }

    public void setCostClassify(String costClassify) {
        this.costClassify = costClassify;
    }

    public String getSallerName() {
        return salerName;
    }

    public void setSalerName(String salerName) {
        this.salerName = salerName;
    }

    public String getSallerTaxNo() {
        return salerTaxNo;
    }

    public void setSalerTaxNo(String salerTaxNo) {
        this.salerTaxNo = salerTaxNo;
    }

    public String getSallerAddressPhone() {
        return salerAddressPhone;
    }

    public void setSalerAddressPhone(String salerAddressPhone) {
        this.salerAddressPhone = salerAddressPhone;
    }

    public String getSallerAccount() {
        return salerAccount;
    }

    public void setSalerAccount(String salerAccount) {
        this.salerAccount = salerAccount;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerTaxNo() {
        return buyerTaxNo;
    }

    public void setBuyerTaxNo(String buyerTaxNo) {
        this.buyerTaxNo = buyerTaxNo;
    }

    public String getBuyAddressPhone() {
        return buyAddressPhone;
    }

    public void setBuyAddressPhone(String buyAddressPhone) {
        this.buyAddressPhone = buyAddressPhone;
    }

    public String getBuyerAccount() {
        return buyerAccount;
    }

    public void setBuyerAccount(String buyerAccount) {
        this.buyerAccount = buyerAccount;
    }

    public List<ReceiptBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<ReceiptBean> detailList) {
        this.detailList = detailList;
    }

    @Override
    public String toString() {
        // Lists every field except checkStatus, each one wrapped in quotes. detailList is shown
        // through List.toString, so each ReceiptBean prints with its own toString, and an unset
        // list prints as null.
        return "InvoiceCheckResultBean{" +
                "resultCode='" + resultCode + '\'' +
                ", resultTip='" + resultTip + '\'' +
                ", invoiceCode='" + invoiceCode + '\'' +
                ", invoiceNo='" + invoiceNo + '\'' +
                ", invoiceObject='" + invoiceObject + '\'' +
                ", invoiceDate='" + invoiceDate + '\'' +
                ", noContainTaxAmount='" + noContainTaxAmount + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", taxAmount='" + taxAmount + '\'' +
                ", invoiceAmount='" + invoiceAmount + '\'' +
                ", checkCount='" + checkCount + '\'' +
                ", invoiceType='" + invoiceType + '\'' +
                ", costClassify='" + costClassify + '\'' +
                ", salerName='" + salerName + '\'' +
                ", salerTaxNo='" + salerTaxNo + '\'' +
                ", salerAddressPhone='" + salerAddressPhone + '\'' +
                ", salerAccount='" + salerAccount + '\'' +
                ", buyerName='" + buyerName + '\'' +
                ", buyerTaxNo='" + buyerTaxNo + '\'' +
                ", buyAddressPhone='" + buyAddressPhone + '\'' +
                ", buyerAccount='" + buyerAccount + '\'' +
                ", detailList='" + detailList + '\'' +
                '}';
    }


    /**
     * Leaves every field null, so until the setters run, each field getter except getCheckStatus
     * may return null.
     */
    public InvoiceCheckResultBean() {
    }

    /**
     * Reads 22 strings and then one list in this exact sequence. A Parcel carries no field names,
     * so the writer must put values in the same order; a shift of one would put every later value
     * into the wrong field.
     */
    protected InvoiceCheckResultBean(Parcel in) {
        this.checkStatus = in.readString();
        this.resultCode = in.readString();
        this.resultTip = in.readString();
        this.invoiceCode = in.readString();
        this.invoiceNo = in.readString();
        this.invoiceObject = in.readString();
        this.invoiceDate = in.readString();
        this.noContainTaxAmount = in.readString();
        this.totalAmount = in.readString();
        this.taxAmount = in.readString();
        this.invoiceAmount = in.readString();
        this.checkCount = in.readString();
        this.invoiceType = in.readString();
        this.costClassify = in.readString();
        this.salerName = in.readString();
        this.salerTaxNo = in.readString();
        this.salerAddressPhone = in.readString();
        this.salerAccount = in.readString();
        this.buyerName = in.readString();
        this.buyerTaxNo = in.readString();
        this.buyAddressPhone = in.readString();
        this.buyerAccount = in.readString();
        // readList appends into the list it is given, so a fresh ArrayList is created first.
        // ReceiptBean's class loader lets the parcel rebuild the stored ReceiptBean elements.
        this.detailList = new ArrayList<ReceiptBean>();
        in.readList(this.detailList, ReceiptBean.class.getClassLoader());
    }

    /**
     * createFromParcel hands the parcel to the protected constructor, and newArray returns an
     * array of the requested size with every slot null.
     */
    public static final Parcelable.Creator<InvoiceCheckResultBean> CREATOR = new Parcelable.Creator<InvoiceCheckResultBean>() {
        @Override
        public InvoiceCheckResultBean createFromParcel(Parcel source) {
            return new InvoiceCheckResultBean(source);
        }

        @Override
        public InvoiceCheckResultBean[] newArray(int size) {
            return new InvoiceCheckResultBean[size];
        }
    };
}
