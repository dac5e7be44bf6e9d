/*
 * Maps workflow actions and status codes to what the bill screens show: icon resource names,
 * Chinese labels, colour resources and drawable ids. Every method is a static lookup with no
 * state, keyed by the OperaAction or RouteOperaAction enums, and each switch sends any case it
 * does not list to a fixed fallback value. The status methods instead compare three-digit code
 * strings in order and return on the first match, so two methods can read the same code
 * differently.
 */
package com.sylarel.enplus.ui.bill.pub;

import com.sylarel.enplus.R;

/**
 * 单据操作的图标、文字与颜色
 */

public class BillOperaAction {

    /**
     * 操作type
     */
    public enum OperaAction{
        /**
         * Every lookup below switches on these constants, so a new constant needs checking in each
         * switch, or it silently gets that method's fallback value.
         */
        SUBMIT,//提交
        APPROVE,//同意
        REJECT,//退回
        DESTRIBUTE,//拟办
        RECALL,//收回
        ADDSIGN,//加签
        END,//终止
        PROCESS,//流程查看
        CANCELLATION,//作废
        DESTRIBUTEMORE,//拟办多人
        OPPOSE,//驳回
        READ,//已读
        UNREAD,//未读
        DELETE,//删除
        NOTHING//无操作
    }

    /**
     * Route actions have their own label and colour lookups, separate from the OperaAction ones.
     */
    public enum RouteOperaAction {
        EDIT,//编辑
        DELETE,//删除
        STOP,//终止
        CANCEL//取消
    }

    /**
     * 获取具体单据操作栏图标
     * @param action
     * @return
     */
    public static String getBillOperaIcon(OperaAction action){
        // Returns icon resource names as strings, not ids; DESTRIBUTEMORE shares the DESTRIBUTE
        // icon and OPPOSE shares REJECT's. A null action throws NullPointerException from the
        // switch.
        switch (action) {
            case SUBMIT://提交
                return "a06_fc_b_tijiao";
            case ADDSIGN://加签
                return "a06_fc_b_jiaq";
            case DESTRIBUTE://拟办
            case DESTRIBUTEMORE:
                return "a06_fc_b_nib";
            case RECALL://收回
                return "a06_fc_b_shh";
            case REJECT://退回
            case OPPOSE://驳回
                return "a06_fc_b_boh";
            case APPROVE://通过
                return "a06_fc_b_ty";
            case END://终止
                return "a06_fc_b_zhz";
            case PROCESS://流程查看
                return "a06_fc_b_cklc";
            case CANCELLATION://作废
                return "a06_fc_b_zuof";
        }
        // Reached by READ, UNREAD, DELETE and NOTHING, which have no case above.
        return "a06_fc_s_gbfc";
    }

    /**
     * 获取公共操作栏图标
     * @param action
     * @return
     */
    public static String getBillCommonOperaIcon(OperaAction action){
        // The common action bar uses a second set of names; DESTRIBUTE and DESTRIBUTEMORE return
        // an empty string here instead of the fallback name.
        switch (action){
            case SUBMIT://提交
                return "a06_fc_s_tij";
            case ADDSIGN://加签
                return "a06_fc_s_jiaq";
            case DESTRIBUTE://拟办
            case DESTRIBUTEMORE:
                return "";
            case RECALL://收回
                return "a06_fc_s_shouh";
            case REJECT://退回
            case OPPOSE://驳回
                return "a06_fc_s_booh";
            case APPROVE://通过
                return "a06_fc_s_tongy";
            case END://终止
                return "a06_fc_s_zhonz";
            case PROCESS://流程查看
                return "a06_fc_s_chaklc";
            case CANCELLATION://作废
                return "a06_fc_s_zuof";

        }
        // Same fallback name as getBillOperaIcon, reached by READ, UNREAD, DELETE and NOTHING.
        return "a06_fc_s_gbfc";
    }

