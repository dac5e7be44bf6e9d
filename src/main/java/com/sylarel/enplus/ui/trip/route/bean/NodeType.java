/*
 * Names the kinds of trip node: the booked kinds and their SUPPLE_ counterparts.
 */
package com.sylarel.enplus.ui.trip.route.bean;

/**
 * 节点类型，航班，酒店，用车，火车，补建的
 */
public enum NodeType {
    AIR,HOTEL,CAR,TRAIN,SUPPLE_AIR,SUPPLE_HOTEL,SUPPLE_CAR,SUPPLE_TRAIN,SUPPLE_OTHER;

}
