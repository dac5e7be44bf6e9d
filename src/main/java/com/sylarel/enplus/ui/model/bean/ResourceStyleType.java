/*
 * Tracks three toggleable flags (enable, mine, used), all on at first, and maps their combination
 * to a ResourceChartType. The usage-limit flag given to the constructor decides whether mixed
 * combinations are split into TWO and ONE or all reported as ONE.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.ui.model.pub.ResourceChartType;

//资源管理样式类型的实体
public class ResourceStyleType {

    private boolean isEnable = true; //是否可用
    private boolean isMe = true; //是否是我的
    private boolean isUsed = true; //是否已使用

    private boolean isUseLimit;   //是否限制使用 true:限制  false没有限制

    public ResourceStyleType(boolean isUseLimit) {
        this.isUseLimit = isUseLimit;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public boolean isMe() {
        return isMe;
    }

    public void setMe(boolean me) {
        isMe = me;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    public void switchEnable(){
        this.isEnable = !this.isEnable;
    }

    public void switchMe(){
        this.isMe = !this.isMe;
    }

    public void switchUsed(){
        this.isUsed = !this.isUsed;
    }

    /**
     * With a usage limit, two flags on gives TWO and one flag on gives ONE; for example, enable
     * off with mine and used on gives TWO. Without a limit, any mix of on and off gives ONE. All
     * on is NORMAL and all off is NONE in both cases.
     */
    public ResourceChartType getType(){
        if(isUseLimit){
            if(isEnable && isMe && isUsed){
                return ResourceChartType.NORMAL;
            }else if(!isEnable && !isMe && !isUsed){
                return ResourceChartType.NONE;
            }else if((!isEnable && isMe && isUsed)
                    ||(isEnable && !isMe && isUsed )
                    ||(isEnable && isMe && !isUsed)){
                return ResourceChartType.TWO;
            }else{
                return ResourceChartType.ONE;
            }
        }else{
            if(isEnable && isMe && isUsed){
                return ResourceChartType.NORMAL;
            }else if(!isEnable && !isMe && !isUsed){
                return ResourceChartType.NONE;
            }else {
                return ResourceChartType.ONE;
            }
        }

    }
}
