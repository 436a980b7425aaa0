/*
 * Serializable holder for one translation: the source and target language codes for each
 * translation service, the text-recognition language, the display names of both languages, and the
 * source and translated text. It has no logic of its own, and every field is a plain getter and
 * setter pair that starts as null. Serializable lets a whole instance be written out or passed
 * along as one object.
 */
package com.renlalio.picturereading.model;

import java.io.Serializable;

/**
 * 翻译设置与内容：各翻译平台的语言代码、显示名称和文字
 */
public class TextTranslationModel implements Serializable {
    private String gsl_type;//谷歌翻译源语言
    private String gtl_type;//谷歌翻译目标语言
    private String bsl_type;//百度翻译源语言
    private String btl_type;//百度翻译目标语言
    private String baidu_img;//百度文字识别语言
    private String sl_type;//源语言名称
    private String tl_type;//目标语言名称
    private String sl_text;//原文
    private String tl_text;//译文

    public String getGsl_type() {
        return gsl_type;
    }

    /**
     * None of the setters validate anything; each value is stored exactly as given, null included.
     */
    public void setGsl_type(String gsl_type) {
        this.gsl_type = gsl_type;
    }

    public String getGtl_type() {
        return gtl_type;
    }

    public void setGtl_type(String gtl_type) {
        this.gtl_type = gtl_type;
    }

    public String getBsl_type() {
        return bsl_type;
    }

    public void setBsl_type(String bsl_type) {
        this.bsl_type = bsl_type;
    }

    public String getBtl_type() {
        return btl_type;
    }

    public void setBtl_type(String btl_type) {
        this.btl_type = btl_type;
    }

    public String getBaidu_img() {
        return baidu_img;
    }

    public void setBaidu_img(String baidu_img) {
        this.baidu_img = baidu_img;
    }

    public String getSl_type() {
        return sl_type;
    }

    public void setSl_type(String sl_type) {
        this.sl_type = sl_type;
    }

    public String getTl_type() {
        return tl_type;
    }

    public void setTl_type(String tl_type) {
        this.tl_type = tl_type;
    }

    public String getSl_text() {
        return sl_text;
    }

    public void setSl_text(String sl_text) {
        this.sl_text = sl_text;
    }

    public String getTl_text() {
        return tl_text;
    }

    public void setTl_text(String tl_text) {
        this.tl_text = tl_text;
    }
}
