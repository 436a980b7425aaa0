/*
 * Exercises typed-text translation and the result and details screens that follow it. Tests cover
 * translating in each language direction, falling back from Google to Baidu, copying, speaking,
 * and sharing text, audio or an image to WeChat or QQ. Each flow starts through fromMain, which
 * logs in and returns the intent a main-screen button started. translate types text, clicks
 * translate and starts the TranslationResultActivity that was launched. Speech is compared with
 * espeak-ng output, and shares are read back through sent, which unwraps the chooser intent.
 */
package com.renlalio.picturereading.translation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renlalio.picturereading.AppTest;
import com.renlalio.picturereading.R;
import com.renlalio.picturereading.constants.Constants;
import com.renlalio.picturereading.fcuntion.LanguageListActivity;
import com.renlalio.picturereading.fcuntion.MainActivity;
import com.renlalio.picturereading.fcuntion.acquisition.HistoryRecordActivity;
import com.renlalio.picturereading.fcuntion.acquisition.WordDateilsActivity;
import com.renlalio.picturereading.fcuntion.translation.TextTranslationActivity;
import com.renlalio.picturereading.fcuntion.translation.TranslationResultActivity;
import com.renlalio.picturereading.model.TextTranslationModel;
import com.renlalio.picturereading.model.WordModel;
import com.renlalio.picturereading.utils.ConfigurationVariable;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

public class TextTranslationTest extends AppTest {

    @Test
    public void typedTextIsTranslatedOnTheResultScreen() throws Exception {
        TranslationResultActivity result = translate(open(), "你好世界");
        // The result screen shows the typed source text unchanged above the translation.
        assertEquals("你好世界", text(result, R.id.tr_sl));
        assertEquals("hello world", text(result, R.id.tr_tl));
    }

    @Test
    public void swappedAndChosenLanguagesAreTheOnesTranslated() throws Exception {
        TextTranslationActivity screen = open();
        // tt_conversion swaps the two languages, making English the source.
        screen.findViewById(R.id.tt_conversion).performClick();
        idle();
        assertEquals("英文 中文", text(screen, R.id.tt_sltype) + " " + text(screen, R.id.tt_tltype));
        assertEquals("苹果书", text(translate(screen, "apple book"), R.id.tr_tl));
        screen.findViewById(R.id.tt_sltype).performClick();
        idle();
        Intent open = nextStarted();
        LanguageListActivity list = start(LanguageListActivity.class, open);
        ListView rows = list.findViewById(R.id.language_list);
        // Row 0 is Chinese, and the check icon marks the current source, English after the swap,
        // at row 1.
        View zh = rows.getAdapter().getView(0, null, rows);
        assertEquals(View.GONE, zh.findViewById(R.id.language_item_iv).getVisibility());
        assertEquals(View.VISIBLE, rows.getAdapter().getView(1, null, rows).findViewById(R.id.language_item_iv).getVisibility());
        rows.performItemClick(zh, 0, 0);
        assertEquals(101, shadowOf(list).getResultCode());
        // The list returns the choice as a TextTranslationModel under ttModel, with the label 中文
        // and the codes zh, zh and CHN in getGsl_type, getBsl_type and getBaidu_img.
        TextTranslationModel chosen = (TextTranslationModel) shadowOf(list).getResultIntent().getSerializableExtra("ttModel");
        assertEquals("中文 zh zh CHN", chosen.getSl_type() + " " + chosen.getGsl_type() + " " + chosen.getBsl_type() + " " + chosen.getBaidu_img());
        // Feeding that result back to the text screen makes Chinese the source.
        shadowOf(screen).receiveResult(open, 101, shadowOf(list).getResultIntent());
        idle();
        screen.findViewById(R.id.tt_tltype).performClick();
        idle();
        chooseLanguage(screen, "英文");
        // tt_slbtn shows the target language's name, 英文 here.
        assertEquals("中文 英文 英文", text(screen, R.id.tt_sltype) + " " + text(screen, R.id.tt_tltype) + " " + text(screen, R.id.tt_slbtn));
        assertEquals("hello world", text(translate(screen, "你好世界"), R.id.tr_tl));
    }

