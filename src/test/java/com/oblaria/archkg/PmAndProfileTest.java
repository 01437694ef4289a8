/*
 * Tests for the private-message lobby, for conversations and for member profiles, run against the
 * StandIn forum server. The lobby first shows a warning dialog: answerWarning presses one of its
 * buttons, and agreed() reads the preference that agreeing stores. A test that skips the warning
 * sets that preference itself before building the lobby. open() taps a lobby row and builds
 * PmConversationActivity from the intent the lobby recorded, because Robolectric does not start
 * it. ProfileActivity is built from an intent carrying only a uid.
 */
package com.oblaria.archkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.oblaria.archkgAlpha.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PmAndProfileTest {
    /**
     * Tests reach into the server's users and read its clearPasswords set.
     */
    private forumserver.ForumServer server;

    @Before
    public void startTheStandIn() throws Exception {
        server = StandIn.server();
    }

    private static boolean agreed() {
        // An unset preference counts as not agreed.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("agreedPMWarning", false);
    }

    private static void answerWarning(int button) {
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        // Checking the title first makes the test fail on the wrong dialog before any button is
        // pressed.
        assertEquals("安全性警告", shadowOf(warning).getTitle());
        warning.getButton(button).performClick();
        // Idling the main looper runs the click's effects, such as finishing or loading, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView lobbyList(PmLobbyActivity lobby, int count) {
        ListView list = lobby.findViewById(R.id.conversationList);
        // The adapter is filled after the server replies, so the count is waited on before the
        // list is returned.
        StandIn.waitFor(() -> list.getAdapter().getCount() == count);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theLobbyAsksOnceThenListsTheConversationsFromTheServer() {
        StandIn.login();
        PmLobbyActivity left = Robolectric.buildActivity(PmLobbyActivity.class).setup().get();
        // Declining finishes the lobby and stores nothing, so the next lobby asks again.
        answerWarning(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(left.isFinishing());
        assertFalse(agreed());

        PmLobbyActivity lobby = Robolectric.buildActivity(PmLobbyActivity.class).setup().get();
        // The neutral button records agreement, and only then does the lobby list its two
        // conversations.
        answerWarning(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(agreed());
        ListView list = lobbyList(lobby, 2);
        assertEquals("第三位", text(list.getAdapter().getView(0, null, list), R.id.messageAuthor));
        assertEquals("第二位", text(list.getAdapter().getView(1, null, list), R.id.messageAuthor));
    }

    private static PmConversationActivity open(PmLobbyActivity lobby, ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent intent = shadowOf(lobby).getNextStartedActivity();
        assertEquals(PmConversationActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PmConversationActivity.class, intent).setup().get();
    }

    @Test
    public void aConversationShowsItsMessagesOldestFirstAndWritesTheLastBackToTheLobby() {
        StandIn.login();
        // The same password goes to the server's user and, since the UPDATE has no WHERE, to every
        // saved account row, so the login data sent matches. The final check reads clearPasswords
        // on the server.
        server.users.get("100001").password = "pass&word1";
        new com.oblaria.archkg.Adapters.ArchkgDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("UPDATE ARCHKG_ACC SET AccPass = ?", new Object[]{"pass&word1"});
        // Agreement is preset here, so this lobby shows no warning and loads straight away.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("agreedPMWarning", true).apply();
        PmLobbyActivity lobby = Robolectric.buildActivity(PmLobbyActivity.class).setup().get();
        ListView list = lobbyList(lobby, 2);

        PmConversationActivity second = open(lobby, list, 1);
        ListView chat = second.findViewById(R.id.ChatList);
        // Row 1 opens a conversation with three messages, listed oldest first.
        StandIn.waitFor(() -> chat.getAdapter().getCount() == 3);
        String[] bodies = {"第一封訊息", "收到", "第三封訊息"};
        int[] sides = {Gravity.LEFT, Gravity.RIGHT, Gravity.LEFT};
        for (int i = 0; i < 3; i++) {
            View row = chat.getAdapter().getView(i, null, chat);
            assertEquals(bodies[i], text(row, R.id.message));
            // Received messages sit on the left and sent ones on the right. Masking with
            // HORIZONTAL_GRAVITY_MASK drops any vertical bits so that only the side is compared.
            assertEquals(sides[i], ((LinearLayout) row).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }

        PmConversationActivity third = open(lobby, list, 0);
        ListView thirdChat = third.findViewById(R.id.ChatList);
        StandIn.waitFor(() -> thirdChat.getAdapter().getCount() == 2);
        TextView picture = thirdChat.getAdapter().getView(0, null, thirdChat).findViewById(R.id.message);
        ImageSpan[] images = ((Spanned) picture.getText()).getSpans(0, picture.getText().length(), ImageSpan.class);
        // The first message of the other conversation holds two pictures, each an ImageSpan in the
        // text.
        assertEquals(2, images.length);
        // A width above zero shows that the first picture has been fetched and given bounds.
        StandIn.waitFor(() -> images[0].getDrawable().getBounds().width() > 0);

        // A new lobby lists the last message of each conversation, written back by the
        // conversations opened above, with a sent or received icon.
        ListView updated = lobbyList(Robolectric.buildActivity(PmLobbyActivity.class).setup().get(), 2);
        View newest = updated.getAdapter().getView(0, null, updated);
        View older = updated.getAdapter().getView(1, null, updated);
        assertEquals("收到了", text(newest, R.id.messageSummery));
        assertEquals(R.drawable.ic_pm_sent, shadowOf(((android.widget.ImageView) newest.findViewById(R.id.messageIndicator)).getDrawable()).getCreatedFromResId());
        assertEquals("第三封訊息", text(older, R.id.messageSummery));
        assertEquals(R.drawable.ic_pm_rec, shadowOf(((android.widget.ImageView) older.findViewById(R.id.messageIndicator)).getDrawable()).getCreatedFromResId());
        // The pattern accepts either wording of a recent time, so the check does not depend on how
        // long the test ran.
        assertTrue(text(older, R.id.timestamp).matches("剛才|\\d+ 分鐘前"));
        assertTrue(server.clearPasswords.isEmpty());
    }

    private static org.robolectric.android.controller.ActivityController<ProfileActivity> profile(String uid) {
        // Returns the controller rather than the activity so a test can end the lifecycle.
        return Robolectric.buildActivity(ProfileActivity.class, new Intent().putExtra("uid", uid)).setup();
    }

    @Test
    public void aProfileShowsTheMemberRotatesThePhotosAndOpensTheListedTopics() {
        org.robolectric.android.controller.ActivityController<ProfileActivity> controller = profile("100002");
        ProfileActivity activity = controller.get();
        // The content is shown only once the member has loaded, so its visibility marks the end of
        // the load.
        StandIn.waitFor(() -> activity.findViewById(R.id.mainContent).getVisibility() == View.VISIBLE);
        TextView name = activity.findViewById(R.id.username);
        assertEquals("第二位", name.getText());
        assertEquals(activity.getResources().getColor(R.color.red), name.getCurrentTextColor());
        assertEquals("100002", text(activity.findViewById(R.id.mainContent), R.id.userid));
        assertEquals("2012/5/20", text(activity.findViewById(R.id.mainContent), R.id.joindate));
        assertEquals("12", text(activity.findViewById(R.id.mainContent), R.id.acc_beer));
        assertEquals("3", text(activity.findViewById(R.id.mainContent), R.id.acc_plastic));

        ViewPager photos = activity.findViewById(R.id.viewPager);
        // Two photos; waiting for item 1 and then item 0 shows that the rotation advances and
        // wraps around.
        assertEquals(2, photos.getAdapter().getCount());
        StandIn.waitFor(() -> photos.getCurrentItem() == 1);
        StandIn.waitFor(() -> photos.getCurrentItem() == 0);

        ListView opened = activity.findViewById(R.id.openPostList);
        // The opened-topics list holds titles; tapping position 0 starts ViewTopicActivity with
        // that topic's id.
        assertEquals("六十個回覆的主題", opened.getAdapter().getItem(0));
        opened.performItemClick(null, 0, 0);
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewTopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("6000083", topic.getStringExtra("topicId"));
        ListView replied = activity.findViewById(R.id.lmRecordList);
        // The replied-topics list has more rows than the opened-topics list, and its first row
        // also opens a topic.
        assertTrue(replied.getAdapter().getCount() > opened.getAdapter().getCount());
        replied.performItemClick(null, 0, 0);
        assertEquals(ViewTopicActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Leaving stops the photo rotation: its timer takes no more tasks.
        controller.pause().stop().destroy();
        // java.util.Timer.schedule throws IllegalStateException once the timer has been cancelled.
        org.junit.Assert.assertThrows(IllegalStateException.class, () -> activity.rotationTimer.schedule(new java.util.TimerTask() {
            public void run() {
            }
        }, 0L));
    }

    @Test
    public void anUnknownMemberFailsToLoad() {
        // No member with this uid exists on the server, so the load fails and shows the failure
        // toast.
        profile("999999");
        StandIn.waitFor(() -> "讀取失敗".equals(ShadowToast.getTextOfLatestToast()));
    }
}
