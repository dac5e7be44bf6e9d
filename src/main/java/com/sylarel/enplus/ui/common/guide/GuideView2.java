package com.sylarel.enplus.ui.common.guide;


// SKELETON
public class GuideView2 {
}
