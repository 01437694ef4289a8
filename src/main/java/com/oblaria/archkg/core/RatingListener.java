/*
 * Callback that tells the caller whether the server accepted a submitted rating.
 */
package com.oblaria.archkg.core;

public interface RatingListener {

    void onSuccess();
    void onFailure();
}
