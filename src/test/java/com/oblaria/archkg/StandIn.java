package com.oblaria.archkg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.oblaria.archkg.Adapters.ArchkgDbHelper;

import org.robolectric.RuntimeEnvironment;

import forumserver.ForumServer;

import java.util.function.BooleanSupplier;

/** The forum stand-in for tests, and waiting on the main looper for what the network brings. */
public final class StandIn {
    private StandIn() {
    }

    /** The stand-in, started once for this JVM and put back to its seed. */
    public static ForumServer server() throws Exception {
        ForumServer server = ForumServer.start();
        server.reset();
        return server;
    }

    /** Stores the seed's tester account as AddAccountActivity does and makes it the primary one. */
    public static void login() {
        SQLiteDatabase db = new ArchkgDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues account = new ContentValues();
        account.put("AccMail", "tester@example.com");
        account.put("AccPass", "password1");
        account.put("AccUid", "100001");
        account.put("AccUsername", "測試員");
        account.put("AccLastSync", 0);
        db.insert("ARCHKG_ACC", null, account);
        db.close();
        RuntimeEnvironment.getApplication().getSharedPreferences("ArcHKGAccPref", 0).edit()
                .putBoolean("isLoggedIn", true).putString("PrimaryUid", "100001").apply();
    }

    /** The list of the support PopupMenu shown last; its rows are the menu's items. */
    public static android.widget.ListView popupList() {
        return findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    }

    private static android.widget.ListView findList(android.view.View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
