/*
 * Describes one entry item and maps it to a resource id built from its code and its power flag.
 */
package com.sylarel.enplus.ui.other.tianyancha.bean;

import com.sylarel.enplus.tools.ResourceUtils;

public class EnterItemBean {
    private String name;
    private String onlyCode;
    private String isPower;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOnlyCode() {
        return onlyCode == null ? "" : onlyCode;
    }

    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }

    public String getIsPower() {
        return isPower == null ? "" : isPower;
    }

    public void setIsPower(String isPower) {
        this.isPower = isPower;
    }

    public boolean isPower() {
        // Only the exact string "0" counts as powered; null, empty or any other value does not.
        return "0".equals(getIsPower());
    }

    public int getIconResourceId() {
        String iconName = "skyeyemoduletype" + (getOnlyCode());
        // Example: onlyCode "7" and isPower "1" look up "skyeyemoduletype7_1"; with isPower "0"
        // the suffix is dropped.
        return ResourceUtils.getResourceId(!isPower() ? iconName + "_1" : iconName);
    }
}
