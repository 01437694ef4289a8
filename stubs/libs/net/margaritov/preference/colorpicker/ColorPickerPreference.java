/*
 * Stand-in for the ColorPickerPreference library (not served by any registry), written from
 * CustomThemeFragment's use: a Preference that lets the user pick a colour from a palette, reports
 * it as an Integer to its change listener and stores it as an int when the listener accepts it.
 */
package net.margaritov.preference.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;

public class ColorPickerPreference extends Preference {
    private static final int[] PALETTE = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4, 0xFF009688,
            0xFF4CAF50, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548, 0xFF9E9E9E, 0xFF000000,
            0xFFFFFFFF
    };
    private int value = Color.BLACK;

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // a literal default such as "#FF3F51B5" is kept as a string
        return Color.parseColor(a.getString(index));
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        value = restoreValue ? getPersistedInt(value) : (Integer) defaultValue;
        setSummary(hex(value));
    }

    @Override
    protected void onClick() {
        String[] names = new String[PALETTE.length];
        for (int i = 0; i < PALETTE.length; i++) {
            names[i] = hex(PALETTE[i]);
        }
        new AlertDialog.Builder(getContext()).setTitle(getTitle())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pick(PALETTE[which]);
                    }
                }).show();
    }

    private void pick(int color) {
        if (callChangeListener(color)) {
            value = color;
            persistInt(color);
            setSummary(hex(color));
        }
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }
}