    /** Google unreachable: Baidu's answer, one line per non-empty line, is shown; "+" and "%" reach it as typed. */
    @Test
    public void emptyTextIsRefusedAndAnEmptyGoogleAnswerFallsBackToBaidu() throws Exception {
        // Whitespace-only input counts as empty and is refused without starting anything.
        TextTranslationActivity screen = open();
        ((EditText) screen.findViewById(R.id.tt_content)).setText("  ");
        screen.findViewById(R.id.tt_slbtn).performClick();
        idle();
        assertEquals("请输入文字内容！", toast());
        assertNull(nextStarted());
        googleDown();
        // Three input lines, the middle one empty, come back as two translated lines joined by a
        // single newline.
        assertEquals("hello+world\nhello 100%", text(translate(screen, "你好+世界\n\n你好 100%"), R.id.tr_tl));
    }

    @Test
    public void theResultIsCopiedAndReadAloudInBothLanguages() throws Exception {
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // Keeps the shadow of the most recently created MediaPlayer, so assertSpoken sees the
        // player the screen is using.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = shadow);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        TranslationResultActivity result = translate(open(), "你好世界");
        result.findViewById(R.id.tr_copy).performClick();
        idle();
        assertEquals("hello world", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制成功，可以发给朋友们了！", toast());
        // tr_paly speaks the source with the cmn voice, and tr_horn speaks the translation with
        // the en voice.
        assertSpoken(result, R.id.tr_paly, player, "cmn", "你好世界");
        assertSpoken(result, R.id.tr_horn, player, "en", "hello world");
    }

    @Test
    public void theTranslationIsSharedAsTextOrAudioToAnInstalledApp() throws Exception {
        TranslationResultActivity result = translate(open(), "你好世界");
        Dialog share = share(result, R.id.tr_share);
        // The result screen's share dialog hides the image option.
        assertEquals(View.GONE, share.findViewById(R.id.dialog_share_img).getVisibility());
        share.findViewById(R.id.dialog_share_wx).performClick();
        idle();
        assertEquals("您还没有安装微信！", toast());
        // Registering a package with WeChat's name is enough for the same click to share instead
        // of toasting.
        install("com.tencent.mm");
        share.findViewById(R.id.dialog_share_wx).performClick();
        Intent sent = sent("com.tencent.mm");
        assertEquals("拍图读字的分享：\nhello world", sent.getStringExtra(Intent.EXTRA_TEXT));
        // A successful share closes the dialog.
        assertFalse(share.isShowing());
        share = share(result, R.id.tr_share);
        // Choosing audio first makes the QQ share send the spoken file instead of text.
        share.findViewById(R.id.dialog_share_audio).performClick();
        install("com.tencent.mobileqq");
        share.findViewById(R.id.dialog_share_qq).performClick();
        // EXTRA_STREAM is a content URI, and opening it through the content resolver yields the
        // WAV bytes.
        try (InputStream audio = app.getContentResolver().openInputStream(sent("com.tencent.mobileqq").getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertEquals("RIFF", new String(audio.readNBytes(4), StandardCharsets.ISO_8859_1));
        }
    }

    /** MediaStore.insertImage decodes the image with ImageDecoder, which needs Robolectric's native graphics. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDetailsImageIsSharedAndEmptyTextRefused() throws Exception {
        WordDateilsActivity details = details();
        install("com.tencent.mm");
        Dialog share = share(details, R.id.wd_share);
        share.findViewById(R.id.dialog_share_img).performClick();
        // Image mode followed by dialog_share_pyq sends a MediaStore image URI to WeChat.
        share.findViewById(R.id.dialog_share_pyq).performClick();
        Uri image = sent("com.tencent.mm").getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(image.toString().startsWith("content://media/"));
        ((EditText) details.findViewById(R.id.wd_content)).setText("");
        // With the details text cleared, even a text share is refused and nothing is started.
        share(details, R.id.wd_share).findViewById(R.id.dialog_share_wx).performClick();
        idle();
        assertEquals("请输入分享的文字内容！", toast());
        assertNull(nextStarted());
    }

    @Test
    public void audioToAMissingAppSaysSoAndClosesTheLoadingDialog() throws Exception {
        // No QQ package is installed in this test, unlike the other share tests.
        Dialog share = share(details(), R.id.wd_share);
        share.findViewById(R.id.dialog_share_audio).performClick();
        share.findViewById(R.id.dialog_share_qq).performClick();
        // Right after the click, the latest dialog is the loading dialog of the audio share.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitForToast("您还没有安装QQ！");
        // The loading dialog must be closed by the time the missing-app toast appears.
        assertFalse(loading.isShowing());
    }

    /** The details screen of a history record holding zh.png, opened from the main screen's history. */
    private WordDateilsActivity details() throws Exception {
        WordModel word = new WordModel();
        word.setImg_path(new File(app.getCacheDir(), "zh.png").getPath());
        // Copies the test resource into the cache so that the record's image path exists.
        Files.copy(getClass().getResourceAsStream("/images/zh.png"), new File(word.getImg_path()).toPath());
        word.setContent("你好世界\n");
        word.setType("zh");
        word.setDate("1");
        ConfigurationVariable.setWordModelList(new ArrayList<>(Arrays.asList(word)));
        // The history list holds only this record, so the row 0 click below opens its details.
        HistoryRecordActivity history = start(HistoryRecordActivity.class, fromMain(R.id.main_historyrecord));
        ((ListView) history.findViewById(R.id.hr_list)).performItemClick(null, 0, 0);
        // performItemClick with a null view still reaches the list's item listener for row 0.
        return start(WordDateilsActivity.class, nextStarted());
    }

    /**
     * Logs in, starts the main screen and drops its first started intent, then returns the intent
     * that the given button starts.
     */
    private Intent fromMain(int button) throws Exception {
        loggedIn("13800138000");
        MainActivity main = start(MainActivity.class);
        nextStarted();
        main.findViewById(button).performClick();
        idle();
        return nextStarted();
    }

    private TextTranslationActivity open() throws Exception {
        return start(TextTranslationActivity.class, fromMain(R.id.main_tt));
    }

    /**
     * Polls nextStarted because the result screen starts only after the translation answer
     * arrives; the one-element array lets the lambda hand back the intent.
     */
    private TranslationResultActivity translate(TextTranslationActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.tt_content)).setText(text);
        screen.findViewById(R.id.tt_slbtn).performClick();
        idle();
        Intent[] result = new Intent[1];
        waitFor("the translation", () -> (result[0] = nextStarted()) != null);
        assertEquals(TranslationResultActivity.class.getName(), result[0].getComponent().getClassName());
        return start(TranslationResultActivity.class, result[0]);
    }

