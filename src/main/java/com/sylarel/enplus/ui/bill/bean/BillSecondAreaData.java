/*
 * Declares three private fields and no constructor or accessor.
 */
package com.sylarel.enplus.ui.bill.bean;

import java.util.List;

/**
 * 属性分组记录
 */
public class BillSecondAreaData {
    private String secondAreaId;
    private String secondAreaName;
    private List<BillFieldData> fieldDatas;

}
