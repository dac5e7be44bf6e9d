/* Stand-in for the Baidu OCR SDK's GeneralParams (see com.baidu.ocr.sdk.OCR). */
package com.baidu.ocr.sdk.model;

/** Parameters of general text recognition with the position of each word. */
public class GeneralParams extends GeneralBasicParams {

    private boolean vertexesLocation;
    private String recognizeGranularity;

    /** Whether the corners of each word's box are returned. */
    public void setVertexesLocation(boolean vertexesLocation) {
        this.vertexesLocation = vertexesLocation;
    }

    /** "big" (lines) or "small" (single characters as well). */
    public void setRecognizeGranularity(String recognizeGranularity) {
        this.recognizeGranularity = recognizeGranularity;
    }
}
