package com.ralmezo.apptzj.bean;

import java.util.Map;

/**
 * Answer of Baidu's business licence OCR: each field's label mapped to its words.
 */
public class BusinessRecResult {
    /**
     * Keys are the field labels as the service sends them, so no fixed class is needed per field.
     */
    private Map<String, WordsResultBean> words_result;

    public Map<String, WordsResultBean> getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
