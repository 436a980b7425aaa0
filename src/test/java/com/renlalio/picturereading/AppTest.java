package com.renlalio.picturereading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlalio.picturereading.fcuntion.LanguageListActivity;
import com.renlalio.picturereading.model.UserModel;
import com.renlalio.picturereading.network.ApiService;
import com.renlalio.picturereading.network.NetUtils;
import com.renlalio.picturereading.utils.ConfigurationVariable;
import com.renlalio.picturereading.utils.JsonUtil;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** What every test of the app shares: the stand-in server, granted permissions, waiting on real threads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUpApp() {
        StandInServer.start();
        StandInServer.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** Lets Butter Knife's click debouncer re-arm before the next test. */
    @After
    public void closeScreens() {
        idle();
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        idle();
    }

    /** Runs the main looper until the condition holds; work on real threads (network, processes) gets real time. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the latest MyToast, or null. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(R.id.layout_toast_tv)).getText().toString();
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    /**
     * Plays Google translate unreachable for its next call, so TranslateUtil answers "": the network
     * setting points at a socket that drops that call, then back at the stand-in server.
     */
    protected static void googleDown() throws Exception {
        String server = System.getProperty("picturereading.server");
        ServerSocket google = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        System.setProperty("picturereading.server", "http://127.0.0.1:" + google.getLocalPort() + "/");
        Thread dropper = new Thread(() -> {
            try (ServerSocket dead = google) {
                while (true) {
                    try (Socket call = dead.accept()) {
                        if (new Scanner(call.getInputStream()).nextLine().contains("translate_a")) {
                            System.setProperty("picturereading.server", server);
                            return;
                        }
                    }
                }
            } catch (Exception e) {
            }
        });
        dropper.setDaemon(true);
        dropper.start();
    }

    /** Opens a screen as Android would, with the intent the app gave; the test's end closes it. */
    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        intent.setClass(app, screen);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    /** The next activity the app started, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** A user logged in by the account server, saved as the login screen saves it, inside the free trial day. */
    protected static UserModel loggedIn(String phone) throws Exception {
        String body = NetUtils.createService(ApiService.class, "http://203.0.113.10:9060/")
                .Register(phone, "用户" + phone.substring(7), "拍图读字").blockingFirst().string();
        UserModel user = JsonUtil.jsonStringToObject(new JSONObject(body).getString("code"), UserModel.class);
        ConfigurationVariable.setUserModel(user);
        ConfigurationVariable.setOpenDate(System.currentTimeMillis());
        return user;
    }

    /** Plays the camera: writes the test image to the uri the app handed it and answers RESULT_OK. */
    protected void takePhoto(Activity screen, String image) throws Exception {
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (InputStream in = AppTest.class.getResourceAsStream("/images/" + image);
             OutputStream out = app.getContentResolver().openOutputStream(photo)) {
            in.transferTo(out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
        idle();
    }

    /** Opens uCrop's crop screen from the intent the app started, confirms its crop and hands its answer back. */
    protected void crop(Activity screen) {
        Intent crop = nextStarted();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        UCropActivity cropScreen = start(UCropActivity.class, crop);
        UCropView view = cropScreen.findViewById(com.yalantis.ucrop.R.id.ucrop);
        waitFor("the image on the crop screen", () -> view.getCropImageView().getDrawable() != null);
        shadowOf(cropScreen).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        waitFor("the crop", cropScreen::isFinishing);
        shadowOf(screen).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        idle();
    }

    /** Plays the image selector: answers with copies of the given test images, in order. */
    protected void pickImages(Activity screen, String... images) throws Exception {
        Intent pick = nextStarted();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (String image : images) {
            File file = new File(app.getCacheDir(), System.nanoTime() + "_" + image);
            try (InputStream in = AppTest.class.getResourceAsStream("/images/" + image)) {
                Files.copy(in, file.toPath());
            }
            paths.add(file.getPath());
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths));
        idle();
    }

    /** Taps a language on the language list that the screen opened, and hands its answer back. */
    protected void chooseLanguage(Activity screen, String name) {
        Intent open = nextStarted();
        Activity list = start(LanguageListActivity.class, open);
        ListView languages = list.findViewById(R.id.language_list);
        for (int i = 0; i < languages.getAdapter().getCount(); i++) {
            View row = languages.getAdapter().getView(i, null, languages);
            if (screen(row).startsWith(name)) {
                languages.performItemClick(row, i, i);
            }
        }
        assertTrue(list.isFinishing());
        shadowOf(screen).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        idle();
    }

    /** Every shown text of a screen, one per line, as a person would read it. */
    protected static String screen(Activity activity) {
        return screen(activity.getWindow().getDecorView());
    }

    protected static String screen(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
