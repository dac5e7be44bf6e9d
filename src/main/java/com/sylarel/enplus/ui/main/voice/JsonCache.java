/*
 * Persists objects as JSON text files, one per key and per user, and reads them back into a given
 * type. The path is the cache directory plus control_, the key and the user id. When the stored
 * user info has an empty id, UserSession.currentUserId is used instead. lastJson and lastPath
 * remember the last text written or read, so repeated saves of identical data and repeated loads
 * of the same path skip the disk.
 */
package com.sylarel.enplus.ui.main.voice;

import android.text.TextUtils;

import com.sylarel.enplus.base.AppConfig;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.JsonUtils;

import java.io.File;
import java.lang.reflect.Type;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JsonCache {
  private final String keyPrefix = AppConfig.CACHE_DIR + "control";
  /**
   * Shared by save and load. save updates these on the io thread after a successful write, and
   * load updates them on the caller's thread.
   */
  private String lastJson;
  private String lastPath;

  public void save(final Object o, final String key) {
    // Null objects, and serializations that fail the JSON check, are ignored.
    if (o == null) return;
    final String json = JsonUtils.toJson(o);
    if (JsonUtils.isJson(json)) {
      // Identical JSON for the same user and key was already written or read, so nothing is
      // scheduled.
      if (json.equals(lastJson) && cachePath(key).equals(lastPath)) {
        return;
      }

      // The write runs on an io thread and save returns before it finishes; a failed write leaves
      // the remembered values unchanged.
      Observable.create(new Observable.OnSubscribe<Object>() {
        @Override
        public void call(Subscriber<? super Object> subscriber) {
          try {
            String jsonCacheKey;
            if (TextUtils.isEmpty(UserSession.getUserInfoOrDefault().getUserId())) {
              jsonCacheKey = keyPrefix + "_" + key + "_" + UserSession.currentUserId;
            } else {
              jsonCacheKey = keyPrefix + "_" + key + "_" + UserSession.getUserInfoOrDefault().getUserId();
            }

            FileUtils.writeStringToFile(json, jsonCacheKey);
            lastJson = json;
            lastPath = jsonCacheKey;

          } catch (Exception e) {
            e.toString();
          } finally {
            subscriber.onCompleted();
          }
        }
      }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe();
    }
  }

  public <T> T load(String key, Type type) {
    try {
      // Reread only when nothing is remembered or when the key or user changed. Example: key menu
      // with an empty user id and currentUserId 42 reads the file ending in control_menu_42.
      if (lastJson == null || !cachePath(key).equals(lastPath)) {
        String filePath = null;
        if (TextUtils.isEmpty(UserSession.getUserInfoOrDefault().getUserId())) {
          filePath = keyPrefix + "_" + key + "_" + UserSession.currentUserId;
        } else {
          filePath = keyPrefix + "_" + key + "_" + UserSession.getUserInfoOrDefault().getUserId();
        }

        File file = new File(filePath);
        // Cleared first, so a missing file leaves lastJson null and the next load checks the disk
        // again.
        lastJson = null;
        lastPath = filePath;
        if (file.exists()) {
          lastJson = FileUtils.readFileToString(file,"utf-8");
        }
      }

      // An empty file, text failing the JSON check and any exception all yield null.
      if (TextUtils.isEmpty(lastJson)) {
        return null;
      }

      if (JsonUtils.isJson(lastJson)) {
        if (TextUtils.isEmpty(lastJson))
          return null;

        return JsonUtils.fromJson(lastJson, type);
      }
    }
    catch (Exception e) {
      e.toString();
    }

    return null;
  }

  private String cachePath(String key) {
    String userId = UserSession.getUserInfoOrDefault().getUserId();
    return keyPrefix + "_" + key + "_" + (TextUtils.isEmpty(userId) ? UserSession.currentUserId : userId);
  }
}
