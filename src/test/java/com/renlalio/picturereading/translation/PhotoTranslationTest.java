/*
 * Runs the photo-translation flow: choose a source language on the main screen, take and crop a
 * photo, and read the PhotoTranslationActivity once its progress dialog closes. The first test
 * then plays the speech, copies the text and picks a new target. Other tests cover an English
 * photo, a blank photo that falls back to Baidu with a data-error toast, and a plus sign kept when
 * Google is unreachable. shown joins the source label, target label and translation into one
 * string.
 */
package com.renlalio.picturereading.translation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;

import com.renlalio.picturereading.AppTest;
import com.renlalio.picturereading.R;
import com.renlalio.picturereading.fcuntion.MainActivity;
import com.renlalio.picturereading.fcuntion.translation.PhotoTranslationActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTranslationTest extends AppTest {

    @Test
    public void aPhotoIsTranslatedReadAloudCopiedAndTranslatedAgainIntoAnotherTarget() throws Exception {
        AtomicReference<String> played = new AtomicReference<>();
        // Records the file each MediaPlayer is given and reports 1000 ms of media with no
        // preparation delay, so the speech can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            // Reads the path from the DataSource's dataSource field by reflection.
            played.set(ReflectionHelpers.getField(ds, "dataSource"));
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        PhotoTranslationActivity screen = photoTranslation("中文", "zh.png", false);
        // The translation keeps its trailing newline, so the expected string ends with one.
        assertEquals("中文 英文 hello world\n", shown(screen));

        screen.findViewById(R.id.pt_horn).performClick();
        idle();
        // The activity's private mediaPlayer field is read so that its shadow's state can be
        // polled.
        MediaPlayer player = ReflectionHelpers.getField(screen, "mediaPlayer");
        waitFor("the speech to play", () -> shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED);
        byte[] wav = Files.readAllBytes(new File(played.get()).toPath());
        // The played file must be a WAV, whose first four bytes are RIFF.
        assertEquals("RIFF", new String(wav, 0, 4, StandardCharsets.ISO_8859_1));

        screen.findViewById(R.id.pt_copy).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the translation exactly as shown, trailing newline included.
        assertEquals("hello world\n", clipboard.getText().toString());
        assertEquals("复制成功，可以发给朋友们了！", toast());

        screen.findViewById(R.id.pt_tltype).performClick();
        idle();
        // With Chinese as the target and Chinese as the source, the result is the recognised text
        // itself.
        chooseLanguage(screen, "中文");
        settled();
        assertEquals("中文 中文 你好世界\n", shown(screen));
    }

    /** Slip 1: an English photo goes out from English into Chinese, as the screen says. */
    @Test
    public void anEnglishPhotoIsTranslatedIntoChinese() throws Exception {
        assertEquals("英文 中文 苹果书\n", shown(photoTranslation("英文", "en.png", false)));
    }

    @Test
    public void anEmptyTranslationFallsBackToBaiduWhichFindsNothingInABlankPhoto() throws Exception {
        // A blank photo leaves the translation empty, so only the trailing space of the join
        // remains.
        assertEquals("中文 英文 ", shown(photoTranslation("中文", "blank.png", false)));
        assertEquals("数据异常！", toast());
    }

    /** With Google unreachable, the recognised "+" reaches Baidu as it is. */
    @Test
    public void aPlusSignInThePhotoReachesBaiduAsItIs() throws Exception {
        // With Google down, Baidu's answer keeps the plus and has no trailing newline.
        assertEquals("英文 中文 苹果+书", shown(photoTranslation("英文", "plus.png", true)));
    }

    /**
     * The source language is chosen on the main screen before the photo is taken and cropped.
     */
    private PhotoTranslationActivity photoTranslation(String source, String image, boolean googleDown) throws Exception {
        loggedIn("13800138000");
        MainActivity main = start(MainActivity.class);
        nextStarted();
        main.findViewById(R.id.main_phototranslation).performClick();
        idle();
        chooseLanguage(main, source);
        takePhoto(main, image);
        crop(main);
        // Google is cut off after the crop and before the result screen starts.
        if (googleDown) {
            googleDown();
        }
        PhotoTranslationActivity screen = start(PhotoTranslationActivity.class, nextStarted());
        settled();
        return screen;
    }

    private static void settled() {
        // getLatestDialog is the progress dialog only as long as no other dialog opened after it.
        waitFor("the progress dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Source language, target language and translation as the screen shows them. */
    private static String shown(Activity screen) {
        return text(screen, R.id.pt_sltype) + " " + text(screen, R.id.pt_tltype) + " " + text(screen, R.id.pt_tl);
    }
}
