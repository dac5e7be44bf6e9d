package com.sylarel.enplus.ui.common.bean;


// SKELETON
public class TripDialogBean implements java.io.Serializable {
}
