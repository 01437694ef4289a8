package com.oblaria.archkg;

import android.app.AlertDialog;
import android.preference.Preference;

/**
 * Shows the image host that uploads go to; it is the only one.
 */
final class ProviderClickListener implements Preference.OnPreferenceClickListener {
    private NacxFragment fragment;

    ProviderClickListener(NacxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        new AlertDialog.Builder(fragment.getActivity()).setTitle("上載服務")
                .setSingleChoiceItems(new String[]{"na.cx"}, 0, null)
                .setPositiveButton("確定", null).show();
        return false;
    }
}
