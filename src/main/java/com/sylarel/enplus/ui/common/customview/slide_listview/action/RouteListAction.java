/*
 * Swipe action with three package-private codes; like the other route action, its getters return 0
 * or null for every code, so only the code itself carries information.
 */
package com.sylarel.enplus.ui.common.customview.slide_listview.action;

public class RouteListAction extends SlideAction {
    static final int END = 10001;
    static final int CANCEL = 10002;
    static final int DELETE = 10003;

    @Override
    public int getOperaBgColor() {
        // Every case falls through to one return of 0, whatever the code.
        switch (action) {
            case END:
            case CANCEL:
            case DELETE:
            default:
                return 0;
        }
    }

    @Override
    public String getOperaTxtStr() {
        // The label is null for every code, listed or not.
        switch (action) {
            case END:
            case CANCEL:
            case DELETE:
                return null;
        }
        return null;
    }

    @Override
    public int getOperaIcon() {
        switch (action) {
            case END:
            case CANCEL:
            case DELETE:
            default:
                return 0;
        }
    }
}
