// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), which is not on Maven Central:
// the result of a general text recognition, one WordSimple per recognised line.
package com.baidu.ocr.sdk.model;

import java.util.List;

public class GeneralResult {

    private List<? extends WordSimple> wordList;

    public GeneralResult(List<? extends WordSimple> wordList) {
        this.wordList = wordList;
    }

    public List<? extends WordSimple> getWordList() {
        return wordList;
    }
}
