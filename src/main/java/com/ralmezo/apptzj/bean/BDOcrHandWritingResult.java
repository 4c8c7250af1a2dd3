package com.ralmezo.apptzj.bean;

import java.util.List;

/**
 * Answer of Baidu's handwriting (and numbers) OCR: the recognised items in order.
 */
public class BDOcrHandWritingResult {
    /**
     * Field names follow the JSON keys, hence the snake_case.
     */
    private List<WordsResultDTO> words_result;

    public List<WordsResultDTO> getWords_result() {
        return words_result;
    }

    public static class WordsResultDTO {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
