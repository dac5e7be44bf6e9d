package com.sylarel.enplus.ui.common.bean;


// SKELETON
public class UploadFileData implements java.io.Serializable {
}
