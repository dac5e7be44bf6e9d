/*
 * Keeps the first unread and read mail-list pages in memory and in per-user files under
 * AppConfig.cacheDir, and the list height in preferences. restoreCache fills each page from its
 * file only while the in-memory page is null. saveCache serializes the given pages and rewrites a
 * file only when its JSON differs from the last JSON seen. clearCache empties memory only and
 * leaves the files and the stored height in place, so the next restoreCache reads them again.
 */
package com.sylarel.enplus.ui.mailbox.pub;

import android.text.TextUtils;

import com.sylarel.enplus.base.AppConfig;
import com.sylarel.enplus.base.BaseApplication;
import com.google.gson.reflect.TypeToken;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.mailbox.bean.MailListApiBean;

import java.io.File;
import java.util.List;

/**
 * 邮箱缓存管理类
 *
 * 未读和已读的邮箱缓存数据
 *
 * 序列化到本地，单例
 */
public class MailCacheManager {
    private BasePage<List<MailListApiBean>> unreadPage;// 未读页
    private BasePage<List<MailListApiBean>> readPage;// 已读页
    /**
     * Last JSON read or written for each page; saveCache compares against these to skip writes
     * when nothing changed.
     */
    private String unreadJson;// 未读页json
    private String readJson;// 已读页json
    /**
     * Set only by restoreCache, and only while it is still 0; saveCache stores its height argument
     * in preferences without updating this field.
     */
    private int listHeight; // 邮箱列表的高度

    /**
     * 恢复缓存数据
     */
    public synchronized void restoreCache() {
        loadUnreadCache();
        loadReadCache();
        if(listHeight == 0) {
            listHeight = NumberUtils.toIntOr(PreferenceUtils.getValue(BaseApplication.getContext(), "listRvHeight", 0), 0);
        }
    }

    // 加载未读邮箱缓存
    private synchronized void loadUnreadCache() {
        try {
            if(unreadPage == null) {
                // With user id 42 the file is cacheDir + "cache_unread42". The page is read only
                // while null, so clearCache must run after a user change before the new user's
                // file is loaded.
                String cacheFile = AppConfig.cacheDir + "cache_unread" + UserSession.getUserInfoOrDefault().getUserId(); // 缓存文件末尾添加用户id
                File file = new File(cacheFile);
                if(file.exists()) {
                    unreadJson = FileUtils.readFileToString(file, "utf-8");
                    if(!TextUtils.isEmpty(unreadJson)) {
                        unreadPage = JsonUtils.fromJson(unreadJson, new TypeToken<BasePage<List<MailListApiBean>>>(){}.getType());
                    }
                }
            }
        } catch (Exception e) {
            // Any read or parse error is swallowed. If reading succeeded but parsing failed,
            // unreadJson keeps the text while unreadPage stays null.
            e.toString();
            // 如果异常或未存储到本地直接返回
        }
    }

    // 加载已读邮箱缓存
    private synchronized void loadReadCache() {
        try {
            if(readPage == null) {
                String cacheFile = AppConfig.cacheDir + "cache_read" + UserSession.getUserInfoOrDefault().getUserId();
                File file = new File(cacheFile);
                if(file.exists()) {
                    readJson = FileUtils.readFileToString(file, "utf-8");
                    if(!TextUtils.isEmpty(readJson)) {
                        readPage = JsonUtils.fromJson(readJson, new TypeToken<BasePage<List<MailListApiBean>>>(){}.getType());
                    }
                }
            }
        } catch (Exception e) {
            e.toString();
            // 异常直接返回
        }
    }

    /**
     * 保存邮箱缓存数据
     */
    public synchronized void saveCache(BasePage<List<MailListApiBean>> unreadPage, BasePage<List<MailListApiBean>> readPage, int listHeight) {
        String json = JsonUtils.toJson(unreadPage);
        // 未读页缓存
        if(!isSameContent(unreadJson, json)) {
            unreadJson = json;
            this.unreadPage = unreadPage;

            String cacheFile = AppConfig.cacheDir + "cache_unread" + UserSession.getUserInfoOrDefault().getUserId();
            FileUtils.writeStringToFile(unreadJson, cacheFile);
        }
        // 已读页缓存
        String json2 = JsonUtils.toJson(readPage);
        if(!isSameContent(readJson, json2)) {
            readJson = json2;
            this.readPage = readPage;

            String cacheFile = AppConfig.cacheDir + "cache_read" + UserSession.getUserInfoOrDefault().getUserId();
            FileUtils.writeStringToFile(readJson, cacheFile);
        }
        // 列表高度缓存
        PreferenceUtils.putValue(BaseApplication.getContext(), "listRvHeight", listHeight);
    }

    /**
     * Null and "" count as the same; two non-empty strings must be equal, and the length check
     * rejects unequal lengths before equals runs.
     */
    public boolean isSameContent(String str1, String str2) {
        return (TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) ||
                (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2) && str1.length() == str2.length() && str1.equals(str2));
    }

    /**
     * 判断是否有邮箱缓存
     */
    public boolean hasCache() {
        return unreadPage != null || readPage != null;
    }

    public BasePage<List<MailListApiBean>> getUnreadPage() {
        return unreadPage;
    }

    public BasePage<List<MailListApiBean>> getReadPage() {
        return readPage;
    }

    public int getListHeight() {
        return listHeight;
    }

    /**
     * 清除缓存数据
     */
    public void clearCache() {
        if(unreadPage != null) {
            unreadPage = null;
        }
        if(readPage != null) {
            readPage = null;
        }
        unreadJson = null;
        readJson = null;
    }

    /***************************
     * Singleton
     ***************************/
    private MailCacheManager() {}
    public static MailCacheManager getInstance() {
        return MailListCacheHolder.INSTANCE;
    }
    static class MailListCacheHolder {
        static final MailCacheManager INSTANCE = new MailCacheManager();
    }
}
