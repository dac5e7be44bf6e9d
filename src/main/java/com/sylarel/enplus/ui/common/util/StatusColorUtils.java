package com.sylarel.enplus.ui.common.util;

import android.text.TextUtils;

import com.sylarel.enplus.R;

/**
 * The colour a company's registration status (登记状态) is shown in: green while it operates,
 * red once it is cancelled or revoked, grey otherwise.
 */
public final class StatusColorUtils {

    private StatusColorUtils() {
    }

    /** A colour resource for the status text. */
    public static int getStatusColor(String status) {
        if (TextUtils.isEmpty(status)) {
            return R.color.Z13;
        }
        if (status.contains("存续") || status.contains("在业") || status.contains("开业") || status.contains("正常")) {
            return R.color.C12;
        }
        if (status.contains("注销") || status.contains("吊销") || status.contains("撤销") || status.contains("清算")) {
            return R.color.C47;
        }
        return R.color.Z13;
    }
}
