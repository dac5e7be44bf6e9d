/* Stand-in for the Baidu OCR SDK's OcrRequestParams (see com.baidu.ocr.sdk.OCR). */
package com.baidu.ocr.sdk.model;

import java.io.File;

/** Parameters of the card and licence recognitions (driving licence, plate, invoice, ...). */
public class OcrRequestParams implements RequestParams {

    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    @Override
    public File getImageFile() {
        return imageFile;
    }
}
