package com.sylarel.enplus.frame.pickerview.builder;


// SKELETON
public class OptionsPickerBuilder {
}
