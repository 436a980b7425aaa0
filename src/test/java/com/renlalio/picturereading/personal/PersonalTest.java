/*
 * Covers the personal screen and the screens it opens: logout behind a confirm dialog, the login
 * gate on restricted entries, avatar upload, nickname editing, the member centre's phone-state
 * permission, about and feedback, and restoring deleted history records. Tests set shared state
 * through loggedIn, ConfigurationVariable or StandInServer, then click. They check toasts, text
 * rendered through screen, intents returned by nextStarted, and what StandInServer received.
 * dialogClick and opened are local shortcuts for clicking inside the latest dialog and naming the
 * next started activity.
 */
package com.renlalio.picturereading.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renlalio.picturereading.AppTest;
import com.renlalio.picturereading.R;
import com.renlalio.picturereading.fcuntion.MainActivity;
import com.renlalio.picturereading.fcuntion.personal.*;
import com.renlalio.picturereading.model.WordModel;
import com.renlalio.picturereading.utils.ConfigurationVariable;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

public class PersonalTest extends AppTest {

    /**
     * Clicks a view in the most recently shown dialog, then idles so the click's effects land
     * before the assertions.
     */
    private void dialogClick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /**
     * Throws NullPointerException if nothing was started, since nextStarted then returns null.
     */
    private String opened() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void theUserIsShownLogsOutWithConfirmAndOnlyLoginIsOpenUntilLoggedInAgain() throws Exception {
        loggedIn("13800138000");
        MainActivity main = start(MainActivity.class);
        nextStarted();
        click(main, R.id.title_right_iv);
        PersonalActivty screen = start(PersonalActivty.class, nextStarted());
        assertTrue(screen(screen).contains("用户8000"));
        click(screen, R.id.personal_getout);
        // The positive button keeps the user logged in, so on this dialog the negative button is
        // the one that confirms logout below.
        dialogClick(R.id.custom_dialog_positive);
        assertEquals("13800138000", ConfigurationVariable.getUserModel().getAccount());
        click(screen, R.id.personal_getout);
        dialogClick(R.id.custom_dialog_negative);
        assertTrue(screen(screen).contains("登录/注册"));
        // Logout leaves a user model in place with an empty id, rather than no model as in the
        // login test.
        assertEquals("", ConfigurationVariable.getUserModel().getId());
        // Each of these four entries opens LoginActivity while logged out.
        for (int id : new int[]{R.id.personal_avatar, R.id.personal_dr, R.id.personal_membercentre, R.id.personal_login}) {
            click(screen, id);
            assertEquals(LoginActivity.class.getName(), opened());
        }
        loggedIn("13800138000");
        // Delivering result 101 from LoginActivity makes the screen reload the user that loggedIn
        // has just stored.
        shadowOf(screen).receiveResult(new Intent(screen, LoginActivity.class), 101, null);
        assertTrue(screen(screen).contains("用户8000\n"));
        assertTrue(screen(screen).contains("退出登录"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAvatarIsPickedCroppedAndUploaded() throws Exception {
        loggedIn("13800138000");
        PersonalActivty screen = start(PersonalActivty.class);
        click(screen, R.id.personal_avatar);
        // The picked image goes through crop before the upload.
        pickImages(screen, "zh.png");
        crop(screen);
        waitForToast("修改成功");
        // The user's image path points to the local avatar file, whose bytes must equal what
        // StandInServer serves under img/ followed by the account.
        File avatar = new File(ConfigurationVariable.getUserModel().getUser_Img());
        byte[] held = new URL(StandInServer.start() + "img/13800138000").openStream().readAllBytes();
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), held);
    }

    @Test
    public void theNicknameIsChangedAndAnEmptyOneRefused() throws Exception {
        loggedIn("13800138000");
        PersonalActivty screen = start(PersonalActivty.class);
        click(screen, R.id.personal_name);
        // Confirming while the field is still empty is refused.
        dialogClick(R.id.dialog_confirm);
        assertEquals("昵称不能为空！", toast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_incentivefund)).setText("小明");
        // The new nickname was typed into the dialog's dialog_incentivefund field just above.
        dialogClick(R.id.dialog_confirm);
        waitForToast("昵称修改成功！");
        assertEquals("小明", ((TextView) screen.findViewById(R.id.personal_name)).getText().toString());
        // Logging in again returns the new nickname, so the change outlived the screen's own copy.
        assertEquals("小明", loggedIn("13800138000").getNickName());
    }

