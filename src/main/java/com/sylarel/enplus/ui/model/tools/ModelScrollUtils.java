/*
 * Holds at most one ViewContainer in a process-wide singleton so that a model page can later
 * scroll to that control. saveContainer stores it, hasScroll reports whether one is pending, and
 * clean clears it.
 */
package com.sylarel.enplus.ui.model.tools;

import com.sylarel.enplus.ui.model.bean.ViewContainer;

/**
 * 模型滚动定位到指定控件
 */
public class ModelScrollUtils {
    private ViewContainer viewContainer;

    public void saveContainer(ViewContainer viewContainer){
        this.viewContainer = viewContainer;
    }
    public ViewContainer getViewContainer(){
        return viewContainer;
    }

    public boolean hasScroll(){
        return viewContainer != null;
    }

    public void clean(){
        viewContainer = null;
    }

    private ModelScrollUtils(){}
    public static ModelScrollUtils get(){
        return SingletonHolder.instance;
    }
    /**
     * The holder class is loaded, and the instance created, on the first get() call.
     */
    private static class SingletonHolder{
        private static ModelScrollUtils instance = new ModelScrollUtils();
    }

}
