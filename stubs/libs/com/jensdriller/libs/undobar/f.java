/*
 * Stand-in for the UndoBar library's builder (not served by any registry), written from the calls
 * in FavoriteUndoCallback: message, listener, style and duration, then create().
 */
package com.jensdriller.libs.undobar;

import android.app.Activity;

public final class f {
    private final Activity activity;
    private CharSequence message;
    private g listener;
    private h style = h.KITKAT;
    private int duration = 5000;

    public f(Activity activity) {
        this.activity = activity;
    }

    public f a(CharSequence message) {
        this.message = message;
        return this;
    }

    public f a(g listener) {
        this.listener = listener;
        return this;
    }

    public f a(h style) {
        this.style = style;
        return this;
    }

    public f a(int duration) {
        this.duration = duration;
        return this;
    }

    public UndoBar a() {
        return new UndoBar(activity, message, listener, style, duration);
    }
}
