/*
 * Counts how many of one parent's children are selected, measured against childrenSize set by
 * DetailRefIntent.initData; the parent reads as fully selected when the two match and as empty at
 * zero.
 */
package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;

/**
 * 主数据、明细数据包含的子项数据信息
 */
public class DetailRefNumber  implements Serializable{
    /**需要被选中的子项数量*/
    private int childrenSize;
    /**已经选中的子项数量*/
    private int selectNum;

    /**
     * 是否全部选中
     * @return true-全选中，false-否
     */
    public boolean isAllSelect(){
        // Exact equality: with childrenSize 3, two selectItem calls give false and a third gives
        // true; with childrenSize 0, this and isAllNotSelect are both true from the start.
        return childrenSize == selectNum;
    }

    /**
     * 是否没有选中项
     * @return true-没有选中项，false-有选中项
     */
    public boolean isAllNotSelect(){
        return selectNum == 0;
    }


    /** 选中一项*/
    public void selectItem(){
        selectNum++;
    }

    /** 全部选中*/
    public void selectAllItem(){
        selectNum = childrenSize;
    }

    /** 全部取消选中*/
    public void selectAllNotItem(){
        selectNum = 0;
    }

    /** 取消选中一项*/
    public void unselectItem(){
        selectNum--;
    }

    public int getChildrenSize() {
        return childrenSize;
    }

    public void setChildrenSize(int childrenSize) {
        this.childrenSize = childrenSize;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }
}
