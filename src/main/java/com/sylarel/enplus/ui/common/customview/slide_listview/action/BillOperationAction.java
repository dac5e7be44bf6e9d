/*
 * Maps bill workflow codes 0–10, plus NOTHING at 99, to a swipe label, color and icon, and to a
 * key string from operates. A non-empty alias replaces only the label; color and icon still follow
 * the code. getBtnNameKey indexes operates directly by code, so the array order must match the
 * constant values.
 */
package com.sylarel.enplus.ui.common.customview.slide_listview.action;

import com.sylarel.enplus.R;

public class BillOperationAction extends SlideAction {
    // 0:提交, 1:同意, 2:退回, 3:拟办, 4:收回, 5:加签, 6:终止, 7:查看流程, 8:作废, 9:拟办, 10:驳回, 99:未定义
    public static final int SUBMIT = 0;
    public static final int APPROVE = 1;
    public static final int REJECT = 2;
    public static final int DESTRIBUTE = 3;
    public static final int RECALL = 4;
    public static final int ADDSIGN = 5;
    public static final int END = 6;
    public static final int PROCESS = 7;
    public static final int CANCELLATION = 8;
    public static final int DESTRIBUTEMORE = 9;
    public static final int OPPOSE = 10;
    public static final int NOTHING = 99;

    /**
     * Optional; a null or empty value falls back to the label built in for the code.
     */
    private String alias;

    @Override
    public int getOperaBgColor() {
        // Codes fall into three shared color groups plus PROCESS; SUBMIT, APPROVE, CANCELLATION,
        // NOTHING and unknown codes get the default.
        switch (action) {
            case DESTRIBUTE:
            case ADDSIGN:
            case DESTRIBUTEMORE:
                return R.color.slide_action_addsign;
            case REJECT:
            case RECALL:
            case END:
            case OPPOSE:
                return R.color.slide_action_reject;
            case PROCESS:
                return R.color.slide_action_unread;
            default:
                return R.color.slide_action_agree;
        }
    }

    @Override
    public String getOperaTxtStr() {
        // Checked before the switch, so an alias wins for every code, NOTHING included.
        if(alias!=null&&!"".equals(alias)){
            return alias;
        }
        switch (action) {
            case APPROVE:
                return "同意";
            case REJECT:
                return "退回";
            case DESTRIBUTE:
            case DESTRIBUTEMORE:
                return "拟办";
            case RECALL:
                return "收回";
            case SUBMIT:
                return "提交";
            case END:
                return "终止";
            case ADDSIGN:
                return "加签";
            case PROCESS:
                return "查看流程";
            case CANCELLATION:
                return "作废";
            case OPPOSE:
                return "驳回";
        }
        // NOTHING and unknown codes get an empty label.
        return "";
    }

    @Override
    public int getOperaIcon() {
        switch (action) {
            case APPROVE:
                return R.mipmap.a00_02_ty;
            case REJECT:
            case OPPOSE:
                return R.mipmap.a00_02_tuih;
            case DESTRIBUTE:
            case DESTRIBUTEMORE:
                return R.mipmap.a00_02_nib;
            case SUBMIT:
                return R.mipmap.a00_02_tijiao;
            case ADDSIGN:
                return R.mipmap.a00_02_jiaq;
            case END:
                return R.mipmap.a00_02_zz;
        }
        // PROCESS, CANCELLATION, NOTHING and unknown codes fall back to the APPROVE icon.
        return R.mipmap.a00_02_ty;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * The entry at index i is the key for code i. Its 11 entries cover codes 0–10, and DESTRIBUTE
     * (3) and DESTRIBUTEMORE (9) share the same key.
     */
    private String[] operates={
            "submit",
            "agree",
            "reject",
            "propose",
            "getback",
            "signed",
            "stop",
            "seeflow",
            "disabled",
            "propose",
            "rebut"
    };

    /**
     * 获取当前动作对应的操作字段，超出范围时返回空串
     */
    public String getBtnNameKey() {
        String btnNameKey = "";
        // Example: OPPOSE is 10, which is below the length of 11, so it gives "rebut"; NOTHING is
        // 99 and any negative code fails the check, so both give "".
        if(action>=SUBMIT&&action<operates.length){
            btnNameKey = operates[action];
        }
        return btnNameKey;
    }
}
