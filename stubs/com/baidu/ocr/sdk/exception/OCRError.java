// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), which is not on Maven Central:
// the error handed to OnResultListener.onError; the app reads getMessage().
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }
}
