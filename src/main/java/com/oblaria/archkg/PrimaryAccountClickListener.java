/*
 * Makes the tapped account the primary one. It sets the activity's uid, saves it as PrimaryUid in
 * the ArcHKGAccPref preferences, reloads the accounts, fades in the account header and shows a
 * toast with the account's display name.
 */
package com.oblaria.archkg;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Toast;

import com.oblaria.archkgAlpha.R;
import com.forum.account.ForumAccount;

final class PrimaryAccountClickListener implements AdapterView.OnItemClickListener {
    private MainActivity activity;

    PrimaryAccountClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
        ForumAccount thisAccount = activity.accounts.get(position);
        activity.uid = thisAccount.getUid();
        // The display name is looked up from the uid just set, before the account list reloads.
        String displayID = MainActivity.findUsername(activity, activity.uid);
        SharedPreferences accPref = activity.getSharedPreferences("ArcHKGAccPref", Context.MODE_PRIVATE);
        // apply updates the preferences in memory at once and writes them to disk in the
        // background.
        accPref.edit().putString("PrimaryUid", activity.uid).apply();
        activity.loadAccounts();
        Animation fadein = AnimationUtils.loadAnimation(activity, R.anim.fade);
        activity.accountUserLayout.startAnimation(fadein);
        Toast.makeText(activity, "主要帳戶設定為 " + displayID, Toast.LENGTH_SHORT).show();
    }
}
