/*
 * Groups the field views that belong to one area, whose type defaults to AreaType.NOKNOW until it
 * is set.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.ui.model.bmodelviews.BaseBModelView;
import com.sylarel.enplus.ui.model.pub.AreaType;

import java.util.ArrayList;
import java.util.List;

public class BModelViewBean {

    //哪个表
    private AreaType area = AreaType.NOKNOW;
    //对应的view
    private List<BaseBModelView> views;

    public AreaType getArea() {
        return area;
    }

    public void setArea(AreaType area) {
        this.area = area;
    }

    public List<BaseBModelView> getViews() {
        return views;
    }

    public void setViews(List<BaseBModelView> views) {
        this.views = views;
    }

    /**
     * Creates the list on the first call even when view is null; a null view is then not added.
     */
    public void putView(BaseBModelView view){
        if(views==null){
            views = new ArrayList<>();
        }
        if(view!=null){
            views.add(view);
        }
    }

    /**
     * 删除明细view
     * @param subIndex 序号
     */
    public void deleteDetailView(String subIndex){
        // Finds the first view whose container's subIndex equals the given one and removes only
        // that view; views without a container are skipped, and nothing changes when none matches.
        if(subIndex==null || views==null || views.size()<=0){
            return;
        }
        int position = -1;
        for(int i=0;i<views.size();i++){
            BaseBModelView view = views.get(i);
            BViewContainer container = view.getContainer();
            if(container!=null){
                String index = container.getSubIndex();
                if(index!=null && subIndex.equals(index)){
                    position = i;
                    break;
                }
            }
        }
        if(position>-1){
            views.remove(position);
        }
    }
}