    /**
     * 操作名
     * 获取当前操作名
     * @param action
     * @return
     */
    public static String getOperaStr(OperaAction action){
        // Unlike the icon methods, REJECT and OPPOSE get distinct labels here, and READ, UNREAD
        // and DELETE get labels too.
        switch (action){
            case SUBMIT://提交
                return "提交";
            case ADDSIGN://加签
                return "加签";
            case DESTRIBUTE://拟办
            case DESTRIBUTEMORE:
                return "拟办";
            case RECALL://收回
                return "收回";
            case REJECT://退回
                return "退回";
            case OPPOSE://驳回
                return "驳回";
            case APPROVE://通过
                return "同意";
            case END://终止
                return "终止";
            case PROCESS://流程查看
                return "查看流程";
            case CANCELLATION://作废
                return "作废";
            case READ:
                return "已读";
            case UNREAD:
                return "未读";
            case DELETE:
                return "删除";
            // NOTHING and any constant without a case break out and yield the empty label.
            case NOTHING:
            default:
                break;
        }
        return "";
    }

    /**
     * Each current RouteOperaAction constant has a case; default only returns an empty label for a
     * constant without one.
     */
    public static String getRouteOperaStr(RouteOperaAction action) {
        switch (action) {
            case DELETE:
                return "删除";
            case EDIT:
                return "编辑";
            case STOP:
                return "终止";
            case CANCEL:
                return "取消";
            default:
                return "";
        }
    }

    /**
     * 节点状态
     * @param status
     * @return
     */
    public static String getNodeStatusCh(String status) {
        // Codes match only as exact strings, so "5" does not match "005"; the empty string and
        // "000" both mean unsubmitted, while null and any unlisted code fall through to 状态异常.
        if ("".equals(status)|| "000".equals(status)) {
            return "未提交";
        }
        if ("001".equals(status)) {
            return "订失败";
        }
        if ("002".equals(status)) {
            return "预订中";
        }
        if ("003".equals(status)) {
            return "已预订";
        }
        if ("004".equals(status)) {
            return "已使用";
        }
        if ("005".equals(status)) {
            return "已提交";
        }
        if ("006".equals(status)) {
            return "已取消";
        }
        if ("007".equals(status)) {
            return "退票中";
        }
        if ("008".equals(status)) {
            return "已退票";
        }
        if ("009".equals(status)) {
            return "改签中";
        }
        if ("010".equals(status)) {
            return "已改签";
        }
        if ("011".equals(status)) {
            return "已出票";
        }
        if ("012".equals(status)) {
            return "出票中";
        }
        if ("013".equals(status)) {
            return "已审批";
        }
        if ("014".equals(status)) {
            return "未使用";
        }
        if ("015".equals(status)) {
            return "使用中";
        }
        if ("017".equals(status)) {
            return "已退款";
        }
        return "状态异常";

    }

    /**
     * 节点状态
     * @param statusA 流程状态
     * @param statusB 订单状态
     * @param status 机票状态
     * @return
     */
    public static String getNodeStatusCh(String statusA, String statusB, String status) {
        // The ticket status is checked first, so an empty or "000" ticket status reads 未提交 even
        // when the flow is under approval.
        if ("".equals(status) || "000".equals(status)) {
            return "未提交";
        }
        // Flow status "001" or "002" with order status "000" gives 审批中 whatever the ticket status,
        // e.g. ("002", "000", "003") returns 审批中 rather than 已预订.
        if (("002".equals(statusA) || "001".equals(statusA)) && "000".equals(statusB)) {
            return "审批中";
        }
         // The remaining ticket codes use the same table as the one-argument getNodeStatusCh.
         if ("001".equals(status)) {
            return "订失败";
        } else if ("002".equals(status)) {
            return "预订中";
        } else if ("003".equals(status)) {
            return "已预订";
        } else if ("004".equals(status)) {
            return "已使用";
        } else if ("005".equals(status)) {
            return "已提交";
        } else if ("006".equals(status)) {
            return "已取消";
        } else if ("007".equals(status)) {
            return "退票中";
        } else if ("008".equals(status)) {
            return "已退票";
        } else if ("009".equals(status)) {
            return "改签中";
        } else if ("010".equals(status)) {
            return "已改签";
        } else if ("011".equals(status)) {
            return "已出票";
        } else if ("012".equals(status)) {
            return "出票中";
        } else if ("013".equals(status)) {
            return "已审批";
        } else if ("014".equals(status)) {
            return "未使用";
        } else if ("015".equals(status)) {
            return "使用中";
        } else if ("017".equals(status)) {
            return "已退款";
        }
        // Any other ticket code, including null, ends here.
        return "状态异常";

    }

