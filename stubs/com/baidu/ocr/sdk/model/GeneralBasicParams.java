// Stand-in for the Baidu OCR SDK's general-recognition parameters; tesseract finds direction and language itself.
package com.baidu.ocr.sdk.model;

public class GeneralBasicParams extends OcrRequestParams {
    /**
     * Ignored here, unlike the Baidu SDK, which sends it with the request.
     */
    public void setDetectDirection(boolean detectDirection) {
    }

    public void setDetectLanguage(boolean detectLanguage) {
    }
}
