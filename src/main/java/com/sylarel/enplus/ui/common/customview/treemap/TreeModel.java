package com.sylarel.enplus.ui.common.customview.treemap;


// SKELETON
public class TreeModel {
}
