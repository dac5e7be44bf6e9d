package com.sylarel.enplus.ui.main.bean;

import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;

/**
 * Slide action of a home or list row backed by a process button (approve, reject, delete, ...);
 * processBtn must be non-null for the colour and icon.
 */
public class MainOperaProcessAction extends SlideAction {

    private OperaProcessBtn processBtn;
    private String name;

    public MainOperaProcessAction(OperaProcessBtn processBtn, String name) {
        this.processBtn = processBtn;
        this.name = name;
    }

    public OperaProcessBtn getProcessBtn() {
        return processBtn;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    @Override
    public int getOperaBgColor() {
        return processBtn.getOperaBgColor();
    }

    @Override
    public String getOperaTxtStr() {
        return getName();
    }

    @Override
    public int getOperaIcon() {
        return processBtn.getOperaBtnSlideIcon();
    }
}
