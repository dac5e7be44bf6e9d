/* Stand-in for the Baidu OCR SDK's BankCardParams (see com.baidu.ocr.sdk.OCR). */
package com.baidu.ocr.sdk.model;

import java.io.File;

/** Parameters of bank card recognition. */
public class BankCardParams implements RequestParams {

    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    @Override
    public File getImageFile() {
        return imageFile;
    }
}
