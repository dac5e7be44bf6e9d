package com.sylarel.enplus.frame.pickerview.model;


// SKELETON
public interface PickerViewData {
}
