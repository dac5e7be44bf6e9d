/* Stand-in for the Baidu OCR SDK's GeneralBasicParams (see com.baidu.ocr.sdk.OCR). */
package com.baidu.ocr.sdk.model;

import java.io.File;

/** Parameters of general text recognition. */
public class GeneralBasicParams implements RequestParams {

    private File imageFile;
    private boolean detectDirection;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    @Override
    public File getImageFile() {
        return imageFile;
    }

    /** Whether pictures that are not upright are turned first. */
    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }
}
