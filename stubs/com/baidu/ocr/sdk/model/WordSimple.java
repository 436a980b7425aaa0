// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), which is not on Maven Central:
// one recognised line of text.
package com.baidu.ocr.sdk.model;

public class WordSimple {

    private String words;

    public WordSimple(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }
}
