/*
 * Carries the state for a large-image view: the tapped image, the image views in its group and the
 * URL list. The setters store the lists by reference, without copying them.
 */
package com.sylarel.enplus.ui.common.bean;

import android.widget.ImageView;

import java.io.Serializable;
import java.util.List;

public class BigImgBean implements Serializable{
    private ImageView currImg;
    private List<ImageView> imgList;
    private List<String> urlList;

    public ImageView getCurrImg() {
        return currImg;
    }

    public void setCurrImg(ImageView currImg) {
        this.currImg = currImg;
    }

    public List<ImageView> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImageView> imgList) {
        this.imgList = imgList;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }
}
