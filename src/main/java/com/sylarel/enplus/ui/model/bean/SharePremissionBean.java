/*
 * Holds a share-permission payload made of three lists (field attributes and two ShareBean lists)
 * plus two int flags. Each flag has a raw getter and a boolean getter. Both flags start at 1, and
 * their boolean getters return true only when the flag is 0, so a new bean reports false from both
 * until a setter stores 0.
 */
package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SharePremissionBean implements Serializable {

	private ArrayList<ModelFieldBean> fieldAttr;
    private ArrayList<ShareBean> powerList;
    private ArrayList<ShareBean> sharePower;

    //由谁分享的但是不能编辑,共享部分
    int sharePowerNotAllowEdit = 1;

    //对于分享人，是否有编辑分享人的权限
    int editShareNotAllowEdit = 1;

    /**
     * True only for 0; the default of 1 or any other stored value gives false.
     */
    public boolean isEditShareNotAllowEdit() {
        return editShareNotAllowEdit == 0;
    }
    public int getEditShareNotAllowEdit() {
        return editShareNotAllowEdit;
    }
    public void setEditShareNotAllowEdit(int editShareNotAllowEdit) {
        this.editShareNotAllowEdit = editShareNotAllowEdit;
    }
    public boolean isShowPowerNotAllowEdit() {
        return sharePowerNotAllowEdit == 0;
    }
    public int getSharePowerNotAllowEdit() {
        return sharePowerNotAllowEdit;
    }
    public void setSharePowerNotAllowEdit(int sharePowerNotAllowEdit) {
        this.sharePowerNotAllowEdit = sharePowerNotAllowEdit;
    }

    public ArrayList<ModelFieldBean> getFieldAttr() {
		return fieldAttr;
	}
	public void setFieldAttr(ArrayList<ModelFieldBean> fieldAttr) {
		this.fieldAttr = fieldAttr;
	}
	public ArrayList<ShareBean> getPowerList() {
		return powerList;
	}
	public void setPowerList(ArrayList<ShareBean> powerList) {
		this.powerList = powerList;
	}
	public ArrayList<ShareBean> getSharePower() {
		return sharePower;
	}
	public void setSharePower(ArrayList<ShareBean> sharePower) {
		this.sharePower = sharePower;
	}
	
	
	
}
