/*
 * Turns a tap's position into a text offset, then acts on a link or picture span found there;
 * otherwise it falls back to the stock link behaviour. The public constructor only stores the
 * activity and the adapter in static fields, while getMovementMethod hands out one shared
 * instance. So a public constructor must have run before any tap reaches open or openImageViewer.
 */
package com.oblaria.archkg.Adapters.Widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.oblaria.archkg.Adapters.ReplyListAdapter;
import com.oblaria.archkg.ViewTopicActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles taps in reply bodies. Videos play in the topic screen, pictures open in the image
 * viewer, forum topic links open in the app, and other links go to whatever handles them. The
 * reply adapter builds one per row and uses the movement method it gives; the last one built
 * names the screen that the taps go to.
 */
public final class LinkMovementHelper extends LinkMovementMethod {
    private static final Pattern VIDEO = Pattern.compile("(?:youtube\\.com/watch\\?(?:.*&)?v=|youtu\\.be/)([\\w-]+)");
    /**
     * Matches an image extension in any case at the very end, optionally followed by a query. So
     * photo.JPG?w=2 matches, but photo.jpg/page does not.
     */
    private static final Pattern PICTURE = Pattern.compile("(?i)\\.(png|jpe?g|gif|bmp)(\\?.*)?$");
    private static final LinkMovementHelper INSTANCE = new LinkMovementHelper();
    private static Activity activity;
    private static ReplyListAdapter adapter;

    private LinkMovementHelper() {
    }

    public LinkMovementHelper(Activity activity, ReplyListAdapter adapter) {
        LinkMovementHelper.activity = activity;
        LinkMovementHelper.adapter = adapter;
    }

    public static MovementMethod getMovementMethod(Context context) {
        return INSTANCE;
    }

    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Layout layout = widget.getLayout();
            // Converts the touch into text-layout coordinates by removing the padding and adding
            // the scroll.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
            ImageSpan[] images = buffer.getSpans(offset, offset, ImageSpan.class);
            // When both kinds of span sit at the same offset, the link wins over the image.
            if (links.length > 0) {
                open(links[0].getURL());
                return true;
            }
            // Only images whose source starts with http open in the viewer; any other image falls
            // through to the stock handling.
            if (images.length > 0 && images[0].getSource() != null && images[0].getSource().startsWith("http")) {
                adapter.openImageViewer(images[0].getSource());
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private static void open(String url) {
        Matcher video = VIDEO.matcher(url);
        Uri uri = Uri.parse(url);
        // A video link is not played outside the topic screen; it is then tested as a picture, a
        // forum link or a plain link.
        if (video.find() && activity instanceof ViewTopicActivity) {
            ((ViewTopicActivity) activity).playVideo(video.group(1));
        } else if (PICTURE.matcher(url).find()) {
            adapter.openImageViewer(url);
        } else if ("forum14.hkgolden.com".equals(uri.getHost()) && "/view.aspx".equals(uri.getPath())) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri).setClass(activity, ViewTopicActivity.class));
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}
