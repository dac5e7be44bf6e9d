/*
 * Adapts a process button to a slide-list action: the background color and icon come from the
 * wrapped OperaProcessBtn, and the text comes from the given name. processBtn must be non-null
 * before those getters run.
 */
package com.sylarel.enplus.ui.main.bean;

import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;

public class MagicAuthProcessAction extends SlideAction {

    OperaProcessBtn processBtn;
    String name;

    public MagicAuthProcessAction(OperaProcessBtn processBtn, String name) {
        this.processBtn = processBtn;
        this.name = name;
    }

    public OperaProcessBtn getProcessBtn() {
        return processBtn;
    }

    public String getName() {
        if(name == null)
            return "";
        return name;
    }

    @Override
    public int getOperaBgColor() {
        return processBtn.getOperaBgColor();
    }

    /**
     * Returns the stored name as it is, possibly null, whereas getName turns null into "".
     */
    @Override
    public String getOperaTxtStr() {
        return name;
    }

    @Override
    public int getOperaIcon() {
        return processBtn.getOperaBtnSlideIcon();
    }
}
