/*
 * Splits a raw attachment list into image URLs and other attachment entries and carries both as a
 * Serializable object. setAttachmentData takes either an ArrayList of string maps or a JSON array
 * string and sorts each map by its "type" value. Image entries are turned into URLs through
 * getMapToUrl and getLookUrl. Other entries get a download URL from UserSession written into their
 * "url" key. The lookup getters return empty results instead of failing when a list or the map is
 * null or an index is past the end.
 */
package com.sylarel.enplus.ui.bill.bean;

import android.os.Environment;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.StrUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttachmentIntent implements Serializable {

    // 图片数据
    private List<String> imgData;

    // 其他附件数据
    private List<Map<String, String>> otherData;

    public Map<String, String> getOtherMap() {
        return otherMap;
    }

    public void setOtherMap(Map<String, String> otherMap) {
        this.otherMap = otherMap;
    }

    private Map<String, String> otherMap;

    public List<String> getImgData() {
        return imgData;
    }

    public void setImgData(List<String> imgData) {
        this.imgData = imgData;
    }

    public List<Map<String, String>> getOtherData() { return otherData; }

    /**
     * Returns a new empty map, not null, when the list is null or empty or when position is at or
     * past its size.
     */
    public Map<String, String> getOtherData(int position) {
        if (otherData == null || otherData.size() == 0 || position >= otherData.size()) {
            return new HashMap<>();
        }
        return otherData.get(position);
    }

    public void setOtherData(List<Map<String, String>> otherData) {
        this.otherData = otherData;
    }

    /**
     * A null map or an absent key gives an empty string; a present value goes through
     * StrUtils.objToString.
     */
    public String getOtherMapValue(String key) {
        if (otherMap != null && otherMap.containsKey(key)) {
            return StrUtils.objToString(otherMap.get(key));
        }
        return "";
    }

    public boolean isHasImgData() {
        return !(imgData == null || imgData.size() == 0);
    }

    public boolean isHasOtherData() { return !(otherData == null || otherData.size() == 0); }

    public void setAttachmentData(Object attachmentData) {
        // Input other than null, an ArrayList or a string beginning with "[" clears both lists and
        // returns, so a plain string such as "abc" leaves imgData and otherData null.
        if (attachmentData == null || (!(attachmentData instanceof ArrayList) && !(attachmentData instanceof String && StrUtils.objToString(attachmentData).startsWith("["))))  {
            setImgData(null);
            setOtherData(null);
            return;
        }
        ArrayList<Map<String, String>> values = null;
        // A JSON string is parsed by Gson into a list of string maps; an ArrayList is cast
        // unchecked, so its elements must already be maps of strings.
        if (attachmentData instanceof String && StrUtils.objToString(attachmentData).startsWith("[")) {
            Gson gson = new Gson();
            values = gson.fromJson(StrUtils.objToString(attachmentData), new TypeToken<ArrayList<Map<String, String>>>(){}.getType());
        }  else {
            values = (ArrayList<Map<String, String>>) attachmentData;
        }
        List<String> imgData = new ArrayList<>();
        List<Map<String, String>> otherData = new ArrayList<>();
        if (values != null) {
            for (int i = 0; i < values.size(); i++) {
                Map<String, String> map = values.get(i);
                String type = map.get("type");
                // Entries whose type is "000" become image URLs, and any other type goes to
                // otherData.
                if ("000".equals(StrUtils.objToString(type))) {
                    imgData.add(getMapToUrl(map));
                } else {
                    // Changes the incoming map in place: its "url" value is overwritten with the
                    // UserSession download base followed by the "code" value.
                    map.put("url", UserSession.getInstance().getAttachmentDownUrl() + map.get("code"));
                    otherData.add(map);
                }
            }
        }
        setImgData(imgData);
        setOtherData(otherData);
    }

    /**
     * Prefers url or localurl over code. A value under external storage is returned as a local
     * path, and anything else not starting with "http" gets the image base prefixed, so code
     * "a.jpg" becomes image base plus "a.jpg".
     */
    private String getMapToUrl(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        if (map.containsKey("url") || map.containsKey("localurl")) {
            String imgUrl = StrUtils.objToString(getLookUrl(map));
            if (imgUrl.startsWith("" + Environment.getExternalStorageDirectory())) {
                return imgUrl;
            }
            if (!imgUrl.startsWith("http")) {
                imgUrl = UserSession.getInstance().getAttachmentImgUrl() + imgUrl;
            }
            return imgUrl;
        } else if (map.containsKey("code")) {
            String imgUrl = StrUtils.objToString(map.get("code"));
            if (imgUrl.startsWith("" + Environment.getExternalStorageDirectory())) {
                return imgUrl;
            }
            if (!imgUrl.startsWith("http")) {
                imgUrl = UserSession.getInstance().getAttachmentImgUrl() + imgUrl;
            }
            return imgUrl;
        }
        return "";
    }

    /**
     * Falls back to localurl only when url maps to null, so an empty url string is still used.
     */
    private String getLookUrl(Map<String, String> map) {
        String lookPathStr = "url";
        if (map.get(lookPathStr) == null) {
            lookPathStr = "localurl";
        }
        return map.get(lookPathStr);
    }

}
