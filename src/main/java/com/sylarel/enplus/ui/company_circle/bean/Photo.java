package com.sylarel.enplus.ui.company_circle.bean;

/**
 * A picture on the device, as listed by the album picker.
 */
public class Photo {

    /** The media store id, 0 when unknown. */
    private long id;
    private String path;

    public Photo(String path) {
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
