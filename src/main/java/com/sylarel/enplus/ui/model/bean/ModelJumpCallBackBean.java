/*
 * Carries where a model screen should navigate after a menu tap or a user action, whether the user
 * may see the board, a view type, and an optional add button whose jump-page map is exposed
 * directly; instances can travel through Java serialization.
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;

import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;

import java.io.Serializable;
import java.util.Map;

public class ModelJumpCallBackBean implements Serializable {

    private String menuJumpTo; //菜单跳转位置

    private String userRecordJumpTo;  //用户操作后跳转位置

    private boolean hasBoardPower;  //是否有看板权限

    private String viewType;    //跳转类型

    //操作按钮
    private OperaBtnBean addBtn;


    public String getMenuJumpTo() {
        // A null or empty value falls back to "jump_list", so callers always get a non-empty
        // target.
        if(TextUtils.isEmpty(menuJumpTo))return "jump_list";
        return menuJumpTo;
    }

    public void setMenuJumpTo(String menuJumpTo) {
        this.menuJumpTo = menuJumpTo;
    }

    public boolean isHasBoardPower() {
        return hasBoardPower;
    }

    public void setHasBoardPower(boolean hasBoardPower) {
        this.hasBoardPower = hasBoardPower;
    }

    public String getViewType() {
        if(TextUtils.isEmpty(viewType))return "";
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * Unlike the menu target, no default is applied here, so this may return null.
     */
    public String getUserRecordJumpTo() {
        return userRecordJumpTo;
    }

    public void setUserRecordJumpTo(String userRecordJumpTo) {
        this.userRecordJumpTo = userRecordJumpTo;
    }

    public OperaBtnBean getAddBtn() {
        return addBtn;
    }

    public void setAddBtn(OperaBtnBean addBtn) {
        this.addBtn = addBtn;
    }


    public Map<String,String> getAddBtnJumpPage(){
        return addBtn != null ? addBtn.getJumpPageMap() : null;
    }
}
