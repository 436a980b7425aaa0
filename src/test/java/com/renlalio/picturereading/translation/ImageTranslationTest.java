/*
 * Runs the picture-translation flow from the main screen. The test picks one or more images, crops
 * each one, and reads the rows ImageTranslationActivity lists once its progress dialog closes.
 * imageTranslation drives the whole path and can make Google unreachable before the result screen
 * starts, so that Baidu answers. settled and rows turn the finished screen into a single string
 * for exact comparison. Rows follow the order in which the images were picked, and choosing
 * another target language redoes every row.
 */
package com.renlalio.picturereading.translation;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.renlalio.picturereading.AppTest;
import com.renlalio.picturereading.R;
import com.renlalio.picturereading.fcuntion.MainActivity;
import com.renlalio.picturereading.fcuntion.translation.ImageTranslationActivity;
import com.renlalio.picturereading.fcuntion.translation.PhotoTranslationActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTranslationTest extends AppTest {

    @Test
    public void imagesAreTranslatedInOrderARowOpensItsTranslationAndAnotherTargetRedoesThem() throws Exception {
        ImageTranslationActivity screen = imageTranslation(false, "zh.png", "en.png");
        ListView list = screen.findViewById(R.id.it_list);
        // The Chinese image becomes hello world, while the English one stays as it is because the
        // target is English by default.
        assertEquals("原文：你好世界 译文：hello world | 原文：apple book 译文：apple book", rows(list));

        // Clicking the first row opens that row alone on the photo translation screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        PhotoTranslationActivity row = start(PhotoTranslationActivity.class, nextStarted());
        assertEquals("hello world\n", ((TextView) row.findViewById(R.id.pt_tl)).getText().toString());

        screen.findViewById(R.id.it_tltype).performClick();
        idle();
        // Switching the target to Chinese leaves the Chinese row unchanged and translates the
        // English one.
        chooseLanguage(screen, "中文");
        settled();
        assertEquals("原文：你好世界 译文：你好世界 | 原文：apple book 译文：苹果书", rows(list));
    }

    @Test
    public void anEmptyTranslationFallsBackToBaiduWhichFindsNothingInABlankImage() throws Exception {
        imageTranslation(false, "blank.png");
        // blank.png yields no text, so Google's empty answer falls back to Baidu and the screen
        // toasts a data error.
        assertEquals("数据异常！", toast());
    }

    /** With Google unreachable, the recognised "+" reaches Baidu as it is. */
    @Test
    public void aPlusSignInTheImageReachesBaiduAsItIs() throws Exception {
        assertEquals("原文：apple+book 译文：apple+book", rows(imageTranslation(true, "plus.png").findViewById(R.id.it_list)));
    }

    /** Crop outputs are named by the second: each crop but the last waits for the next second. */
    private ImageTranslationActivity imageTranslation(boolean googleDown, String... images) throws Exception {
        loggedIn("13800138000");
        MainActivity main = start(MainActivity.class);
        nextStarted();
        main.findViewById(R.id.main_picturetranslation).performClick();
        idle();
        // Chinese is chosen as the language on the main screen before the images are picked.
        chooseLanguage(main, "中文");
        pickImages(main, images);
        for (int i = 0; i < images.length; i++) {
            // Sleeps only between crops: 1.1 s puts the next crop in a later second, so two images
            // need one sleep and three need two.
            if (i < images.length - 1) {
                Thread.sleep(1100);
            }
            crop(main);
        }
        // Google is made unreachable after the crops and before the result screen starts
        // translating.
        if (googleDown) {
            googleDown();
        }
        ImageTranslationActivity screen = start(ImageTranslationActivity.class, nextStarted());
        settled();
        return screen;
    }

    private static void settled() {
        // getLatestDialog is the progress dialog only as long as no other dialog opened after it.
        waitFor("the progress dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Each row's shown texts, lines joined by spaces, rows by " | ". */
    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Runs of whitespace collapse to one space, so a row's line breaks appear as spaces in
            // the expected strings.
            out.append(i > 0 ? " | " : "").append(screen(list.getAdapter().getView(i, null, list)).trim().replaceAll("\\s+", " "));
        }
        return out.toString();
    }
}
