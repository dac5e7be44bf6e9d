package com.sylarel.enplus.ui.common.customview.sweep_slide;


// SKELETON
public interface SweepMoveDelegate {
}
