/*
 * Source-retained annotation grouping the int codes 1, 2 and 3 for create, edit and quote modes.
 */
package com.sylarel.enplus.ui.model.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AddCollectionType {
    // 1-创建 2-编辑， 3 引用报销明细
    int CREATE_TYPE = 1;
    int EDITE_TYPE = 2;
    int QUOTE_TYPE = 3;
}
