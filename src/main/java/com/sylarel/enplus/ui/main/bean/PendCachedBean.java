/*
 * Holds the data id, a batch flag and a pid for a pending item, set and read only through plain
 * accessors.
 */
package com.sylarel.enplus.ui.main.bean;

/**
 *缓存待办相关信息
 */
public class PendCachedBean {
    private String dataId;
    private boolean isBatch;
    private String pid;
    public String getDataId() {
        return dataId;
    }
    public void setDataId(String dataId) {
        this.dataId = dataId;
    }
    public boolean isBatch() {
        return isBatch;
    }
    
    public void setBatch(boolean isBatch) {
        this.isBatch = isBatch;
    }
    
    public String getPid() {
        return pid;
    }
    
    public void setPid(String pid) {
        this.pid = pid;
    }
    
    /**
     * This delegates to Object.equals, so equality is identity. Two beans with equal fields are
     * unequal, and List.contains or remove match only the same instance.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }
}
