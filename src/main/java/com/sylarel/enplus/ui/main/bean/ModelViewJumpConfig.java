package com.sylarel.enplus.ui.main.bean;

import java.io.Serializable;

/**
 * How a template's menu entry opens: straight into a new record, into the detail page, and the default view (list or board).
 */
public class ModelViewJumpConfig implements Serializable {

    private boolean jumpNewPage;
    private boolean jumpDetailPage;
    private String defViewSet;

    public boolean isJumpNewPage() {
        return jumpNewPage;
    }

    public void setJumpNewPage(boolean jumpNewPage) {
        this.jumpNewPage = jumpNewPage;
    }

    public boolean isJumpDetailPage() {
        return jumpDetailPage;
    }

    public void setJumpDetailPage(boolean jumpDetailPage) {
        this.jumpDetailPage = jumpDetailPage;
    }

    public String getDefViewSet() {
        return defViewSet;
    }

    public void setDefViewSet(String defViewSet) {
        this.defViewSet = defViewSet;
    }
}
