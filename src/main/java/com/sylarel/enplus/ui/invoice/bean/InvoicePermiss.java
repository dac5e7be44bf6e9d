/*
 * Carries the feature switches for invoice entry as int flags, using 0 for open and 1 for closed
 * as STATUS_OPEN and STATUS_CLOSE define. Apart from getters and setters, hasMoreItemOpen sums
 * closed flags to decide whether more than one entry route is open.
 */
package com.sylarel.enplus.ui.invoice.bean;

import java.io.Serializable;

public class InvoicePermiss implements Serializable {

    private int portalEnable;
    private int scanEnable;
    private int ocrEnable;
    private int ocrSingleBillEnable;
    private int ocrMultiBillEnable;
    private int ocrEnableSdpz;
    private int ocrEnableZdpz;
    private int ocrEnableUploadImg;
    private int scanFileEnable;//扫描导入开关

    /**
     * hasMoreItemOpen depends on closed being 1 and open being 0, so adding the flags counts the
     * closed items.
     */
    public static int STATUS_CLOSE = 1;
    public static int STATUS_OPEN = 0;

    public int getPortalEnable() {
        return portalEnable;
    }

    public void setPortalEnable(int portalEnable) {
        this.portalEnable = portalEnable;
    }

    public int getScanEnable() {
        return scanEnable;
    }

    public void setScanEnable(int scanEnable) {
        this.scanEnable = scanEnable;
    }

    public int getOcrEnable() {
        return ocrEnable;
    }

    public void setOcrEnable(int ocrEnable) {
        this.ocrEnable = ocrEnable;
    }

    public int getOcrEnableSdpz() {
        return ocrEnableSdpz;
    }

    public void setOcrEnableSdpz(int ocrEnableSdpz) {
        this.ocrEnableSdpz = ocrEnableSdpz;
    }

    public int getOcrEnableZdpz() {
        return ocrEnableZdpz;
    }

    public void setOcrEnableZdpz(int ocrEnableZdpz) {
        this.ocrEnableZdpz = ocrEnableZdpz;
    }

    public int getOcrEnableUploadImg() {
        return ocrEnableUploadImg;
    }

    public void setOcrEnableUploadImg(int ocrEnableUploadImg) {
        this.ocrEnableUploadImg = ocrEnableUploadImg;
    }

    public int getOcrSingleBillEnable() {
        return ocrSingleBillEnable;
    }

    public void setOcrSingleBillEnable(int ocrSingleBillEnable) {
        this.ocrSingleBillEnable = ocrSingleBillEnable;
    }

    public int getOcrMultiBillEnable() {
        return ocrMultiBillEnable;
    }

    public void setOcrMultiBillEnable(int ocrMultiBillEnable) {
        this.ocrMultiBillEnable = ocrMultiBillEnable;
    }

    public int getScanFileEnable() {
        return scanFileEnable;
    }

    public void setScanFileEnable(int scanFileEnable) {
        this.scanFileEnable = scanFileEnable;
    }

    /**
     * Counts closed items among scan, scan-file import and OCR, and returns true when fewer than
     * two are closed. Example: scanEnable 1, scanFileEnable 0, ocrEnable 0 gives 1 + 0 + 0 = 1,
     * which is below 2, so true; scanEnable 1 with ocrEnable 1 gives 2, so false. Only these three
     * flags take part, and the sum is a count only while each flag is 0 or 1.
     */
    public boolean hasMoreItemOpen(){
        //扫描和扫描导入中关闭的项数
        int importCount = scanEnable + scanFileEnable;
        //OCR关闭时为1
        int ocrCount = ocrEnable;
        //关闭的项少于两项，即有多项开启
        return importCount + ocrCount<2;
    }

}
