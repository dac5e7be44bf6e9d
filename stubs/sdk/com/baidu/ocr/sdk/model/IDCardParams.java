/* Stand-in for the Baidu OCR SDK's IDCardParams (see com.baidu.ocr.sdk.OCR). */
package com.baidu.ocr.sdk.model;

import java.io.File;

/** Parameters of ID card recognition. */
public class IDCardParams implements RequestParams {

    private File imageFile;
    private String idCardSide;
    private boolean detectDirection;
    private int imageQuality;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    @Override
    public File getImageFile() {
        return imageFile;
    }

    /** "front" (the side with the photo) or "back". */
    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }

    /** JPEG quality the picture is sent with. */
    public void setImageQuality(int imageQuality) {
        this.imageQuality = imageQuality;
    }
}
