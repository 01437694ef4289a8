package com.oblaria.archkg;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    private AddAccountActivity activity;

    CancelClickListener(AddAccountActivity addAccountActivity) {
        this.activity = addAccountActivity;
    }

    /**
     * Delegates to the static AddAccountActivity.cancelLogin, passing the activity this listener
     * was built with.
     */
    @Override
    public final void onClick(View v) {
        AddAccountActivity.cancelLogin(activity);
    }

}
