/*
 * Source-retained int codes saying whether an invoice was added manually, added automatically, or
 * came from a type edit.
 */
package com.sylarel.enplus.ui.invoice.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface InvoiceSourceType {
    int MANUAL_ADD = 0;//手动添加
    int AUTO_ADD = 1;//自动添加
    int EDIT_TYPE = 2;//修改类型
}
