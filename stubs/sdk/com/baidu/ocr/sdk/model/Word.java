/* Stand-in for the Baidu OCR SDK's Word (see com.baidu.ocr.sdk.OCR). */
package com.baidu.ocr.sdk.model;

/** A recognised piece of text with its place in the picture. */
public class Word extends WordSimple {
}
