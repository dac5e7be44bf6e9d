/*
 * Int constants for the locating, succeeded and failed location states.
 */
package com.sylarel.enplus.ui.common.bean;

//定位状态的标志
public class LocateState {
    public static final int LOCATING=111;
    public static final int SUCCESS=888;
    public static final int FAILED=666;
}
