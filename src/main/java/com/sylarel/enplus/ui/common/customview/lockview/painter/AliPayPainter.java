package com.sylarel.enplus.ui.common.customview.lockview.painter;


// SKELETON
public class AliPayPainter {
}
