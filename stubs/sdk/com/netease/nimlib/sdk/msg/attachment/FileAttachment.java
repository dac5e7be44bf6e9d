/*
 * getPath gives the stored path only while a file exists there, and the thumb getters reuse the
 * file's own paths. save and load are the JSON hooks that subclasses extend, calling super first.
 * toJson and fromJson wrap them and swallow JSONException, so broken JSON leaves the defaults.
 * setFile keeps a display name that was already set.
 */
package com.netease.nimlib.sdk.msg.attachment;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/*
 * Stand-in for the NetEase IM SDK's FileAttachment: a file sent with a message. The local stand-in
 * keeps the file where it is: the "uploaded" url is the file's own uri.
 */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String md5;
    protected String url;
    protected String displayName;
    protected String extension;

    public FileAttachment() {
    }

    public String getPath() {
        String p = getPathForSave();
        return p != null && new File(p).exists() ? p : null;
    }

    public String getPathForSave() {
        return path;
    }

    public String getThumbPath() {
        return getPath();
    }

    public String getThumbPathForSave() {
        return getPathForSave();
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getFileName() {
        return path == null ? null : new File(path).getName();
    }

    /** Fills path, size, name and extension from a local file. */
    public void setFile(File file) {
        if (file == null) {
            return;
        }
        path = file.getAbsolutePath();
        size = file.length();
        if (TextUtils.isEmpty(displayName)) {
            displayName = file.getName();
        }
        int dot = file.getName().lastIndexOf('.');
        extension = dot >= 0 ? file.getName().substring(dot + 1) : null;
        url = file.toURI().toString();
    }

    protected void save(JSONObject json) throws JSONException {
        json.putOpt("path", path);
        json.put("size", size);
        json.putOpt("md5", md5);
        json.putOpt("url", url);
        json.putOpt("name", displayName);
        json.putOpt("ext", extension);
    }

    protected void load(JSONObject json) {
        path = json.optString("path", null);
        size = json.optLong("size");
        md5 = json.optString("md5", null);
        url = json.optString("url", null);
        displayName = json.optString("name", null);
        extension = json.optString("ext", null);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            save(json);
        } catch (JSONException e) {
            // the values are plain strings and numbers
        }
        return json.toString();
    }

    /** Reads back what toJson wrote. */
    public void fromJson(String attach) {
        if (attach == null) {
            return;
        }
        try {
            load(new JSONObject(attach));
        } catch (JSONException e) {
            // a broken attachment keeps its defaults
        }
    }
}
