/*
 * Codes for InventoryBean.resourceType: "0" for a cabinet slot and "1" for a seal.
 */
package com.sylarel.enplus.ui.magic_key.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ApplyResourceType {
    /*智能柜格口*/
    String CABINET = "0";
    /*章*/
    String CHAPTER = "1";

}
