package com.sylarel.enplus.ui.common.bean;

import java.io.Serializable;

/**
 * A picture on the device offered by the image picker. Pictures sort by the order they were
 * chosen in ({@link #getSelectNum()}: "1", "2", ...); pictures not chosen carry "999" and sort
 * last.
 */
public class ImageFileInfo implements Serializable, Comparable<ImageFileInfo> {

    private static final long serialVersionUID = 1L;

    /** The selection number of a picture that is not chosen. */
    public static final String NOT_SELECTED = "999";

    /** The media store id. */
    private long mainKey;
    private String path;
    private String name;
    /** The kind of file, e.g. ".jpg1". */
    private String pname;
    private int type;
    /** The full path again (kept for callers that read it from here). */
    private String more1;
    /** The album (bucket) the picture is in. */
    private String more2;
    /** Last modified, in milliseconds. */
    private long time;
    private String selectNum = NOT_SELECTED;

    public long getMainKey() {
        return mainKey;
    }

    public void setMainKey(long mainKey) {
        this.mainKey = mainKey;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMore1() {
        return more1;
    }

    public void setMore1(String more1) {
        this.more1 = more1;
    }

    public String getMore2() {
        return more2;
    }

    public void setMore2(String more2) {
        this.more2 = more2;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(String selectNum) {
        this.selectNum = selectNum;
    }

    private int selectOrder() {
        try {
            return Integer.parseInt(selectNum);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public int compareTo(ImageFileInfo other) {
        int a = selectOrder();
        int b = other.selectOrder();
        return a < b ? -1 : (a == b ? 0 : 1);
    }
}
