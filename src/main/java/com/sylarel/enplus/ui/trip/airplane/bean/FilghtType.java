/*
 * One-way or round trip; FilghtIntent parcels the ordinal, so constant order matters.
 */
package com.sylarel.enplus.ui.trip.airplane.bean;

/**
 * 机票行程类型
 */

public enum  FilghtType {
    SINGLE,GOBACK

}
