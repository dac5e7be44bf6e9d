/*
 * Plain holder for a row index and two matched item texts, all stored as strings with no defaults,
 * conversion or checks.
 */
package com.sylarel.enplus.ui.report_form.been;

public class TotalFormInfo {
    private String index;//行坐标
    private String itemTxt1;//第一个相符项
    private String itemTxt2;//第二个相符项

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getItemTxt1() {
        return itemTxt1;
    }

    public void setItemTxt1(String itemTxt1) {
        this.itemTxt1 = itemTxt1;
    }

    public String getItemTxt2() {
        return itemTxt2;
    }

    public void setItemTxt2(String itemTxt2) {
        this.itemTxt2 = itemTxt2;
    }
}
