/*
 * Stand-in for the UndoBar library's bar styles; the bar's colours follow the style.
 */
package com.jensdriller.libs.undobar;

public enum h {
    KITKAT(0xE6333333, 0xFFFFFFFF, 0xFF33B5E5);

    final int background;
    final int text;
    final int button;

    h(int background, int text, int button) {
        this.background = background;
        this.text = text;
        this.button = button;
    }
}
