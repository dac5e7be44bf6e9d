/*
 * Groups the views of one form area; the area is NOKNOW until set. Views are appended with
 * putView. A single detail or subset view can be removed by matching the index stored in its
 * container.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.ui.model.modelviews.BaseModelView;
import com.sylarel.enplus.ui.model.pub.AreaType;

import java.util.ArrayList;
import java.util.List;

public class ModelViewBean {

    private AreaType area;
    private List<BaseModelView> views;

    public ModelViewBean() {
        area = AreaType.NOKNOW;
    }

    public AreaType getArea() {
        return area;
    }

    public void setArea(AreaType area) {
        this.area = area;
    }

    public List<BaseModelView> getViews() {
        return views;
    }

    public void setViews(List<BaseModelView> views) {
        this.views = views;
    }

    /**
     * The list is created on first use even when the view is null; a null view is then skipped.
     */
    public void putView(BaseModelView view) {
        if (views == null) {
            views = new ArrayList<>();
        }

        if (view != null) {
            views.add(view);
        }
    }

    /**
     * 删除指定的明细
     * @param subIndex
     */
    public void deleteSubView(String subIndex) {
        if (subIndex == null || views == null || views.size() <= 0) { return;}

        // Only the first view whose container matches is removed. Views without a container or
        // index are skipped, and an unmatched index leaves the list unchanged.
        int index = -1;
        for (int i = 0; i < views.size(); i++) {
            ViewContainer viewContainer = views.get(i).getContainer();
            if (viewContainer == null ||
                    viewContainer.getSubsetIndex() == null) {
                continue;
            }
            if (subIndex.equals(viewContainer.getSubsetIndex())) {
                index = i;
                break;
            }

        }

        if (index > -1) {
            views.remove(index);
        }
    }

    /**
     * 删除指定的明细
     * @param detailIndex
     */
    public void deleteDetailView(String detailIndex) {
        // Same search as deleteSubView, but it matches the container's detail index instead of its
        // subset index.
        if (detailIndex == null || views == null || views.size() <= 0) { return;}

        int index = -1;
        for (int i = 0; i < views.size(); i++) {
            ViewContainer viewContainer = views.get(i).getContainer();
            if (viewContainer == null ||
                    viewContainer.getDetailIndex() == null) {
                continue;
            }
            if (detailIndex.equals(viewContainer.getDetailIndex())) {
                index = i;
                break;
            }

        }

        if (index > -1) {
            views.remove(index);
        }
    }
}
