package com.oblaria.archkg;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.oblaria.archkgAlpha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheDefaultZonesTopics() throws Exception {
        StandIn.server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.topicList);
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(30, list.getAdapter().getItemCount());
        assertEquals("吹水台", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("第 1 頁", ShadowToast.getTextOfLatestToast());
    }
}
