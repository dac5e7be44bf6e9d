package com.sylarel.enplus.ui.common.callback;


// SKELETON
public interface FocusCallback {
}
