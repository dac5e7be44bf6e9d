/*
 * Extends InvoiceBean with the state of one OCR recognition: an uploaded flag, an expanded flag,
 * the recognition status, the image id, the failure reason, a parsed OcrSubInvoiceBean and a
 * nested list of further OcrInvoiceBean items. All of them are plain fields set and read through
 * accessors, with no logic between them.
 */
package com.sylarel.enplus.ui.invoice.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing this bean also serializes invoiceInfo and every nested bean, so OcrSubInvoiceBean
 * must be serializable too.
 */
public class OcrInvoiceBean extends InvoiceBean implements Serializable{

    public static final int OCR_ERR = 1;
    public static final int OCR_SU = 0;
    public static final int OCR_DOING = 2;//解析中

    private boolean isUpLoaded;
    private boolean isOpenedSub;
    /**
     * A new bean starts as OCR_DOING (2), meaning recognition is still running, until setStatus
     * moves it to OCR_SU (0) or OCR_ERR (1).
     */
    private int status = OCR_DOING;//1：扫描失败 0：扫描正常
    private String imageId;
    private String failReason;
    private OcrSubInvoiceBean invoiceInfo;
    /**
     * Holds children of this same type, so beans can nest; the list stays null until set.
     */
    private ArrayList<OcrInvoiceBean> invoiceInfoList;

    public OcrSubInvoiceBean getInvoiceInfo() {
        return invoiceInfo;
    }

    public void setInvoiceInfo(OcrSubInvoiceBean invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public boolean isOpenedSub() {
        return isOpenedSub;
    }

    public void setOpenedSub(boolean openedSub) {
        isOpenedSub = openedSub;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public boolean isUpLoaded() {
        return isUpLoaded;
    }

    public void setUpLoaded(boolean upLoaded) {
        isUpLoaded = upLoaded;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<OcrInvoiceBean> getInvoiceInfoList() {
        return invoiceInfoList;
    }

    public void setInvoiceInfoList(ArrayList<OcrInvoiceBean> invoiceInfoList) {
        this.invoiceInfoList = invoiceInfoList;
    }
}
