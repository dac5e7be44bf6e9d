/*
 * Resolves attachment entries to a viewable location and a display name. A value starting with the
 * external storage directory path or with "http" is returned unchanged. Any other value is treated
 * as relative and prefixed with the current user's attachment image base URL from UserSession.
 */
package com.sylarel.enplus.ui.model.tools;

import android.os.Environment;
import android.text.TextUtils;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.chat.ui.tools.FileUtil;

import java.util.Map;

public class AttachmentUtils {

    public static String getAttachmentUrl(Map<String, String> map) {
        String url = "";
        if (map != null) {
            // The url and localurl entries take priority over code. The code entry is used only
            // when url and localurl are both absent or empty.
            if ((map.containsKey("url") && !TextUtils.isEmpty(map.get("url"))) || (map.containsKey("localurl") && !TextUtils.isEmpty(map.get("localurl")))) {
                url = StrUtils.toSafeString((Object) getLookUrl(map));
                if (url.startsWith(Environment.getExternalStorageDirectory() + "")) {
                    return url;
                } else if (url.startsWith("http")) {
                    return url;
                } else {
                    return UserSession.getUserInfo().getAttachmentImgUrl() + url;
                }
            } else if (map.containsKey("code") && !TextUtils.isEmpty(map.get("code"))) {
                url = StrUtils.toSafeString((Object) map.get("code"));
                if (url.startsWith(Environment.getExternalStorageDirectory() + "")) {
                    return url;
                } else if (url.startsWith("http")) {
                    return url;
                } else {
                    return UserSession.getUserInfo().getAttachmentImgUrl() + url;
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Expects a non-null path and applies the same three-way rule as the map version; for example
     * "a/b.png" becomes the base URL followed by "a/b.png".
     */
    public static String getAttachmentUrl(String path) {
        String url = path;
        if (url.startsWith(Environment.getExternalStorageDirectory() + "")) {
            return url;
        } else if (url.startsWith("http")) {
            return url;
        } else {
            return UserSession.getUserInfo().getAttachmentImgUrl() + url;
        }
    }

    /**
     * Prefers url whenever its value is non-null, and falls back to localurl otherwise.
     */
    private static String getLookUrl(Map<String, String> map) {
        String key = map.get("url") != null ? "url" : "localurl";
        return map.get(key);
    }

    public static String getAttachmentName(Map<String, String> map) {
        String name = StrUtils.toSafeString((Object) map.get("name"));
        // Without a name, derives one from the url's file name through FileUtil. If the first
        // result contains no dot, it uses the plain file name instead.
        if (TextUtils.isEmpty(name) && map.get("url") != null) {
            String url = StrUtils.toSafeString((Object) map.get("url"));
            name = FileUtil.getFileNameNoEx(FileUtil.getFileNameFromPath(url));
            if (!name.contains(".")) {
                name = FileUtil.getFileNameFromPath(FileUtil.getFileNameFromPath(url));
            }
        }
        if (TextUtils.isEmpty(name)) {
            // Last resort: the current time in milliseconds, so the returned name is never empty.
            name = String.valueOf(System.currentTimeMillis());
        }

        return name;
    }

}
