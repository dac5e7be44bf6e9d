/*
 * Turns business state strings and state codes into color or drawable resource ids and display
 * text for status labels. getStateColor runs the private is* predicates in a fixed order and
 * returns the color of the first group that holds the state. A state listed in two groups
 * therefore takes the earlier group's color. getStateBackground keeps its own shorter lists, and
 * the route-node and attendance methods map code strings. Null input falls through to each
 * method's default.
 */
package com.sylarel.enplus.ui.common.media;

import com.sylarel.enplus.R;

/**
 * 状态，相关颜色工具类
 */

public class StateColorMapper {

    /**
     * The order of the checks matters. "已失效" and "停业" appear in both isCancel and isAgree, and
     * because isCancel runs first they return bill_process_submit. A state that is in no group,
     * such as "旷工", returns background_color.
     */
    public static int  getStateColor(String state){
        int defaultColor = R.color.background_color;

        if(isAdmitRepeat(state)){
            return R.color.bill_process_agree;
        }

        if(isCancel(state)){
            return R.color.bill_process_submit;
        }

        if(isApprove(state)){
            return R.color.bill_process_recall;
        }

        if(isAdd(state)){
            return R.color.state_middle_color;
        }

        if(isSubmit(state)){
            return R.color.company_circle_blue;
        }

        if(isSending(state)){
            return R.color.slide_action_reject;
        }

        if(isAgree(state)){
            return R.color.bill_icon_text;
        }

        return defaultColor;
    }



    /**
     * Reverse lookup from a color id that getStateColor returns to that color's resource name. The
     * seven cases cover every group color, so "C11" comes back only for the default
     * background_color or an id from anywhere else.
     */
    public static String getStateName(int stateColor){
        switch (stateColor){
            case R.color.bill_process_submit:
                return "bill_process_submit";
            case R.color.bill_process_recall:
                return "bill_process_recall";
            case R.color.company_circle_blue:
                return "company_circle_blue";
            case R.color.slide_action_reject:
                return "slide_action_reject";
            case R.color.bill_process_agree:
                return "bill_process_agree";
            case R.color.bill_icon_text:
                return "bill_icon_text";
            case R.color.state_middle_color:
                return "state_middle_color";
            default:
                return "C11";
        }
    }




    /**
     * Uses its own lists instead of the is* predicates, so results can differ from getStateColor.
     * For example, "待审批" gets the dark-blue shape here, while getStateColor puts it in the
     * isApprove group.
     */
    public static int getStateBackground(String state){
        int defaultColor = R.drawable.shape_solid_green_radius_10;

        if("未提交".equals(state) || "未执行".equals(state)
                || "未使用".equals(state) || "通过".equals(state)){
            // The green shape is also the default, so any unlisted state, null included, ends up
            // with the same drawable as this branch.
            return R.drawable.shape_solid_green_radius_10;
        }else if("已终止".equals(state) || "已结束".equals(state) || "已使用".equals(state)
                || "已退票".equals(state) || "已取消".equals(state)){
            return R.drawable.shape_solid_darkgrey_radius_10;
        }else if("已预订".equals(state) || "已出票".equals(state) || "已改签".equals(state)
                || "已提交".equals(state) || "已审批".equals(state)
                || "已执行".equals(state) || "已报销".equals(state)){
            return R.drawable.shape_solid_blue_radius_10;
        }else if("使用中".equals(state) || "审批中".equals(state) || "执行中".equals(state)
                || "预订中".equals(state) || "报销中".equals(state)
                || "退票中".equals(state) || "改签中".equals(state) || "出票中".equals(state)){
            return R.drawable.shape_solid_yellow_radius_10;
        }else if("待处理".equals(state) || "待报销".equals(state) || "待审批".equals(state)){
            return R.drawable.shape_solid_darkblue_radius_10;
        }else if("订失败".equals(state) || "未通过".equals(state) || "发送失败".equals(state)){
            return R.drawable.shape_solid_red_radius_10;
        }else if("已作废".equals(state)){
            return R.drawable.shape_solid_grey_radius_10;
        }
        return defaultColor;
    }

    // 节点状态码对应的颜色
    public static int getRouteNodeColor(String state){
        int cancelColor = R.color.route_node_cancel_color;
        // Switching on a null String throws NullPointerException, so this guard sends null
        // straight to color_33.
        if(state != null){
            switch (state){
                case "000":
                    return R.color.bill_process_agree;
                case "001":
                    return R.color.bill_process_pend;
                case "002":
                    return R.color.bill_process_approve;
                case "003":
                // Codes "003" through "008" all share the cancel color. Any other code breaks out
                // of the switch and gets color_33.
                case "004":
                case "005":
                case "006":
                case "007":
                case "008":
                    return cancelColor;
                default:
                    break;
            }
        }
        return R.color.color_33;
    }

