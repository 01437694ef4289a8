/*
 * Saves the code of the tapped zone as "defaultZone", then closes the dialog and refreshes the
 * fragment's summary.
 */
package com.oblaria.archkg;

import android.content.DialogInterface;

final class ZoneSelectListener implements DialogInterface.OnClickListener {

    private final ZoneChoiceClickListener parent;

    ZoneSelectListener(ZoneChoiceClickListener parent) {
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // zoneCodes is indexed by the position in zoneNames, so the two arrays must line up.
        String zoneID = parent.fragment.zoneCodes[which];
        parent.fragment.prefs.edit().putString("defaultZone", zoneID).apply();
        dialog.dismiss();
        parent.fragment.updateDefaultZoneSummary();
    }
}
