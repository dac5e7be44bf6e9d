package com.sylarel.enplus.ui.common.callback;


// SKELETON
public class FieldFocusListener {
}
