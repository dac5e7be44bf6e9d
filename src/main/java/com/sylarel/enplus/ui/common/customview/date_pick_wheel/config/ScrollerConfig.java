package com.sylarel.enplus.ui.common.customview.date_pick_wheel.config;


// SKELETON
public class ScrollerConfig {
}
