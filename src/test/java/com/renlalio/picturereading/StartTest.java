/*
 * Walks the launcher flow twice. The first run goes from the welcome screen to the guide and then
 * to main, and it sets the guide flag and the open date. A second launch in the same test goes
 * straight to main. show prints each screen's visible text to standard output, one block per
 * screen.
 */
package com.renlalio.picturereading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.renlalio.picturereading.fcuntion.MainActivity;
import com.renlalio.picturereading.fcuntion.personal.GuideActivity;
import com.renlalio.picturereading.fcuntion.personal.WelcomeActivity;
import com.renlalio.picturereading.utils.ConfigurationVariable;

import org.junit.Test;

/** The app's start from its manifest's launcher; it prints what each screen shows (README's start command). */
public class StartTest extends AppTest {

    @Test
    public void firstRunShowsTheGuideThenMainAndLaterRunsGoStraightToMain() throws Exception {
        // The manifest's launcher intent must point at WelcomeActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

        Intent guide = afterWelcome(launch);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(ConfigurationVariable.isIsGuide());
        // The first welcome records the open date, so it must lie within the last minute.
        assertTrue(System.currentTimeMillis() - ConfigurationVariable.getOpenDate() < 60000);
        Activity guideScreen = show(start(GuideActivity.class, guide));
        // The guide's button starts MainActivity and finishes the guide.
        guideScreen.findViewById(R.id.guide_btn).performClick();
        idle();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(guideScreen.isFinishing());
        show(start(MainActivity.class, main));

        // The guide flag set by the first run is still saved, so this launch must skip the guide.
        Intent second = afterWelcome(launch);
        assertEquals(MainActivity.class.getName(), second.getComponent().getClassName());
        show(start(MainActivity.class, second));
    }

    /** Opens the welcome screen and waits the two seconds it shows before it hands on. */
    private Intent afterWelcome(Intent launch) {
        // A copy of the launch intent is passed because start calls setClass on the intent it
        // gets, and launch is used again later.
        Activity welcome = show(start(WelcomeActivity.class, new Intent(launch)));
        // The hand-on happens after real time passes, so this polls until the welcome screen
        // finishes. The screen it started is then read back.
        waitFor("the welcome screen to hand on", welcome::isFinishing);
        return nextStarted();
    }

    private static Activity show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + "\n" + screen(screen));
        return screen;
    }
}
