/*
 * Supplies the color for every list position on the WhatsHotActivity screen by returning one fixed
 * color resource, resolved through the activity's resources on each call.
 */
package com.oblaria.archkg;

import com.oblaria.archkgAlpha.R;
import com.oblaria.archkg.Adapters.Widgets.ColorProvider;

final class WhatsHotColorProvider implements ColorProvider {
    private WhatsHotActivity activity;

    WhatsHotColorProvider(WhatsHotActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getColor(int position) {
        // same color for every position
        return activity.getResources().getColor(R.color.white_level_med);
    }
}
