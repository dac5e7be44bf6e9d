/*
 * Maps status codes, given as strings or ints, to Chinese display labels and color resource ids
 * for network setup, device usage and plan occupancy; codes that match no case give an empty label
 * or a default color.
 */
package com.sylarel.enplus.ui.magic_key.callback;

import android.text.TextUtils;

import com.sylarel.enplus.R;

public class StatusTextHelper {

    public static String getNetworkLabel(String type, String network) {
        // A wired network with type "2" returns just "网线" and skips the mapping below; type must
        // be non-null because it is compared and switched on.
        if(!TextUtils.isEmpty(network) && type.equals("2") && network.equals("网线")) {
            return "网线";
        }

        String prefix = "";
        if(!TextUtils.isEmpty(network) && network.equals("wifi")) {
            prefix = "wifi-";
        }

        // An unknown type returns the prefix alone: ("5", "wifi") gives "wifi-", while ("2",
        // "wifi") gives "wifi-已配网".
        String text = prefix;
        switch (type) {
            case "1":
                text = prefix + "待配网";
                break;
            case "2":
                text = prefix + "已配网";
                break;
            case "3":
                text = prefix + "配网失败";
                break;
        }
        return text;
    }

    /**
     * 设备使用状态（1未激活 2-空闲 3-占用）
     */
    public static String getUsageStatusLabel(int status) {
        switch (status) {
            case 1:
                return "未激活";
            case 2:
                return "空闲";
            case 3:
                return "占用";
        }
        return "";
    }

    /**
     * A null status throws, as any switch on a null String does.
     */
    public static String getPlanStatusLabel(String status) {
        switch (status) {
            case "1":
                return "占用";
            case "2":
                return "空缺";
        }
        return "";
    }

    /**
     * Returns a color resource id, not a color value, so it has to be resolved through resources;
     * unknown codes fall back to the default id.
     */
    public static int getStatusColor(String status) {
        switch (status) {
            case "1":
                return R.color.C20;
            case "2":
                return R.color.bill_status_color_12b7f5;
            case "3":
                return R.color.slide_action_reject;
        }
        return R.color.bill_status_color_92d300;
    }

    /**
     * Same mapping as getStatusColor, for int codes.
     */
    public static int getStatusColorById(int status) {
        switch (status) {
            case 1:
                return R.color.C20;
            case 2:
                return R.color.bill_status_color_12b7f5;
            case 3:
                return R.color.slide_action_reject;
        }
        return R.color.bill_status_color_92d300;
    }
}
