package com.sylarel.enplus.ui.common.gesture;


// SKELETON
public class ViewGestureDetector {

    public interface GestureCallback {
    }
}
