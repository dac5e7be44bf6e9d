package com.sylarel.enplus.ui.common.guide;


// SKELETON
public interface GuideView {
}
