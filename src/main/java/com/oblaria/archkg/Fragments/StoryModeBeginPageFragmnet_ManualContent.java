package com.oblaria.archkg.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * The fragment whose text FaceImageGetter and QuoteTagHandler of this package render. Its links
 * open from its activity.
 */
public class StoryModeBeginPageFragmnet_ManualContent extends Fragment {

    /** A link in the fragment's text; a tap opens it. */
    final class URLSpan extends android.text.style.URLSpan {
        URLSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getURL())));
        }
    }
}