    /**
     * 节点状态
     * @param status
     * @return
     */
    public static String getStatusStr(String status){
        // This uses a different code table from getNodeStatusCh: "003" means 已结束 here but 已预订
        // there, so the caller must pick the method that matches where the code came from.
        if("000".equals(status)){
            return "未提交";
        }
        if("001".equals(status)){
            return "待处理";
        }
        if("002".equals(status)){
            return "审批中";
        }
        if("003".equals(status)){
            return "已结束";
        }
        if("004".equals(status)){
            return "已终止";
        }
        if("005".equals(status)){
            return "暂缓";
        }
        if("006".equals(status)){
            return "已审批";
        }
        if("007".equals(status)){
            return "已作废";
        }
        if("008".equals(status)){
            return "已提交";
        }
        // Unknown codes, the empty string and null all return the empty string, not 状态异常.
        return "";
    }

    /**
     * 对应操作颜色值
     * @param action
     * @return
     */
    public static int getOperaColor(OperaAction action){
        // The starting value matters: DESTRIBUTE and DESTRIBUTEMORE break without assigning, so
        // they keep this addsign colour.
        int color = R.color.slide_action_addsign;
        switch (action){
            case SUBMIT:
                color = R.color.slide_action_agree;
                break;
            // APPROVE takes the same agree colour that SUBMIT uses.
            case APPROVE://同意
                color = R.color.slide_action_agree;
                break;
            case REJECT://退回
            case OPPOSE://驳回
            case RECALL://收回
            case END://终止
                color = R.color.slide_action_reject;
                break;
            case ADDSIGN://加签
                color = R.color.slide_action_addsign;
                break;
            case DESTRIBUTE://拟办
            case DESTRIBUTEMORE:
                break;
            case PROCESS://进度查看
            case UNREAD://未读
                color = R.color.slide_action_unread;
                break;
            case DELETE://删除
                color = R.color.slide_action_reject;
                break;
            // READ, CANCELLATION and NOTHING land here and get the agree colour.
            default:
                color = R.color.slide_action_agree;
                break;
        }
        return color;
    }

    public static int getRouteOperaColor(RouteOperaAction action) {
        // EDIT breaks without assigning, so it keeps this agree colour, while DELETE, STOP and
        // CANCEL get the reject colour.
        int color = R.color.slide_action_agree;
        switch (action) {
            case DELETE://删除
            case STOP://终止
            case CANCEL://取消
                color = R.color.slide_action_reject;
                break;
            case EDIT:
                break;
        }
        return color;
    }

    /**
     * 主待办操作栏操作动作
     * @param action
     * @return
     */
    public static int  getMainOperaIcon(OperaAction action){
        // Returns drawable ids from R.mipmap, unlike the string names from getBillOperaIcon.
        switch (action){
            case SUBMIT:
                return R.mipmap.a00_02_tijiao;
            case APPROVE:
                return R.mipmap.a00_02_ty;
            case REJECT:
                return R.mipmap.a00_02_tuih;
            case DESTRIBUTE:
                return R.mipmap.a00_02_nib;
            case ADDSIGN:
                return R.mipmap.a00_02_jiaq;
            case END:
                return R.mipmap.a00_02_zz;
            case READ:
                return R.mipmap.a00_02_byd;
            case UNREAD:
                return R.mipmap.a00_02_bwd;
            case DELETE:
                return R.mipmap.a00_02_sc;
        }

        // RECALL, OPPOSE, PROCESS, CANCELLATION, DESTRIBUTEMORE and NOTHING fall back to the same
        // drawable as APPROVE.
        return R.mipmap.a00_02_ty;
    }


}