    // 考勤状态码对应的名称
    public static String getAttendanceStateName(String state){
        // Unknown codes and null return an empty string. Several names returned here are also in
        // getStateColor's groups: "2" gives "迟到", which isSending colors slide_action_reject,
        // while "12" gives "旷工", which no group holds.
        if("2".equals(state)){
            return "迟到";
        }
        if("3".equals(state)){
            return "早退";
        }
        if("4".equals(state)){
            return "脱岗";
        }
        if("5".equals(state)){
            return "未打卡";
        }
        if("11".equals(state)){
            return "异常";
        }
        if("12".equals(state)){
            return "旷工";
        }
        return "";
    }

    /**
     * This group is colored bill_process_agree by getStateColor. Like every predicate here, it
     * calls equals on the literal, so a null state just gives false.
     */
    private static boolean isAdmitRepeat(String state) {
        return "未提交".equals(state)
                || "未执行".equals(state)
                || "未使用".equals(state)
                || "未报销".equals(state)
                || "未查验".equals(state)
                || "未生效".equals(state)
                || "存续".equals(state)
                || "在业".equals(state)
                || "迁入".equals(state)
                || "迁出".equals(state)
                || "开业".equals(state)
                || "A级".equals(state)
                || "未审核".equals(state)
                || "未开始".equals(state)
                || "已读".equals(state)
                || "在柜".equals(state)
                || "在".equals(state)
                || "销售中".equals(state)
                || "未处理".equals(state)
                || "在线".equals(state);
    }

    /**
     * Checked second, for bill_process_submit. Its overlap with isAgree decides the color of "已失效"
     * and "停业".
     */
    private static boolean isCancel(String state) {
        return "已终止".equals(state)
                || "已结束".equals(state)
                || "已使用".equals(state)
                || "已退票".equals(state)
                || "已取消".equals(state)
                || "已驳回".equals(state)
                || "已失效".equals(state)
                || "停业".equals(state)
                || "已退款".equals(state)
                || "进行中".equals(state)
                || "已完成".equals(state)
                || "已记账".equals(state);
    }

    /**
     * Checked third, for bill_process_recall.
     */
    private static boolean isApprove(String state) {
        return "已预订".equals(state)
                || "已出票".equals(state)
                || "已改签".equals(state)
                || "已提交".equals(state)
                || "已审批".equals(state)
                || "已执行".equals(state)
                || "已报销".equals(state)
                || "真票".equals(state)
                || "B级".equals(state)
                || "年假".equals(state)
                || "已审核".equals(state)
                || "已处理".equals(state)
                || "待审批".equals(state);
    }

    /**
     * Checked fourth, for state_middle_color. It includes attendance names such as "脱岗" and "早退",
     * which getAttendanceStateName produces.
     */
    private static boolean isAdd(String state) {
        return "使用中".equals(state)
                || "审批中".equals(state)
                || "执行中".equals(state)
                || "预订中".equals(state)
                || "报销中".equals(state)
                || "退票中".equals(state)
                || "改签中".equals(state)
                || "出票中".equals(state)
                || "处理中".equals(state)
                || "查验中".equals(state)
                || "生效中".equals(state)
                || "预警中".equals(state)
                || "清算".equals(state)
                || "C级".equals(state)
                || "脱岗".equals(state)
                || "调休".equals(state)
                || "早退".equals(state)
                || "未读".equals(state)
                || "未发送".equals(state)
                || "等待提交".equals(state)
                || "审核中".equals(state)
                || "暂缓".equals(state)
                || "冲销中".equals(state);
    }

    /**
     * Checked fifth, for company_circle_blue.
     */
    private static boolean isSubmit(String state) {
        return "待处理".equals(state)
                || "待报销".equals(state)
                || "已签收".equals(state)
                || "待审核".equals(state);
    }

    /**
     * Checked sixth, for slide_action_reject. It covers failure states and the attendance names
     * "迟到" and "异常".
     */
    private static boolean isSending(String state) {
        return "订失败".equals(state)
                || "查验失败".equals(state)
                || "查无此票".equals(state)
                || "已延期".equals(state)
                || "吊销".equals(state)
                || "注销".equals(state)
                || "D级".equals(state)
                || "迟到".equals(state)
                || "加班".equals(state)
                || "异常".equals(state)
                || "生成异常".equals(state)
                || "新增失败".equals(state)
                || "被拒绝".equals(state)
                || "强制下架".equals(state)
                || "逾期完成".equals(state)
                || "离".equals(state)
                || "离线".equals(state)
                || "未通过".equals(state)
                || "发送失败".equals(state);
    }

    /**
     * Checked last, for bill_icon_text. "已失效" and "停业" are matched earlier by isCancel, so only
     * its other six entries actually get this color.
     */
    private static boolean isAgree(String state) {
        return "已作废".equals(state)
                || "已失效".equals(state)
                || "停业".equals(state)
                || "歇业".equals(state)
                || "未打卡".equals(state)
                || "已撤回".equals(state)
                || "已撤销".equals(state)
                || "已下架".equals(state);
    }


}
