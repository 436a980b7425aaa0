/*
 * Serializable record of one recognition: the image path, the language type, the recognized text
 * and the time, all held as plain strings that start as null. ConfigurationVariable stores lists
 * of these as JSON.
 */
package com.renlalio.picturereading.model;

import java.io.Serializable;

/**
 * 识别记录：图片路径、语言类型、识别的文字、时间（毫秒时间戳字符串）
 */
public class WordModel implements Serializable {
    private String img_path;
    private String type;
    private String content;
    /**
     * Kept as a String, so it must be parsed to a long before it is passed to Utils.stampToDate.
     */
    private String date;

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
