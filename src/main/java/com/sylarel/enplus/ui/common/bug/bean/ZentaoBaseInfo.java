package com.sylarel.enplus.ui.common.bug.bean;


// SKELETON
public class ZentaoBaseInfo {
}
