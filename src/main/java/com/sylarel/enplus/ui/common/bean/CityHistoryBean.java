package com.sylarel.enplus.ui.common.bean;


// SKELETON
public class CityHistoryBean {
}
