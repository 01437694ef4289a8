/*
 * Tests writing through the app under Robolectric against a ForumServer from StandIn: replies from
 * the topic screen's dialog, new topics from NewPostActivity, and pictures uploaded into a post.
 * The screens only start ReplyService; Robolectric records started services without running them,
 * so tests take the intent with startedService and run it with runService, then check the toast,
 * the notification by id, the database and the server's stored messages. Two content providers
 * answer the queries that the camera and picker flows make, so photo and picker results can be
 * delivered to the new-topic screen.
 */
package com.oblaria.archkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblaria.archkg.Adapters.ArchkgDbHelper;
import com.oblaria.archkg.Services.ReplyService;
import com.oblaria.archkgAlpha.R;

import forumserver.ForumServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WritingTest {
    /**
     * Its topics, tokens, uploads and albums are read and changed directly by the tests.
     */
    private ForumServer server;
    /**
     * Replaced by each openTopic, so a second call reloads the topic from the server.
     */
    private ViewTopicActivity topic;

    @Before
    public void startTheStandIn() throws Exception {
        server = StandIn.server();
    }

    private void openTopic() {
        // Three pages match the seeded topic's 60 replies.
        Intent intent = new Intent("ArcHKG_ViewPost").putExtra("title", "六十個回覆的主題").putExtra("pages", 3)
                .putExtra("topicId", "6000083");
        topic = Robolectric.buildActivity(ViewTopicActivity.class, intent).setup().get();
        // Waits for both the header count and the first page's replies, since they load
        // asynchronously.
        StandIn.waitFor(() -> topic.replyCount > 0 && topic.currentFragment() != null
                && topic.currentFragment().getReplyCount() > 0);
    }

    private DialogFragment replyDialog() {
        // Idling first lets the pending fragment transaction commit so the lookup by tag finds the
        // dialog; the result is null when none was shown.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) topic.getSupportFragmentManager().findFragmentByTag("REPLYDIALOG_FRAG");
    }

    private EditText editor(DialogFragment dialog) {
        return dialog.getView().findViewById(R.id.contentField);
    }

    /** Runs the reply service on the intent the screen started, as the system would. */
    private static ReplyService runService(Intent intent) {
        assertNotNull(intent);
        // startCommand(0, 1) passes no flags and start id 1, delivering the intent to
        // onStartCommand as the system would.
        return Robolectric.buildService(ReplyService.class, intent).create().startCommand(0, 1).get();
    }

    private static Intent startedService() {
        // Removes and returns the oldest recorded service start, so each call consumes one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    private static Notification notification(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns the notification posted under that id, or null while none is, which the tests
        // poll on.
        return shadowOf(manager).getNotification(id);
    }

    private static String title(Notification notification) {
        return notification.extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void aReplyWithBoldAndAnEmoticonIsPostedShownAndMarkedInHistory() {
        StandIn.login();
        openTopic();
        // The floating button opens the reply dialog for a logged-in user.
        topic.findViewById(R.id.fab).performClick();
        DialogFragment dialog = replyDialog();
        EditText editor = editor(dialog);
        editor.setText("你好");
        editor.selectAll();
        // Bold wraps the current selection, here the whole text.
        dialog.getView().findViewById(R.id.replydialog_bold).performClick();
        assertEquals("[b]你好[/b]", editor.getText().toString());
        editor.setSelection(editor.length());
        // The emoticon goes in at the cursor, which the test moved to the end.
        dialog.getView().findViewById(R.id.replydialog_emoji).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView faces = ((ViewPager) dialog.getView().findViewById(R.id.iconPager)).findViewById(R.id.iconGrid);
        // Clicking the face at grid position 37 inserts a space followed by [smile].
        faces.getAdapter().getView(37, null, faces).performClick();
        assertEquals("[b]你好[/b] [smile]", editor.getText().toString());
        // Sending starts ReplyService with the body; posting happens in the service run below.
        dialog.getView().findViewById(R.id.replyfialog_send).performClick();

        // Running the service posts the reply, shows the success toast, posts notification 1 and
        // marks the topic as replied in history.
        runService(startedService());
        StandIn.waitFor(() -> "六十個回覆的主題 回覆成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("回覆完成", title(notification(1)));
        Cursor history = new ArchkgDbHelper(topic).getReadableDatabase()
                .rawQuery("SELECT Replied FROM ARCHKG_HISTORY WHERE PostId = '6000083'", null);
        assertTrue(history.moveToFirst());
        assertEquals(1, history.getInt(0));
        history.close();

        // Reloaded, the topic has the reply on its last page.
        openTopic();
        // 60 + 1 = 61 replies, so the third page now holds #51 to #61, 11 rows.
        assertEquals("61", ((TextView) topic.findViewById(R.id.topic_replys)).getText().toString());
        ((ViewPager) topic.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        StandIn.waitFor(() -> topic.currentFragment().getReplyCount() == 11);
        // Messages are indexed from #0, so index 61 is the new reply, stored as its BBCode source.
        assertEquals("[b]你好[/b] [smile]", server.topics.get("6000083").messages.get(61).src);
        assertTrue(server.clearPasswords.isEmpty());
    }

    @Test
    public void quotingAReplyFillsTheEditorWithTheQuote() {
        StandIn.login();
        openTopic();
        android.support.v7.widget.RecyclerView replies = topic.currentFragment().getView().findViewById(R.id.replyList);
        // Row 1's quote button quotes that reply; the editor is filled asynchronously, hence the
        // wait on its length.
        replies.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.replyview_list_row_quote_button).performClick();
        DialogFragment dialog = replyDialog();
        StandIn.waitFor(() -> editor(dialog).length() > 0);
        assertEquals("[quote]同意[/quote]\n", editor(dialog).getText().toString());
        assertEquals("快速回覆", ((TextView) dialog.getView().findViewById(R.id.headerTitle)).getText().toString());
    }

    @Test
    public void aRefusedReplyIsStoredWithAFailureNoticeAndTheRetrySendsIt() {
        StandIn.login();
        // With status L the server refuses the reply; setting A later lets the retry through.
        server.topics.get("6000083").status = "L";
        // Built by hand with mode, postId, postName and body extras, so the service runs without
        // any screen.
        Intent reply = new Intent(RuntimeEnvironment.getApplication(), ReplyService.class).putExtra("mode", 0)
                .putExtra("postId", "6000083").putExtra("postName", "六十個回覆的主題").putExtra("body", "遲來的回覆");
        runService(reply);
        StandIn.waitFor(() -> notification(100) != null);
        assertEquals("回覆失敗", title(notification(100)));
        Cursor stored = new ArchkgDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT PostId, PostBody FROM ARCHKG_REPLYFAIL", null);
        assertTrue(stored.moveToFirst());
        assertEquals("遲來的回覆", stored.getString(1));
        stored.close();
        // Nothing was added: 61 messages are #0 to #60.
        assertEquals(61, server.topics.get("6000083").messages.size());

        server.topics.get("6000083").status = "A";
        // The failure notification's first action is the retry; its pending intent is unwrapped
        // and delivered straight to the receiver, which starts the service again.
        Notification.Action retry = notification(100).actions[0];
        assertEquals("重試", retry.title.toString());
        new ReplyService.dismissReplyService().onReceive(RuntimeEnvironment.getApplication(), shadowOf(retry.actionIntent).getSavedIntent());
        runService(startedService());
        StandIn.waitFor(() -> server.topics.get("6000083").messages.size() == 62);
        assertEquals("遲來的回覆", server.topics.get("6000083").messages.get(61).src);
        // The stored failure row is removed once the retry succeeds.
        StandIn.waitFor(() -> new ArchkgDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT _ID FROM ARCHKG_REPLYFAIL", null).getCount() == 0);
    }

    @Test
    public void writingNeedsALoginAndDiscardingAsks() {
        openTopic();
        topic.findViewById(R.id.fab).performClick();
        assertEquals("請先登入", ShadowToast.getTextOfLatestToast());
        StandIn.login();
        topic.findViewById(R.id.fab).performClick();
        // The bin asks for confirmation before the dialog is removed.
        replyDialog().getView().findViewById(R.id.replydialog_bin).performClick();
        assertEquals("放棄張貼回覆?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Kept so that isAdded can be checked after the confirmation.
        DialogFragment discarded = replyDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(discarded.isAdded());

        NewPostActivity newPost = Robolectric.buildActivity(NewPostActivity.class).setup().get();
        // Back on the new-topic screen also asks before discarding; confirming finishes it.
        newPost.onBackPressed();
        assertEquals("放棄發表文章?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(newPost.isFinishing());
    }

    @Test
    public void aNewTopicNeedsTitleAndBodyAndComesFirstInItsZone() throws Exception {
        StandIn.login();
        NewPostActivity newPost = Robolectric.buildActivity(NewPostActivity.class).setup().get();
        ((android.widget.Spinner) newPost.findViewById(R.id.zone_spinner)).setSelection(1);
        ((EditText) newPost.findViewById(R.id.newpost_content)).setText("內容");
        // Zone 1 and a body but no title: sending is refused with a toast and the screen stays
        // open.
        newPost.onOptionsItemSelected(new RoboMenuItem(R.id.action_send));
        assertEquals("主題與內容不能為空", ShadowToast.getTextOfLatestToast());
        assertFalse(newPost.isFinishing());
        ((EditText) newPost.findViewById(R.id.newpost_topic)).setText("新的時事");
        newPost.onOptionsItemSelected(new RoboMenuItem(R.id.action_send));
        // With both fields filled, sending finishes the screen and leaves the posting to
        // ReplyService.
        assertTrue(newPost.isFinishing());
        runService(startedService());
        StandIn.waitFor(() -> "新的時事 發表成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("發表完成", title(notification(11)));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main list first loads 30 topics; choosing zone 1 from the popup lists that zone's 4
        // topics, with the new one first.
        StandIn.waitFor(() -> list(main).getAdapter().getItemCount() == 30);
        MainActivity.showZoneMenu(main);
        ListView zones = StandIn.popupList();
        zones.performItemClick(null, 1, 1);
        StandIn.waitFor(() -> list(main).getAdapter().getItemCount() == 4);
        assertEquals("新的時事", ((TextView) list(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.topic_title)).getText().toString());
    }

    private static android.support.v7.widget.RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.topicList);
    }

    /**
     * The system's media scanner, which starting the camera asks about the file the photo goes to;
     * it hands the file back as it is.
     */
    public static class MediaScanner extends android.content.ContentProvider {
        /**
         * Answers the call with the path in arg by returning that file's Uri under EXTRA_STREAM;
         * every other method of this provider returns null or 0.
         */
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A picture picker whose pictures have a name but no file path. */
    public static final class PickedPicture extends MediaScanner {
        /**
         * Reports one row with only a display name, so the screen gets no file path and reads the
         * picture through openFile.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"_display_name"});
            cursor.addRow(new Object[]{"picked.png"});
            return cursor;
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Each open writes a fresh 4 by 4 PNG into the cache directory and returns a read-only
            // descriptor; a write failure is rethrown unchecked because openFile may only throw
            // FileNotFoundException.
            File file = new File(getContext().getCacheDir(), "picked.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            return android.os.ParcelFileDescriptor.open(file, android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    /** Takes a photo in the new-topic screen: the camera writes a picture where it was asked to. */
    private NewPostActivity photoTaken() throws Exception {
        // Registered under the media store authority before the screen starts, so the camera
        // request can resolve its output file.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        NewPostActivity newPost = Robolectric.buildActivity(NewPostActivity.class).setup().get();
        newPost.findViewById(R.id.newpost_image).performClick();
        // Popup item 0 is the camera choice, as the captured intent's action confirms.
        StandIn.popupList().performItemClick(null, 0, 0);
        Intent camera = shadowOf(newPost).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes an 8 by 8 PNG to the EXTRA_OUTPUT path the screen chose, then reports success
        // with no data, as a camera does when it saves to the given file.
        try (FileOutputStream out = new FileOutputStream(new File(photo.getPath()))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(newPost).receiveResult(camera, Activity.RESULT_OK, null);
        return newPost;
    }

    @Test
    public void aPickedPictureIsUploadedIntoTheAlbumAndLandsInTheBody() throws Exception {
        // Without an image host login the upload fails with a toast and the screen leaves its
        // uploading state.
        NewPostActivity refused = photoTaken();
        StandIn.waitFor(() -> "上載圖片失敗".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.uploading);

        // Logged in to the image host, as its login page's redirect leaves the token.
        server.tokens.put("token-of-tester", "100001");
        // The server maps the token to user 100001, and the preferences mark the image host as
        // logged in with that token.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("nacxLoggedIn", true).putString("nacxToken", "token-of-tester").apply();
        NewPostActivity newPost = photoTaken();
        EditText body = newPost.findViewById(R.id.newpost_content);
        StandIn.waitFor(() -> body.getText().toString().startsWith("[img]http://i.na.cx/"));
        // Stripping the tags leaves the picture's address, whose last part is the server's upload
        // key.
        String url = body.getText().toString().replace("[img]", "").replace("[/img]\n", "");
        assertTrue(server.uploads.containsKey(url.replace("http://i.na.cx/", "")));
        // The upload went into an album named arcHKG under the token's user.
        assertEquals("arcHKG", server.albums.get("100001").values().iterator().next());
        assertEquals("上載圖片中...100%", ((TextView) newPost.findViewById(R.id.infoText)).getText().toString());
        assertFalse(newPost.uploading);

        // A picture picked where the picker gives no file path is read through its address.
        Robolectric.setupContentProvider(PickedPicture.class, "pictures.test");
        newPost.findViewById(R.id.newpost_image).performClick();
        // Popup item 1 opens the picker; the result carries a content URI served by PickedPicture.
        StandIn.popupList().performItemClick(null, 1, 1);
        Intent picker = shadowOf(newPost).getNextStartedActivityForResult().intent;
        shadowOf(newPost).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures.test/1")));
        // Two pictures give three parts when the body is split on [img].
        StandIn.waitFor(() -> body.getText().toString().split("\\[img\\]").length == 3);
        assertEquals(2, server.uploads.size());
    }

    @Test
    public void theFormatButtonsWrapTheSelection() {
        StandIn.login();
        NewPostActivity newPost = Robolectric.buildActivity(NewPostActivity.class).setup().get();
        EditText body = newPost.findViewById(R.id.newpost_content);
        int[] buttons = {R.id.newpost_bold, R.id.newpost_insertUrl, R.id.newpost_quote, R.id.newpost_ali_center};
        String[] tags = {"b", "url", "quote", "center"};
        // Each button wraps the selected character in its own tag pair, checked for b, url, quote
        // and center.
        for (int i = 0; i < buttons.length; i++) {
            body.setText("字");
            body.selectAll();
            newPost.findViewById(buttons[i]).performClick();
            assertEquals("[" + tags[i] + "]字[/" + tags[i] + "]", body.getText().toString());
        }
        body.setText("字");
        body.selectAll();
        newPost.findViewById(R.id.newpost_fontsize).performClick();
        // Font size item 0 gives size=6, and the closing tag repeats the value.
        StandIn.popupList().performItemClick(null, 0, 0);
        assertEquals("[size=6]字[/size=6]", body.getText().toString());
        body.setText("字");
        body.selectAll();
        newPost.findViewById(R.id.newpost_fontcolor).performClick();
        // Colour item 2 gives blue.
        StandIn.popupList().performItemClick(null, 2, 2);
        assertEquals("[blue]字[/blue]", body.getText().toString());

        // The reply dialog's buttons do the same.
        openTopic();
        topic.findViewById(R.id.fab).performClick();
        DialogFragment dialog = replyDialog();
        EditText editor = editor(dialog);
        editor.setText("字");
        editor.selectAll();
        dialog.getView().findViewById(R.id.replydialog_fontcolor).performClick();
        // In the reply dialog colour item 0 gives red and size item 5 gives size=1; the second
        // wrap encloses the first because the whole text is selected again.
        StandIn.popupList().performItemClick(null, 0, 0);
        assertEquals("[red]字[/red]", editor.getText().toString());
        editor.selectAll();
        dialog.getView().findViewById(R.id.replydialog_fontsize).performClick();
        StandIn.popupList().performItemClick(null, 5, 5);
        assertEquals("[size=1][red]字[/red][/size=1]", editor.getText().toString());
    }
}
