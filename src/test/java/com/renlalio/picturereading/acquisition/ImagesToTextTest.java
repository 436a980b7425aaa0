/*
 * Picks two images for the Chinese picture-reading feature, crops each one, and checks that both
 * texts appear on the word list in pick order and are saved to the history in that same order.
 * NATIVE graphics makes Robolectric work with real bitmap pixels for the crop screen and the text
 * reading.
 */
package com.renlalio.picturereading.acquisition;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.renlalio.picturereading.AppTest;
import com.renlalio.picturereading.R;
import com.renlalio.picturereading.fcuntion.MainActivity;
import com.renlalio.picturereading.fcuntion.acquisition.WordListActivity;
import com.renlalio.picturereading.model.WordModel;
import com.renlalio.picturereading.utils.ConfigurationVariable;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesToTextTest extends AppTest {

    @Test
    public void twoPickedImagesAreReadInOrderAndBothSavedToTheHistory() throws Exception {
        loggedIn("13800138000");
        MainActivity main = start(MainActivity.class);
        // Drops the activity MainActivity starts on its own, so the later nextStarted calls see
        // the language list, the selector and the crops.
        nextStarted();
        main.findViewById(R.id.main_knowingpicture).performClick();
        idle();
        chooseLanguage(main, "中文");
        pickImages(main, "zh.png", "en.png");
        Thread.sleep(1100);
        // One crop per picked image, in the order they were picked.
        crop(main);
        crop(main);
        WordListActivity screen = start(WordListActivity.class, nextStarted());
        ListView list = screen.findViewById(R.id.wl_list);
        // The texts are saved off the main thread, so the test polls until both records exist.
        waitFor("both texts", () -> ConfigurationVariable.getWordModelList().size() == 2);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("你好世界\n", ((WordModel) list.getAdapter().getItem(0)).getContent());
        assertEquals("apple book\n", ((WordModel) list.getAdapter().getItem(1)).getContent());
        List<WordModel> history = ConfigurationVariable.getWordModelList();
        assertEquals("你好世界\n", history.get(0).getContent());
        assertEquals("apple book\n", history.get(1).getContent());
    }
}
