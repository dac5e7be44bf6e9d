/*
 * Carries an arbitrary array of objects, a real-time flag, and an optional menu data list that is
 * set separately.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;

import java.util.List;

public class MainRefreshEvent {

    private Object[] objects;
    private boolean isRealTime;
    private  List<MainMenuDataBean>  mainCommenMenuData;

    /**
     * Stores the varargs array as given and leaves isRealTime false.
     */
    public MainRefreshEvent(Object... objects) {
        this.objects = objects;
    }

    public MainRefreshEvent(HomeMenuType menuType, boolean isRealTime){
        // The menu type becomes the array's only element, so getObjects serves both constructors
        // the same way.
        this.objects = new Object[]{menuType};
        this.isRealTime = isRealTime;
    }

    public List<MainMenuDataBean> getMainCommenMenuData() {
        return mainCommenMenuData;
    }

    public void setMainCommenMenuData(List<MainMenuDataBean> mainCommenMenuData) {
        this.mainCommenMenuData = mainCommenMenuData;
    }

    public Object[] getObjects() {
        return objects;
    }

    public boolean isRealTime(){
        return isRealTime;
    }
}
