/*
 * Carries version-update details; string getters map null to "", and isForceUp decides both
 * whether an update is offered and whether it is forced.
 */
package com.sylarel.enplus.ui.main.bean;

import com.sylarel.enplus.ui.common.bean.BaseBean;

/**
 * 版本更新
 */
public class UpdateBean extends BaseBean {

    private String sysVersion;            //版本号
    private String packageSize;           //更新包大小
    private String packageUrl;            //更新包url
    private String upDesc;                //更新描述
    private String isForceUp;             //000强制更新
    private String channelCode;           //渠道
    private String title;                //标题

    /**
     * Returns the part of title before the first "&", e.g. "v3.1&notes" gives "v3.1"; a title of
     * just "&" splits into an empty array, the index throws, the catch swallows it and "" is
     * returned. A null title also gives "".
     */
    public String getTitle() {
        if(title != null && title.contains("&")){
            try {
                return title.split("&")[0];
            }catch (Exception ignored){}
        }else if(title != null){
            return title;
        }
        return "";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSysVersion() {
        return sysVersion == null ? "" : sysVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public String getPackageSize() {
        return packageSize == null ? "" : packageSize;
    }

    public void setPackageSize(String packageSize) {
        this.packageSize = packageSize;
    }

    public String getPackageUrl() {
        return packageUrl == null ? "" : packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public String getUpDesc() {
        return upDesc == null ? "" : upDesc;
    }

    public void setUpDesc(String upDesc) {
        this.upDesc = upDesc;
    }

    public String getIsForceUp() {
        return isForceUp == null ? "" : isForceUp;
    }

    public void setIsForceUp(String isForceUp) {
        this.isForceUp = isForceUp;
    }

    public String getChannelCode() {
        return channelCode == null ? "" : channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    /**
     * Codes "000" and "002" both mean an update exists; any other code, including "", means none.
     */
    public boolean isVersionUpdate(){
        return "000".equals(getIsForceUp()) || "002".equals(getIsForceUp());
    }
    /**是否强制升级*/
    public boolean isForceUpdate(){
        // Only "000" forces the update, so "002" is an update that is offered but not forced.
        return "000".equals(getIsForceUp());   //强制更新
    }

}
