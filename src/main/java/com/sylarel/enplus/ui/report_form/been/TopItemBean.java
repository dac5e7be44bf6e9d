package com.sylarel.enplus.ui.report_form.been;

import com.sylarel.enplus.tools.NumberUtils;

import java.io.Serializable;

/**
 * The "top N" and sort setting of one chart of a summary or custom report: whether the report
 * allows a top-N cut (isTop "0"), how many items (topNumOption, or topNum when topNumOption is
 * "0"), the sort order ("001" descending, "000" ascending) and whether the user has the cut on.
 */
public class TopItemBean implements Serializable {
    private String isTop;           // "0": 报表开启了追头(Top N)
    private String topNumOption;    // 追头条数选项，"0" 表示自定义条数(topNum)
    private String topNum;          // 自定义追头条数
    private String sort;            // 排序方式 001:降序 000:升序
    private boolean topBtnCheck = true; // 追头开关是否打开
    private boolean showSwitch = true;  // 是否显示追头开关

    /**
     * True when the report allows a top-N cut.
     */
    public boolean isShowTop() {
        return "0".equals(isTop);
    }

    /**
     * The number of items to keep: topNumOption, or topNum when the option is "0".
     */
    public int getTopCount() {
        if ("0".equals(topNumOption)) {
            return NumberUtils.toInt(topNum);
        }
        return NumberUtils.toInt(topNumOption);
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getTopNumOption() {
        return topNumOption;
    }

    public void setTopNumOption(String topNumOption) {
        this.topNumOption = topNumOption;
    }

    public String getTopNum() {
        return topNum;
    }

    public void setTopNum(String topNum) {
        this.topNum = topNum;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public boolean isTopBtnCheck() {
        return topBtnCheck;
    }

    public void setTopBtnCheck(boolean topBtnCheck) {
        this.topBtnCheck = topBtnCheck;
    }

    public boolean isShowSwitch() {
        return showSwitch;
    }

    public void setShowSwitch(boolean showSwitch) {
        this.showSwitch = showSwitch;
    }
}
