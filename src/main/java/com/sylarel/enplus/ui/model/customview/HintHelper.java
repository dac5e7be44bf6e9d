package com.sylarel.enplus.ui.model.customview;

import com.sylarel.enplus.tools.ToastUtils;

/**
 * Hint behind the question icon of the relevance dialog: what its two choices do with the rows
 * already linked.
 */
public class HintHelper {

    private HintHelper() {}

    /**
     * Confirm replaces the rows already linked with the selection; cancel adds the selection to
     * them.
     */
    public static void showHint() {
        ToastUtils.show("确定：替换已有数据\n取消：在已有数据后追加");
    }
}
