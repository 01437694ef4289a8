/*
 * Robolectric tests that drive the settings screens, account management, the image-host login, the
 * theme pickers and the update flow against the ForumServer from StandIn.server(), which is reset
 * before every test. The helpers build an activity, wait for its PreferenceFragment in
 * R.id.container and tap preferences by key. startNext then follows the intent the current
 * activity started, so a test walks from screen to screen as a user would. Results are checked by
 * reading back the default SharedPreferences, the named preference files and the ARCHKG_ACC table.
 * Network-bound results are awaited with StandIn.waitFor, which idles the main looper until a
 * condition holds or ten seconds pass.
 */
package com.oblaria.archkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oblaria.archkg.Adapters.ArchkgDbHelper;
import com.oblaria.archkgAlpha.R;

import forumserver.ForumServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Tests set delayMillis and updateVersion on this server to shape its replies, and read its
     * tokens map to see what the app sent it.
     */
    private ForumServer server;

    /**
     * Runs before each test, so every test starts from the seeded server state and not from
     * changes an earlier test made.
     */
    @Before
    public void startTheStandIn() throws Exception {
        server = StandIn.server();
    }

    /**
     * The preference screens write keys such as defaultZone, prefTheme and nacxToken here, so
     * tests read this file to check what a tap saved.
     */
    private static SharedPreferences defaults() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * The fragment may not be attached yet right after setup, so this polls until the container
     * holds one and then casts it. A non-preference fragment in the container would fail the cast.
     */
    private static PreferenceFragment fragment(Activity activity) {
        StandIn.waitFor(() -> activity.getFragmentManager().findFragmentById(R.id.container) != null);
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps the entry as the settings list does. */
    private static Preference tap(PreferenceFragment fragment, String key) {
        Preference preference = fragment.findPreference(key);
        // A key missing from the fragment makes findPreference return null, and this line then
        // throws a NullPointerException.
        preference.performClick(fragment.getPreferenceScreen());
        return preference;
    }

    /**
     * Reads the intent that the source activity last asked to start and checks its target class.
     * It then builds and sets up that activity with the same intent, so the extras reach it.
     * getNextStartedActivity takes the intent off Robolectric's queue, so a second call on the
     * same activity sees the next intent or null.
     */
    private static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns the stored mail for the given uid, or null when no ARCHKG_ACC row matches; tests use
     * the null to prove that a login was not stored.
     */
    private static String mail(String uid) {
        SQLiteDatabase db = new ArchkgDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT AccMail FROM ARCHKG_ACC WHERE AccUid = ?", new String[]{uid});
        String mail = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return mail;
    }

    @Test
    public void accountManagementListsTheStoredAccountsAndOpensTheirProfiles() {
        // Seeds the tester account as the primary one, then inserts a second account, so the list
        // has two rows and index 1 is the new one.
        StandIn.login();
        ContentValues second = new ContentValues();
        second.put("AccMail", "second@example.com");
        second.put("AccUid", "100002");
        second.put("AccUsername", "第二位");
        second.put("AccGender", "F");
        new ArchkgDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("ARCHKG_ACC", null, second);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(fragment(settings), "accountManagement");
        AccManageActivity activity = startNext(settings, AccManageActivity.class);

        ListView list = activity.findViewById(R.id.accList);
        // Builds row 1 straight from the adapter, so the test does not depend on which rows the
        // list has laid out.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("第二位 (100002)", ((TextView) row.findViewById(R.id.acc_name)).getText());
        // The mail is masked: only the first and last letters of the local part are kept around a
        // run of asterisks, and the domain is left whole.
        assertEquals("s*****d@example.com", ((TextView) row.findViewById(R.id.acc_mail)).getText());
        // The F stored in AccGender must select the female icon; getCreatedFromResId tells which
        // drawable resource the image was built from.
        assertEquals(R.drawable.ic_female, shadowOf(((android.widget.ImageView) row.findViewById(R.id.acc_gender)).getDrawable()).getCreatedFromResId());
        // Clicking the row must start ProfileActivity with that account's uid as the uid extra.
        list.performItemClick(row, 1, 1);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("100002", profile.getStringExtra("uid"));
    }

    /**
     * Fills the mail and password fields and presses login, which sends the request to the server.
     */
    private static void logIn(AddAccountActivity activity, String mail, String password) {
        ((EditText) activity.findViewById(R.id.email_field)).setText(mail);
        ((EditText) activity.findViewById(R.id.pw_field)).setText(password);
        activity.findViewById(R.id.loginbt).performClick();
    }

    @Test
    public void addingAnAccountLogsInStoresItAndSaysWhenItIsStoredAlready() {
        // Reaches the add screen through the manage screen's add menu item, the way a user would.
        AccManageActivity manage = Robolectric.buildActivity(AccManageActivity.class).setup().get();
        shadowOf(manage).clickMenuItem(R.id.action_add);
        AddAccountActivity activity = startNext(manage, AddAccountActivity.class);

        logIn(activity, "tester@example.com", "password1");
        // The login reply arrives off the main thread, so the test waits for any toast and only
        // then checks its text, which carries the member level and the username with the uid.
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("歡迎回來！ 普通會員\n\n測試員 (100001)", ShadowToast.getTextOfLatestToast());
        // A successful login stores the account row and marks it as logged in and primary in
        // ArcHKGAccPref.
        assertEquals("tester@example.com", mail("100001"));
        SharedPreferences account = activity.getSharedPreferences("ArcHKGAccPref", 0);
        assertTrue(account.getBoolean("isLoggedIn", false));
        assertEquals("100001", account.getString("PrimaryUid", null));
        // The login panel is visible again once the request has finished.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginPanel).getVisibility());

        // A second login with the same account is not stored again; a toast reports that the
        // account is already logged in.
        logIn(activity, "tester@example.com", "password1");
        StandIn.waitFor(() -> "你已經登入了".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.clearPasswords.isEmpty());
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorAndCancelStopsTheRequest() throws Exception {
        AddAccountActivity activity = Robolectric.buildActivity(AddAccountActivity.class).setup().get();
        // For a wrong password the server answers with an error, and its message is shown as a
        // toast.
        logIn(activity, "tester@example.com", "wrong");
        StandIn.waitFor(() -> "登入失敗：電郵或密碼錯誤".equals(ShadowToast.getTextOfLatestToast()));

        // A 1500 ms server delay keeps the next request pending long enough for the test to cancel
        // it.
        server.delayMillis = 1500;
        logIn(activity, "tester@example.com", "password1");
        // The login panel stays hidden while a request is pending.
        assertEquals(View.GONE, activity.findViewById(R.id.loginPanel).getVisibility());
        activity.findViewById(R.id.cancelbt).performClick();
        assertEquals("登入已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginPanel).getVisibility());
        // Sleeping past the 1500 ms delay and then idling lets any late reply arrive. The toast is
        // unchanged and no row exists for uid 100001, so the cancelled login was not applied.
        Thread.sleep(2500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("登入已取消", ShadowToast.getTextOfLatestToast());
        assertNull(mail("100001"));
    }

    @Test
    public void theChosenDefaultZoneOpensAtTheNextStartAndPageSharingGuardsPositionSharing() {
        PreferenceFragment settings = fragment(Robolectric.buildActivity(SettingActivity.class).setup().get());
        tap(settings, "defaultZone");
        // List item 1 is stored as CA, and the summary then shows that zone's display name.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("CA", defaults().getString("defaultZone", null));
        assertEquals("時事台", settings.findPreference("defaultZone").getSummary());

        // A new MainActivity reads defaultZone at start, so it loads the three topics the server
        // returns for that zone, and the toolbar title matches the chosen zone.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.support.v7.widget.RecyclerView list = main.findViewById(R.id.topicList);
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("時事台", ((TextView) main.findViewById(R.id.toolbar_title)).getText());

        // The position-sharing preference is fetched once because toggling page sharing updates
        // this same object: off disables it, on enables it again.
        Preference positions = settings.findPreference("enablePosSharing");
        tap(settings, "enablePageSharing");
        assertFalse(defaults().getBoolean("enablePageSharing", true));
        assertFalse(positions.isEnabled());
        tap(settings, "enablePageSharing");
        assertTrue(positions.isEnabled());
    }

    /** Picks a theme from the list; the list's own dismiss is posted to a view queue that the test looper does not run. */
    private static void chooseTheme(PreferenceFragment theme, int index) {
        tap(theme, "prefTheme");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(index);
        // The dialog is dismissed by hand so that a later tap finds its own new dialog through
        // getLatestAlertDialog.
        dialog.dismiss();
        // Runs the main-looper work queued by the choice, so the saved value and summary can be
        // checked straight after.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aPresetThemeIsSavedAndAppliedAndTheCustomThemeUsesItsColours() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(fragment(settings), "styleManagement");
        SettingActivity_theme themes = startNext(settings, SettingActivity_theme.class);
        PreferenceFragment theme = fragment(themes);
        // Theme list index 1 is stored as red, and its display name becomes the summary.
        chooseTheme(theme, 1);
        assertEquals("red", defaults().getString("prefTheme", null));
        assertEquals("紅", theme.findPreference("prefTheme").getSummary());

        // The controller is kept so the activity can be paused and resumed later to pick up a
        // theme change.
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View root = main.get().findViewById(R.id.rootLayer);
        // The red theme builds the main background from the appbg_mood_sun drawable.
        assertEquals(R.drawable.appbg_mood_sun, shadowOf(root.getBackground()).getCreatedFromResId());

        tap(theme, "prefCustromTheme");
        PreferenceFragment custom = fragment(startNext(themes, SettingActivity_customTheme.class));
        tap(custom, "topiclist_toolbar_color");
        // Colour item 0 is saved as 0xFFF44336 for the topic-list toolbar.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        tap(custom, "topiclist_gradiant_bg");
        // Custom theme values go to the separate arcHKGTheme file, not to the default preferences.
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("arcHKGTheme", 0);
        assertEquals(0xFFF44336, saved.getInt("topiclist_toolbar_color", 0));
        assertTrue(saved.getBoolean("topiclist_gradiant_bg", false));

        // Theme list index 10 switches to the custom theme. After a pause and resume the main
        // screen paints the toolbar with the saved colour, and the gradient flag swaps the
        // background drawable for a GradientDrawable.
        chooseTheme(theme, 10);
        main.pause().resume();
        assertEquals(0xFFF44336, ((ColorDrawable) main.get().findViewById(R.id.toolbar).getBackground()).getColor());
        assertTrue(root.getBackground() instanceof GradientDrawable);
    }

    @Test
    public void theImageHostTokenAlbumNameAndProviderAreKept() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(fragment(settings), "nacxManagement");
        PreferenceFragment nacx = fragment(startNext(settings, SettingActivity_nacx.class));

        tap(nacx, "loginNacx");
        // The login dialog holds a WebView, and its client decides which navigations end the
        // login.
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        // Following a link on the login page keeps the dialog; the redirect with the token closes it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://api.na.cx/oauth2/auth?signup=1");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The test sends the login form itself and does not follow redirects, so the Location
        // header keeps the redirect that carries the token. Passing that redirect to the client
        // closes the dialog.
        HttpURLConnection login = (HttpURLConnection) new URL("https://api.na.cx/oauth2/auth").openConnection();
        login.setInstanceFollowRedirects(false);
        login.setDoOutput(true);
        login.getOutputStream().write("email=tester%40example.com&password=password1".getBytes(StandardCharsets.UTF_8));
        String redirect = login.getHeaderField("Location");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the redirect the token is saved in the default preferences, the server maps it to
        // uid 100001, and the login entry is disabled.
        assertTrue(defaults().getBoolean("nacxLoggedIn", false));
        assertEquals("100001", server.tokens.get(defaults().getString("nacxToken", null)));
        assertFalse(nacx.findPreference("loginNacx").isEnabled());

        // Three names are tried in turn. The 2-character and 24-character names are not kept and
        // the summary stays arcHKG; the 4-character name is kept. Every submit closes the dialog.
        for (String name : new String[]{"ab", "一二三四五六七八九十一二三四五六七八九十一二三四", "我的相簿"}) {
            tap(nacx, "nacxAlbumName");
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.id_field)).setText(name);
            dialog.findViewById(R.id.submitbt).performClick();
            assertFalse(dialog.isShowing());
            assertEquals("我的相簿".equals(name) ? name : "arcHKG", nacx.findPreference("nacxAlbumName").getSummary());
        }

        tap(nacx, "provider");
        AlertDialog provider = ShadowAlertDialog.getLatestAlertDialog();
        // The provider list has a single entry, and it is checked at position 0.
        assertEquals(1, provider.getListView().getCount());
        assertEquals(0, provider.getListView().getCheckedItemPosition());
    }
    /**
     * Waits until an AlertDialog is showing, checks that its title is the test-build update title,
     * and returns it.
     */
    private static AlertDialog updateDialog() {
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("內部測試版本更新", shadowOf(dialog).getTitle());
        return dialog;
    }

    @Test
    public void theManualUpdateCheckOffersADifferentVersionAndSaysWhenItIsTheSame() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(fragment(settings), "betaUpdate");
        // The neutral button accepts the offered update. Idling runs the work the click posted,
        // which starts UpdateActivity with the download URL of version 9.9.9 from the server.
        updateDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent update = shadowOf(settings).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("http://updates.example/arcHKG/app-9.9.9.apk", update.getStringExtra("url"));

        // Once the server offers version 1.0, a fresh check shows only a toast saying the app is
        // up to date, with no dialog.
        server.updateVersion = "1.0";
        tap(fragment(settings), "betaUpdate");
        StandIn.waitFor(() -> "已經是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theCheckAtStartDownloadsTheUpdateAndOffersItsInstall() {
        // With enableAutoUpdateChecking set before start, MainActivity runs the update check by
        // itself and shows the same dialog.
        defaults().edit().putBoolean("enableAutoUpdateChecking", true).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        updateDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // A 500 ms delay keeps the download running, so the first install tap hits the unfinished
        // case: a toast and no started activity.
        server.delayMillis = 500;
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        activity.findViewById(R.id.installicon).performClick();
        assertEquals("下載尚未完成", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        TextView info = activity.findViewById(R.id.infoText);
        // When the download ends, the info text prompts to install 9.9.9 and the progress view
        // reads 100.
        StandIn.waitFor(() -> "輕觸安裝 9.9.9".equals(info.getText().toString()));
        assertEquals(100, (int) ((com.github.rahatarmanahmed.cpv.CircularProgressView) activity.findViewById(R.id.progress_view)).getProgress());
        activity.findViewById(R.id.installicon).performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The install intent is ACTION_VIEW with the Android package-archive MIME type, and its
        // data points at the downloaded file, which must not be empty.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new java.io.File(install.getData().getPath()).length() > 0);
    }

    @Test
    public void aFailedDownloadOffersNoInstall() {
        // The URL's host is unknown, so the download fails, the info text reports the failure, and
        // an install tap still gives only the unfinished toast.
        Intent intent = new Intent().putExtra("url", "http://unknown-host.example/app.apk").putExtra("version", "9.9.9");
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        TextView info = activity.findViewById(R.id.infoText);
        StandIn.waitFor(() -> "下載失敗".equals(info.getText().toString()));
        activity.findViewById(R.id.installicon).performClick();
        assertEquals("下載尚未完成", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
