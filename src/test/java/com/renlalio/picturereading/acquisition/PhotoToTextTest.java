/*
 * Takes a photo for the Chinese feature, crops it, and checks that the detail screen shows the
 * text read from it and that the history's first record holds that text. NATIVE graphics gives the
 * bitmaps real pixels for cropping and reading.
 */
package com.renlalio.picturereading.acquisition;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.renlalio.picturereading.AppTest;
import com.renlalio.picturereading.R;
import com.renlalio.picturereading.fcuntion.MainActivity;
import com.renlalio.picturereading.fcuntion.acquisition.WordDateilsActivity;
import com.renlalio.picturereading.model.WordModel;
import com.renlalio.picturereading.utils.ConfigurationVariable;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoToTextTest extends AppTest {

    @Test
    public void aPhotoIsReadAndPutAtTheFrontOfTheHistory() throws Exception {
        loggedIn("13800138000");
        MainActivity main = start(MainActivity.class);
        // Drops the activity MainActivity starts on its own.
        nextStarted();
        main.findViewById(R.id.main_takingpictures).performClick();
        idle();
        chooseLanguage(main, "中文");
        // The camera step writes zh.png to the app's output uri and answers RESULT_OK.
        takePhoto(main, "zh.png");
        crop(main);
        Intent details = nextStarted();
        WordDateilsActivity screen = start(WordDateilsActivity.class, details);
        EditText content = screen.findViewById(R.id.wd_content);
        // The text fills in after the reading finishes, so the test polls until the field is no
        // longer empty.
        waitFor("the photo's text", () -> content.getText().length() > 0);
        assertEquals("你好世界\n", content.getText().toString());
        List<WordModel> history = ConfigurationVariable.getWordModelList();
        assertEquals("你好世界\n", history.get(0).getContent());
    }
}
