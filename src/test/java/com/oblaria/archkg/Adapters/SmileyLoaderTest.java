/*
 * Checks that SmileyLoader maps each web-mode face path to the right drawable. picture() loads the
 * bitmap for a path and follows Robolectric's shadows back to the resource it came from, so
 * scaling doesn't hide which picture was used.
 */
package com.oblaria.archkg.Adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.oblaria.archkg.Adapters.emoticon.EmoticonTable;
import com.oblaria.archkgAlpha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmileyLoaderTest {
    private final SmileyLoader loader = new SmileyLoader(RuntimeEnvironment.getApplication());

    /** The picture that web mode draws for a face's path, as the resource it was scaled from. */
    private int picture(String path) {
        Bitmap face = loader.getSmileyBitmap(path);
        // Two lookups are needed: the returned face was made from another bitmap, and that bitmap
        // from a resource id.
        return shadowOf(shadowOf(face).getCreatedFromBitmap()).getCreatedFromResId();
    }

    @Test
    public void webModeDrawsEachFaceOfTheEmoticonPanelsFromItsOwnPicture() {
        EmoticonTable table = new EmoticonTable();
        for (int i = 0; i < table.codes.length; i++) {
            // Drops the first and last characters of the code; the rest is the name in the face
            // path.
            String name = table.codes[i].substring(1, table.codes[i].length() - 1);
            assertEquals(name, table.icons[i], picture("/faces/" + name + ".gif"));
        }
        for (int i = 0; i < table.lomoreCodes.length; i++) {
            String name = table.lomoreCodes[i].substring(1, table.lomoreCodes[i].length() - 1);
            assertEquals(name, table.lomoreIcons[i], picture("/faces/" + name + ".gif"));
        }
        // A name with no table entry must fall back to icon_notfound.
        assertEquals(R.drawable.icon_notfound, picture("/faces/unknown.gif"));
    }
}
