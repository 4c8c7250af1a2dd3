// Stand-in for the Baidu OCR SDK's error: why a recognition gave no result.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public OCRError(String message) {
        super(message);
    }
}
