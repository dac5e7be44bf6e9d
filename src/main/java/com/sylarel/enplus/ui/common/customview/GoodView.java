package com.sylarel.enplus.ui.common.customview;


// SKELETON
public class GoodView {
}
