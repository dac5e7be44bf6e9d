/*
 * Holds one video log entry: where it was recorded (address, cupboard and door numbers), the
 * enterprise sequence and number, upload and creation times, a display alias and a storage id, all
 * as strings. MyOpLogBean keeps two lists of these. Getters return the fields as stored, null
 * included, and toString prints every field for logging.
 */
package com.sylarel.enplus.ui.magic_key.bean;

import java.io.Serializable;

public class MagicVideoLogBean implements Serializable {

    private String address;
    private String cupboardNo;
    private String doorNo;
    private String enterpriseSeq;
    private String number;
    /**
     * The field and its accessors use the spelling upLoadTime, while toString labels it
     * uploadTime.
     */
    private String upLoadTime;
    private String videoNameAlias;
    private String videoStorageId;
    private String createTime;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCupboardNo() {
        return cupboardNo;
    }

    public void setCupboardNo(String cupboardNo) {
        this.cupboardNo = cupboardNo;
    }

    public String getDoorNo() {
        return doorNo;
    }

    public void setDoorNo(String doorNo) {
        this.doorNo = doorNo;
    }

    public String getEnterpriseSeq() {
        return enterpriseSeq;
    }

    public void setEnterpriseSeq(String enterpriseSeq) {
        this.enterpriseSeq = enterpriseSeq;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUpLoadTime() {
        return upLoadTime;
    }

    public void setUpLoadTime(String upLoadTime) {
        this.upLoadTime = upLoadTime;
    }

    public String getVideoNameAlias() {
        return videoNameAlias;
    }

    public void setVideoNameAlias(String videoNameAlias) {
        this.videoNameAlias = videoNameAlias;
    }

    public String getVideoStorageId() {
        return videoStorageId;
    }

    public void setVideoStorageId(String videoStorageId) {
        this.videoStorageId = videoStorageId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes by string concatenation, so an unset field prints
        // as address='null' rather than being left out; with only address "A" set, the text starts
        // MagicVideoLogBean{address='A', cupboardNo='null'.
        return "MagicVideoLogBean{" +
                "address='" + address + '\'' +
                ", cupboardNo='" + cupboardNo + '\'' +
                ", doorNo='" + doorNo + '\'' +
                ", enterpriseSeq='" + enterpriseSeq + '\'' +
                ", number='" + number + '\'' +
                ", uploadTime='" + upLoadTime + '\'' +
                ", videoNameAlias='" + videoNameAlias + '\'' +
                ", videoStorageId='" + videoStorageId + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
