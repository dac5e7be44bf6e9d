/*
 * Holds string keys for address-book node data, its mode and its parent-book type. Each value
 * equals its constant's name, so the constant and the literal key name the same entry.
 */
package com.sylarel.enplus.ui.mailbox.bean;

public class AddressBookKey {

    // 节点数据
    public static final String holderType = "holderType"; //当前的holder类型
    public static final String id = "id";
    public static final String name = "name";
    public static final String parent = "parent";
    public static final String nodes = "nodes"; // 子节点
    public static final String count = "count";
    public static final String address = "address";
    public static final String type = "type";
    public static final String userLogo = "userLogo";

    public static final String bookModel = "bookModel"; //通讯录模式
    public static final String bookParentType = "bookParentType"; //父级通讯录类型

}
