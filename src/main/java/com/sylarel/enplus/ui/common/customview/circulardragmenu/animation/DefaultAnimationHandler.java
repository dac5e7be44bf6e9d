package com.sylarel.enplus.ui.common.customview.circulardragmenu.animation;


// SKELETON
public class DefaultAnimationHandler {
}
