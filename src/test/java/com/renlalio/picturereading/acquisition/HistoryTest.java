/*
 * Exercises the history list and its detail screen. It covers opening records, ticking and
 * deleting them through the confirm dialog, copying, and reading text aloud with MediaPlayer. The
 * @Before seeds two records, logs a user in and reaches HistoryRecordActivity through
 * MainActivity's history button, so every test starts on a two-row list. The shadow of each
 * MediaPlayer created is collected in players, in creation order. playing and source then let a
 * test wait on the n-th player and read its data source.
 */
package com.renlalio.picturereading.acquisition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.renlalio.picturereading.AppTest;
import com.renlalio.picturereading.R;
import com.renlalio.picturereading.fcuntion.MainActivity;
import com.renlalio.picturereading.fcuntion.acquisition.HistoryRecordActivity;
import com.renlalio.picturereading.fcuntion.acquisition.WordDateilsActivity;
import com.renlalio.picturereading.model.WordModel;
import com.renlalio.picturereading.utils.ConfigurationVariable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HistoryTest extends AppTest {
    /**
     * Index 0 is the first player created in the test, index 1 the second, and so on.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private HistoryRecordActivity history;
    private ListView list;

    @Before
    public void openHistory() throws Exception {
        // Every data source reports a 1000 ms duration and no preparation delay, so idling the
        // looper 1000 ms finishes one playback.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The Chinese record comes first and the English one second; the list rows follow that
        // order.
        ConfigurationVariable.setWordModelList(Arrays.asList(record("你好世界\n", "zh", 2), record("apple book\n", "en", 1)));
        loggedIn("13800138000");
        MainActivity main = start(MainActivity.class);
        // Drops the activity MainActivity starts on its own, so the next nextStarted is the
        // history screen.
        nextStarted();
        main.findViewById(R.id.main_historyrecord).performClick();
        idle();
        history = start(HistoryRecordActivity.class, nextStarted());
        list = history.findViewById(R.id.hr_list);
    }

    @Test
    public void recordsOpenAndTickedOnesAreDeletedWithConfirm() {
        list.performItemClick(row(1), 1, 1);
        Intent details = nextStarted();
        assertEquals(WordDateilsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("apple book\n", ((WordModel) details.getSerializableExtra("wordModel")).getContent());
        // After the title's right text is tapped, a row click ticks the row instead of opening it,
        // and deleting with nothing ticked gives the selection toast.
        click(history.findViewById(R.id.title_right_text));
        click(history.findViewById(R.id.hr_del));
        assertEquals("请选择要删除的历史记录！", toast());
        list.performItemClick(row(0), 0, 0);
        click(history.findViewById(R.id.hr_del));
        // In this dialog the positive button leaves both records in place, as the size check
        // shows, and the negative button performs the delete.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive));
        assertEquals(2, ConfigurationVariable.getWordModelList().size());
        click(history.findViewById(R.id.hr_del));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_negative));
        assertEquals("删除成功！", toast());
        assertEquals("apple book\n", ConfigurationVariable.getWordModelList().get(0).getContent());
        assertEquals(1, ConfigurationVariable.getWordModelList().size());
        // The deleted record moves to the deleted list rather than vanishing.
        assertEquals("你好世界\n", ConfigurationVariable.getWordDellList().get(0).getContent());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void detailsReadAloudAndCopy() throws Exception {
        list.performItemClick(row(0), 0, 0);
        WordDateilsActivity details = start(WordDateilsActivity.class, nextStarted());
        click(details.findViewById(R.id.wd_horn));
        playing(0);
        click(details.findViewById(R.id.wd_copy));
        assertEquals("你好世界\n", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制成功，可以发给朋友们了！", toast());
    }

    @Test
    public void rowsPlayMoveToTheNextWhenDoneAndStopOnASecondTap() throws Exception {
        click(row(0).findViewById(R.id.wordlist_item_play));
        String first = playing(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // When playback ends, the same first player is given the next row's speech, so its data
        // source changes.
        waitFor("the next row", () -> !first.equals(source(0)));
        playing(0);
        click(row(1).findViewById(R.id.wordlist_item_play));
        // A second tap on the row now playing ends the player.
        assertEquals(State.END, players.get(0).getState());
    }

    @Test
    public void aRowMovedUpByADeletePlaysItsOwnText() throws Exception {
        click(row(0).findViewById(R.id.wordlist_item_play));
        String first = playing(0);
        // This second tap stops row 0 before it is ticked and deleted, which moves the English
        // record up to row 0.
        click(row(0).findViewById(R.id.wordlist_item_play));
        click(history.findViewById(R.id.title_right_text));
        list.performItemClick(row(0), 0, 0);
        click(history.findViewById(R.id.hr_del));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_negative));
        click(row(0).findViewById(R.id.wordlist_item_play));
        // The moved row creates a second player, and its speech file must differ from the first
        // row's.
        assertNotEquals(first, playing(1));
    }

    /** A row opened while its speech is fetched stops the player, and the fetch then plays nothing. */
    @Test
    public void aRowOpenedWhileItsSpeechIsFetchedPlaysNothing() throws Exception {
        click(row(0).findViewById(R.id.wordlist_item_play));
        // The dialog shown during the speech fetch; once it closes, the fetch is over.
        Dialog loading = ShadowDialog.getLatestDialog();
        list.performItemClick(row(1), 1, 1);
        waitFor("the fetch to end", () -> !loading.isShowing());
        // A short real wait and an idle let any late callback from the fetch run before the
        // checks.
        Thread.sleep(200);
        idle();
        assertNull(toast());
        assertEquals(State.END, players.get(0).getState());
    }

    private static WordModel record(String content, String type, long age) {
        WordModel record = new WordModel();
        record.setContent(content);
        record.setType(type);
        record.setImg_path("/nowhere.png");
        // The date is a millisecond timestamp age seconds in the past, stored as a string; the
        // image path points at no file.
        record.setDate(System.currentTimeMillis() - age * 1000 + "");
        return record;
    }

    private View row(int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** Waits until the n-th player plays, and returns its speech file, an espeak-ng WAV. */
    private String playing(int n) throws Exception {
        waitFor("speech playing", () -> players.size() > n && players.get(n).getState() == State.STARTED);
        String path = source(n);
        // Only the header is checked: a WAV file starts with the four ASCII bytes RIFF.
        assertEquals("RIFF", new String(Files.readAllBytes(new File(path).toPath()), 0, 4, "US-ASCII"));
        return path;
    }

    private String source(int n) {
        // The path string is read by reflection from the player's data source object.
        return ReflectionHelpers.getField(players.get(n).getDataSource(), "dataSource");
    }
}
