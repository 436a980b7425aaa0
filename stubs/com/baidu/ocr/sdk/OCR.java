// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), which is not on Maven Central.
// Text recognition is done by Debian's tesseract (`tesseract <image> stdout -l <lang>`)
// on a background thread; results and errors are delivered on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OCR {

    private static OCR instance;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /**
     * Readies the service. The stand-in needs no keys: any pair is accepted.
     */
    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context,
                                        String ak, String sk) {
        final AccessToken token = new AccessToken("standin-" + ak);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(token);
            }
        });
    }

    public void recognizeGeneralBasic(final GeneralBasicParams params, final OnResultListener<GeneralResult> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final GeneralResult result = recognize(params);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(result);
                        }
                    });
                } catch (final OCRError error) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(error);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * The detect-direction flag set on the params is never read here, so a turned image is read as
     * it lies, while Baidu's service can detect and report the text orientation when that flag is
     * set.
     */
    private static GeneralResult recognize(GeneralBasicParams params) throws OCRError {
        File image = params.getImageFile();
        if (image == null || !image.isFile() || !image.canRead()) {
            throw new OCRError("image file not readable: " + image);
        }
        String lang = language(params.getLanguageType());
        List<WordSimple> words = new ArrayList<>();
        try {
            ProcessBuilder pb = new ProcessBuilder("tesseract", image.getAbsolutePath(), "stdout", "-l", lang);
            pb.redirectError(ProcessBuilder.Redirect.DISCARD);
            Process process = pb.start();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (lang.startsWith("chi_sim")) {
                    // tesseract puts spaces between Chinese characters; spaces between other words stay
                    line = line.replaceAll("(?<=[\\u3000-\\u303f\\u4e00-\\u9fff\\uff00-\\uffef])\\s+"
                            + "(?=[\\u3000-\\u303f\\u4e00-\\u9fff\\uff00-\\uffef])", "");
                }
                line = line.trim();
                if (!line.isEmpty()) {
                    words.add(new WordSimple(line));
                }
            }
            reader.close();
            int code = process.waitFor();
            if (code != 0) {
                throw new OCRError("tesseract failed with exit code " + code + " on " + image);
            }
        } catch (OCRError e) {
            throw e;
        } catch (Exception e) {
            throw new OCRError("tesseract could not run: " + e.getMessage());
        }
        return new GeneralResult(words);
    }

    // Baidu language types to tesseract languages: CHN_ENG and CHN read Chinese and English, others English
    private static String language(String languageType) {
        // Baidu's service also reads other language types, such as JAP or KOR, but here every type
        // other than these two falls to English.
        if ("CHN_ENG".equals(languageType) || "CHN".equals(languageType)) {
            return "chi_sim+eng";
        }
        return "eng";
    }
}
