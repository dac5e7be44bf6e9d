/*
 * Keeps one process-wide copy of the menu classify list and its JSON text. The copy is loaded
 * lazily from a per-user cache file and written back only when the content changes. A callback
 * gets the current list at registration when one is available, then the next changed list on save,
 * after which it is dropped. The methods that touch this state are synchronized on the single
 * instance.
 */
package com.sylarel.enplus.ui.main.pub.dialog;

import android.text.TextUtils;

import com.sylarel.enplus.base.AppConfig;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MenuCache {

    /**
     * Holds the last JSON read or saved; saveMenuClassify compares against it to skip unchanged
     * lists.
     */
    public volatile String cacheJson;
    public volatile List<MainMenuClassifyBean> menuClassifyList;

    private List<MenuClassifyCallback> callbacks=new ArrayList<>();

    public synchronized void addCallback(MenuClassifyCallback callback){
        addCallbackAndNotify(true,callback);
    }
    /**
     * With notifyNow set, the callback gets the current list on the calling thread before it is
     * registered. A callback that is already present is not added twice.
     */
    public synchronized void addCallbackAndNotify(boolean notifyNow,MenuClassifyCallback callback){

        if (notifyNow){
            List<MainMenuClassifyBean> berforeList = getMenuClassifyList();
            if (berforeList!=null && callback!=null) {
                callback.onMenuClassifyLoaded(berforeList);
            }
        }

        if (callbacks!=null && callback!=null){
            if (!callbacks.contains(callback)){
                callbacks.add(callback);
            }
        }
    }

    public synchronized void removeCallback(MenuClassifyCallback callback){
        callbacks.remove(callback);
    }

    public synchronized List<MainMenuClassifyBean> getMenuClassifyList() {

        try {
            // Once a list is held in memory, the file is not read again. The path is the app
            // directory plus "cache" plus the user id, so user id "42" gives APP_DIR + "cache42".
            // Read or parse errors are printed and null is returned.
            if (menuClassifyList==null) {

                String cacheFilePath = AppConfig.APP_DIR+"cache"+ UserSession.getUserInfoOrDefault().getUserId();
                File file = new File(cacheFilePath);
                if (file.exists()) {
                    cacheJson = FileUtils.readFileToString(file, "utf-8");
                    if (!TextUtils.isEmpty(cacheJson)) {
                        menuClassifyList = JsonUtils.parseList(cacheJson, MainMenuClassifyBean.class);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return menuClassifyList;
    }
    public synchronized void saveMenuClassify(List<MainMenuClassifyBean> list){
        String newJson = JsonUtils.toJson(list);
        // An identical list is neither stored, notified nor written; on a change, callbacks run
        // before the file is written.
        if(!isSameContent(cacheJson, newJson)){
            cacheJson = newJson;
            menuClassifyList = list;
            notifyCallbacks();
            String cacheFilePath = AppConfig.APP_DIR+"cache"+ UserSession.getUserInfoOrDefault().getUserId();
            FileUtils.writeStringToFile(newJson,cacheFilePath);
        }
        UserSession.currentUserId= UserSession.getUserInfo().getUserId();
    }
    private void notifyCallbacks(){
        if(callbacks != null && callbacks.size() > 0){
            Iterator<MenuClassifyCallback> iterator = callbacks.iterator();
            while(iterator.hasNext()){
                MenuClassifyCallback item = iterator.next();
                item.onMenuClassifyLoaded(menuClassifyList);
                // Each callback is removed right after it is called, so it must register again to
                // hear about a later change.
                iterator.remove();
            }
        }
    }

    public boolean isSameContent(String content1, String content2) {

        boolean isSameContent = (TextUtils.isEmpty(content1) && TextUtils.isEmpty(content2))
                || (!TextUtils.isEmpty(content1) && !TextUtils.isEmpty(content2)
                && (content1.length() == content2.length())
                && content1.equals(content2));

        return isSameContent;
    }

    public interface MenuClassifyCallback{
        void onMenuClassifyLoaded(List<MainMenuClassifyBean> list);
    }

    private static class SingletonHolder{
        public static MenuCache instance=new MenuCache();
    }
    private MenuCache(){};
    public static MenuCache getInstance(){
        return SingletonHolder.instance;
    }
}
