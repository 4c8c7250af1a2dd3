/*
 * Field names match the JSON keys of the answer, underscores included.
 */
package com.ralmezo.apptzj.bean;

import java.util.List;

/**
 * Answer of Baidu's accurate_basic OCR: the recognised lines and the paragraphs as indexes into them.
 */
public class BDOcrAccurateResult {
    private List<WordsResultDTO> words_result;
    private List<ParagraphsResultDTO> paragraphs_result;

    public List<WordsResultDTO> getWords_result() {
        return words_result;
    }

    public List<ParagraphsResultDTO> getParagraphs_result() {
        return paragraphs_result;
    }

    public static class WordsResultDTO {
        private String words;

        public String getWords() {
            return words;
        }
    }

    public static class ParagraphsResultDTO {
        /**
         * Each entry is a position in words_result, so a paragraph listing [0, 1] covers the first
         * two recognised lines.
         */
        private List<Integer> words_result_idx;

        public List<Integer> getWords_result_idx() {
            return words_result_idx;
        }
    }
}
