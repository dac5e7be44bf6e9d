package com.sylarel.enplus.ui.common.customview.title_single_select;


// SKELETON
public class SelectBean implements java.io.Serializable {
}
