package com.sylarel.enplus.ui.trip.route.bean;

/**
 * Answer of queryTripNodeDetail.app (the detail of one supplementary trip leg with its
 * travellers). No screen reads it yet, so it declares no fields.
 */
public class SuppleNodePersonListBean {
}
