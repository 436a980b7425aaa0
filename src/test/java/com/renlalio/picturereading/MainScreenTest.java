/*
 * Drives MainActivity through three cases: what start-up does to saved state, how the menu and
 * photo buttons are gated, and what a first back press does. Tests use AppTest's start, click,
 * toast and loggedIn helpers. StandInServer.setDays sets the membership days that the server
 * reports for an account. ConfigurationVariable holds the saved state that the assertions read.
 * Results from the network arrive on real threads, so those checks go through waitFor rather than
 * a single idle.
 */
package com.renlalio.picturereading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;

import com.renlalio.picturereading.constants.Constants;
import com.renlalio.picturereading.fcuntion.LanguageListActivity;
import com.renlalio.picturereading.fcuntion.MainActivity;
import com.renlalio.picturereading.fcuntion.personal.LoginActivity;
import com.renlalio.picturereading.fcuntion.personal.PersonalActivty;
import com.renlalio.picturereading.model.WordModel;
import com.renlalio.picturereading.utils.ConfigurationVariable;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

public class MainScreenTest extends AppTest {
    /**
     * One day in milliseconds, 86,400,000, used to move record dates and the open date into the
     * past.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * The four photo features. Past the free trial day a non-member gets the membership toast from
     * each, and a member gets the language list.
     */
    private static final int[] PHOTO = {R.id.main_takingpictures, R.id.main_knowingpicture,
            R.id.main_phototranslation, R.id.main_picturetranslation};

    @Test
    public void startUpPurgesOldDeletedRecordsActivatesAndRefreshesTheDays() throws Exception {
        loggedIn("13800138000");
        StandInServer.setDays("13800138000", 30);
        File old = new File(Constants.CACHE_WORD, "old.png"), recent = new File(Constants.CACHE_WORD, "recent.png");
        List<WordModel> deleted = new ArrayList<>();
        for (File image : new File[]{old, recent}) {
            image.createNewFile();
            WordModel record = new WordModel();
            record.setImg_path(image.getPath());
            // old is dated 8 days back and recent 6 days back. Start-up must remove only old, from
            // disk and from the deleted list, so the cut-off for purging lies between 6 and 8
            // days.
            record.setDate(String.valueOf(System.currentTimeMillis() - (image == old ? 8 : 6) * DAY));
            deleted.add(record);
        }
        ConfigurationVariable.setWordDellList(deleted);
        start(MainActivity.class);
        assertFalse(old.exists());
        assertTrue(recent.exists());
        assertEquals(1, ConfigurationVariable.getWordDellList().size());
        assertEquals(recent.getPath(), ConfigurationVariable.getWordDellList().get(0).getImg_path());
        // The first log line under the MyApplication tag shows that OCR was set up during
        // start-up.
        assertEquals("OCR ready", ShadowLog.getLogsForTag("MyApplication").get(0).msg);
        // The update data is fetched on a real thread, so the test polls for it; it must hold four
        // goods, and the first is priced 18.
        waitFor("the update data", () -> ConfigurationVariable.getUpdateBean() != null);
        assertEquals(4, ConfigurationVariable.getUpdateBean().getGds().size());
        assertEquals("18", ConfigurationVariable.getUpdateBean().getGds().get(0).getPrice());
        waitFor("the refreshed days", () -> ConfigurationVariable.getUserModel().getDay() == 30);
    }

    @Test
    public void theMenuNeedsNetworkThenLoginThenMembershipAfterTheTrialDay() throws Exception {
        MainActivity main = start(MainActivity.class);
        ConnectivityManager network = main.getSystemService(ConnectivityManager.class);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // A disconnected Wi-Fi network is reported, so the menu click must stop at the network
        // toast and start no screen. The connected info saved above is put back afterwards.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        click(main, R.id.main_tt);
        assertEquals("网络连接超时，请检查您的网络连接！", toast());
        assertNull(nextStarted());
        shadowOf(network).setActiveNetworkInfo(connected);
        click(main, R.id.main_tt);
        // With a network but no saved user, the menu opens the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        loggedIn("13800138000");
        // Moving the open date two days back puts the user past the free trial day, so the photo
        // buttons must refuse.
        ConfigurationVariable.setOpenDate(System.currentTimeMillis() - 2 * DAY);
        for (int id : PHOTO) {
            // The toast is reset each round so that every button has to show its own membership
            // toast.
            ShadowToast.reset();
            click(main, id);
            assertEquals("开通会员享受更多特权！", toast());
            assertNull(nextStarted());
        }
        StandInServer.setDays("13800138000", 30);
        // A new MainActivity is started so that its start-up refresh picks up the 30 days just set
        // on the server.
        MainActivity member = start(MainActivity.class);
        waitFor("the refreshed days", () -> ConfigurationVariable.getUserModel().getDay() == 30);
        for (int id : PHOTO) {
            click(member, id);
            Intent list = nextStarted();
            assertEquals(LanguageListActivity.class.getName(), list.getComponent().getClassName());
            // Each photo feature opens the language list with isSl set to true.
            assertTrue(list.getBooleanExtra("isSl", false));
        }
        click(member, R.id.title_right_iv);
        assertEquals(PersonalActivty.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theFirstBackOnlyWarns() {
        MainActivity main = start(MainActivity.class);
        // One back-key press must only warn with a toast and leave the activity running.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用！", toast());
        assertFalse(main.isFinishing());
    }
}
