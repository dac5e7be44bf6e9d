package com.sylarel.enplus.ui.common.customview.lockview.util;


// SKELETON
public class FingerprintCore {

    public interface IFingerprintResultListener {
    }
}
