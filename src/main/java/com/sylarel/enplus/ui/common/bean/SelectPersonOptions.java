package com.sylarel.enplus.ui.common.bean;


// SKELETON
public class SelectPersonOptions implements java.io.Serializable {

    public static class Builder {
    }
}