    private void assertSpoken(Activity screen, int button, ShadowMediaPlayer[] player, String voice, String text) throws Exception {
        // The wait below compares data sources by reference, so any new DataSource set on the
        // player counts as a new utterance.
        DataSource before = player[0].getDataSource();
        screen.findViewById(button).performClick();
        idle();
        waitFor("speech", () -> player[0].getDataSource() != before && player[0].getState() == ShadowMediaPlayer.State.STARTED);
        // Finds the cache file whose path matches the player's data source; get throws if none
        // does.
        File spoken = Arrays.stream(new File(Constants.CACHE_PATH).listFiles())
                .filter(file -> DataSource.toDataSource(file.getPath()).equals(player[0].getDataSource())).findFirst().get();
        byte[] wav = Files.readAllBytes(spoken.toPath());
        // Runs espeak-ng with the same voice and text, so espeak-ng must be installed where the
        // tests run.
        byte[] espeak = new ProcessBuilder("espeak-ng", "-v", voice, "--stdout", text).start().getInputStream().readAllBytes();
        assertEquals("RIFF", new String(wav, 0, 4, StandardCharsets.ISO_8859_1));
        // Only the bytes after the first 44, the usual WAV header size, must match, so the headers
        // may differ but the samples may not.
        assertArrayEquals(Arrays.copyOfRange(espeak, 44, espeak.length), Arrays.copyOfRange(wav, 44, wav.length));
    }

    private Dialog share(Activity screen, int button) {
        screen.findViewById(button).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Registers a PackageInfo that carries only the package name with the shadow package manager,
     * which is what the install checks above then see.
     */
    private void install(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The share intent inside the chooser the dialog started, sent to the given app. */
    private Intent sent(String target) {
        // Waits for the chooser, asserts that it is one, then checks the target package of the
        // intent it wraps.
        Intent[] chooser = new Intent[1];
        waitFor("the share", () -> (chooser[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent sent = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(target, sent.getPackage());
        return sent;
    }
}
