package com.sylarel.enplus.frame.zxing.dialog;


// SKELETON
public class DialogHelper {
}
