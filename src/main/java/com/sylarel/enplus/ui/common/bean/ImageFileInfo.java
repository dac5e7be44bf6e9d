package com.sylarel.enplus.ui.common.bean;


// SKELETON
public class ImageFileInfo implements java.io.Serializable {
}