    @Test
    public void theMemberCentreNeedsThePhoneStatePermissionAndShowsDaysAndPlans() throws Exception {
        loggedIn("13800138000");
        // Five days are set before startup so that loading the main screen brings getDay to 5.
        StandInServer.setDays("13800138000", 5);
        start(MainActivity.class);
        nextStarted();
        waitFor("the plans", () -> ConfigurationVariable.getUpdateBean() != null);
        waitFor("the days", () -> ConfigurationVariable.getUserModel().getDay() == 5);
        // With READ_PHONE_STATE denied, the member centre click must toast, request the permission
        // and open nothing else.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        PersonalActivty screen = start(PersonalActivty.class);
        click(screen, R.id.personal_membercentre);
        assertEquals("请打开您的获取手机识别码权限！", toast());
        PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE), Arrays.asList(asked.requestedPermissions));
        // The permission request is the only intent started; no member centre follows it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        assertNull(nextStarted());
        // Clearing the plans lets the wait below show that granting the permission loads them
        // again.
        ConfigurationVariable.setUpdateBean(null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Grant result 0 is PackageManager.PERMISSION_GRANTED, and the screen then repeats the
        // activation that refills the plans.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        waitFor("activation again", () -> ConfigurationVariable.getUpdateBean() != null);
        click(screen, R.id.personal_membercentre);
        String centre = screen(start(MemberCentreActivity.class, nextStarted()));
        assertTrue(centre.contains("您的有效期剩余5天"));
        // Prices and texts the centre must list, including a 365-day plan and an original price of
        // ¥30.
        for (String plan : new String[]{"¥18", "¥45", "¥78", "¥128", "会员期 +365 天", "原价：¥30"}) {
            assertTrue(plan, centre.contains(plan));
        }
    }

    @Test
    public void aboutShowsNameAndVersionAndFeedbackIsSentButNotEmpty() throws Exception {
        // About and feedback are reached here without calling loggedIn.
        PersonalActivty screen = start(PersonalActivty.class);
        click(screen, R.id.personal_about);
        String about = screen(start(AboutActivity.class, nextStarted()));
        assertTrue(about.contains("拍图读字") && about.contains("版本 1.0"));
        click(screen, R.id.personal_feedback);
        FeedbackActivity feedback = start(FeedbackActivity.class, nextStarted());
        click(feedback, R.id.fb_submit);
        assertEquals("请输入反馈内容！", toast());
        ((EditText) feedback.findViewById(R.id.fb_content)).setText("很好用");
        click(feedback, R.id.fb_submit);
        waitForToast("反馈成功！");
        // StandInServer records each submitted text, and exactly one arrives because the empty
        // submit sent nothing.
        assertEquals(Arrays.asList("很好用"), StandInServer.feedbacks());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aDeletedRecordIsRestoredToTheFrontOfTheHistory() throws Exception {
        loggedIn("13800138000");
        // Arrays.asList lists are fixed-size, so the restore has to store new lists in
        // ConfigurationVariable rather than add to or remove from these.
        ConfigurationVariable.setWordModelList(Arrays.asList(record("旧的")));
        ConfigurationVariable.setWordDellList(Arrays.asList(record("删掉的")));
        PersonalActivty screen = start(PersonalActivty.class);
        click(screen, R.id.personal_dr);
        DataRestoreActivity restore = start(DataRestoreActivity.class, nextStarted());
        ListView list = restore.findViewById(R.id.dr_list);
        // Row 0 of the adapter is the deleted record.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(screen(row).contains("删掉的"));
        row.findViewById(R.id.dr_item_restore).performClick();
        idle();
        // As on the personal screen, the negative button is the confirming one.
        dialogClick(R.id.custom_dialog_negative);
        assertEquals("恢复成功！", toast());
        List<WordModel> history = ConfigurationVariable.getWordModelList();
        // The restored record goes to the front, ahead of the existing one.
        assertEquals("删掉的", history.get(0).getContent());
        assertEquals("旧的", history.get(1).getContent());
        assertTrue(ConfigurationVariable.getWordDellList().isEmpty());
        // The list's adapter now shows an empty deleted list.
        assertEquals(0, list.getAdapter().getCount());
    }

    /**
     * Builds a record with the given content, the current time in milliseconds as its date and an
     * image path that does not exist.
     */
    private static WordModel record(String content) {
        WordModel word = new WordModel();
        word.setContent(content);
        word.setDate(String.valueOf(System.currentTimeMillis()));
        word.setImg_path("/nowhere.png");
        return word;
    }
}
