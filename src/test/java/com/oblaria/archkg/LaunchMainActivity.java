package com.oblaria.archkg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblaria.archkgAlpha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): the forum stand-in comes up, MainActivity is launched as the
 * launcher does, and once its topic list has loaded, a picture of the screen is written to
 * target/main-activity.png. It is named so that the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchMainActivity {

    @Test
    public void launch() throws Exception {
        StandIn.server();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        RecyclerView list = activity.findViewById(R.id.topicList);
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/main-activity.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
