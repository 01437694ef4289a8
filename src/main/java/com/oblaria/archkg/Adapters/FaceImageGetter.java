/*
 * Supplies images for Html-parsed text shown in one TextView. Paths under /faces/ resolve at once
 * to drawables bundled with the app, matched by file name, and an unknown name falls back to a
 * not-found icon. Any other source gets an empty PlaceholderDrawable straight away while a
 * FaceImageLoader downloads the bitmap in the background. The loader calls back into scaleToFit to
 * shrink the bitmap to the screen width and store it in the shared BitmapCache. It then fills the
 * placeholder and re-sets the TextView's text so the layout is redrawn with the real image.
 */
package com.oblaria.archkg.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.oblaria.archkg.Adapters.Widgets.PlaceholderDrawable;
import com.oblaria.archkgAlpha.R;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class FaceImageGetter implements Html.ImageGetter {

    /**
     * Backing store for syncCache, created lazily by cacheMap; its entries drop out once their
     * String keys are no longer strongly referenced.
     */
    private WeakHashMap weakCache;
    /**
     * Synchronized view over weakCache. getDrawable reads its values as SoftReference wrappers
     * around Drawables, so an entry can also be empty after the garbage collector clears the
     * referent.
     */
    private Map syncCache;

    /**
     * context, textView and imageCache are package-private because FaceImageLoader reads them:
     * context for resources, textView to trigger a redraw, imageCache to look up and store
     * bitmaps.
     */
    Context context;
    TextView textView;
    BitmapCache imageCache;

    /**
     * Holds only the most recent placeholder; each network request replaces it, while earlier
     * placeholders stay referenced by their own loaders.
     */
    private PlaceholderDrawable placeholder;

    public FaceImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
        imageCache = BitmapCache.getInstance();
    }

    /**
     * When called from FaceImageLoader this runs on the background thread. It wraps the bitmap as
     * a drawable, downscaled so its width fits the screen minus a margin. It stores whichever
     * bitmap it used in imageCache under downloadUrl, so later loads of the same URL skip the
     * download.
     */
    Drawable scaleToFit(Bitmap image, String downloadUrl) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int screenWidth = point.x;

        // Leave a 48dp margin beside the image
        float xdpi = context.getResources().getDisplayMetrics().xdpi;
        // Converts dp to px: xdpi/160 is pixels per dp horizontally, e.g. xdpi 320 gives 2.0*48 =
        // 96 px.
        int itemPadding = Math.round(xdpi/160.0f*48);

        // Example: a 1080 px wide display with a 96 px margin leaves 984 px for the image.
        screenWidth = screenWidth-itemPadding;
        double width, height;
        BitmapDrawable drawableImage;
        try {
            width = image.getWidth();
            height = image.getHeight();

            // Only wider images are shrunk; narrower ones keep their size and are never enlarged.
            if (width > screenWidth) {
                // One ratio for both axes keeps the aspect ratio: a 1968x1000 bitmap against 984
                // px gives ratio 2.0 and a 984x500 result.
                double ratio = width / screenWidth;
                width /= ratio;
                height /= ratio;
                // The (int) casts truncate before Math.round, so fractional sizes round down, e.g.
                // 499.6 becomes 499; passing false scales without bilinear filtering.
                Bitmap scaled = Bitmap.createScaledBitmap(image, Math
                        .round((int) width), Math.round((int) height), false);
                // The scaled copy is what gets cached, so a cache hit in FaceImageLoader needs no
                // second scaling pass.
                imageCache.putBitmap(downloadUrl, scaled); // cache bitmap
                drawableImage = new BitmapDrawable(context.getResources(),
                        scaled);
            } else {
                drawableImage = new BitmapDrawable(context.getResources(),
                        image);
                imageCache.putBitmap(downloadUrl, image); // cache bitmap
            }
        } catch (Exception e) {
            // Reached when image is null, as after a failed download, because getWidth then
            // throws. Also reached when scaling truncates a side to 0, e.g. a 2000x1 bitmap
            // against 984 px, which createScaledBitmap rejects. The drawable is then built from
            // the unscaled argument and nothing is cached.
            Log.e("debug", downloadUrl);
            e.printStackTrace();
            drawableImage = new BitmapDrawable(context.getResources(),
                    image);
        }
        return drawableImage;
    }

    /**
     * Builds the map on first use; every later call returns the same synchronized wrapper over the
     * same WeakHashMap.
     */
    private Map cacheMap() {
        if (syncCache == null) {
            if (weakCache == null) {
                weakCache = new WeakHashMap<String, Drawable>();
            }
            syncCache = Collections.synchronizedMap(weakCache);
        }
        return syncCache;
    }
    /**
     * Html calls this for each img tag, passing its src value as source.
     */
    @Override
    public Drawable getDrawable(String source) {
        // Every occurrence of https is turned into http, not only the scheme. The result is the
        // lookup key for /faces/ paths, while the network branch passes the untouched source to
        // the loader.
        String downloadUrl = source.replace("https", "http");
        // Relative /faces/ paths never touch the network: they are answered from the map or from
        // bundled resources.
        if (downloadUrl.startsWith("/faces/")) {

            // Both conditions are needed, because a key can still be present after its
            // SoftReference has been cleared; that case falls through to reloading the bundled
            // drawable.
            if (cacheMap().containsKey(downloadUrl) && ((SoftReference) cacheMap().get(downloadUrl)).get() != null) {
                // Drawable cached in syncCache
                Drawable drawable = (Drawable) ((SoftReference) cacheMap().get(downloadUrl)).get();
                // The bounds keep the intrinsic size but start 8 px above zero, e.g. a 20x20
                // drawable spans top -8 to bottom 12, so it draws 8 px higher than zero-based
                // bounds would.
                drawable.setBounds(new Rect(0, -8, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()-8));
                return drawable;
            } else {
                // Mapping the face path to a bundled drawable
                Context context = this.context;
                // Strips every /faces/ occurrence, leaving names such as lomore/angry.gif or
                // angry.gif. Because matching uses prefixes, trailing text after the file name,
                // such as a query string, still matches.
                String Matchpath = downloadUrl.replace("/faces/", "");
                Drawable drawable = null;

                // Each test is startsWith on the whole remaining path, so lomore/ entries and
                // plain entries cannot collide; the first match in the chain wins.
                if      (Matchpath.startsWith("lomore/@.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.lomore_a_a);
                }
                else if (Matchpath.startsWith("lomore/369.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.lomore_a369);
                } else if (Matchpath.startsWith("lomore/angry.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.lomore_angry);
                } else if (Matchpath.startsWith("lomore/biggrin.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.lomore_biggrin);
                } else if (Matchpath.startsWith("lomore/bouncer.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.lomore_bouncer);
                } else if (Matchpath.startsWith("lomore/diu.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.lomore_diu);
                } else if (Matchpath.startsWith("lomore/flowerface.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.lomore_flowerface);
                } else if (Matchpath.startsWith("lomore/good.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.lomore_good);
                } else if (Matchpath.startsWith("lomore/hehe.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.lomore_hehe);
                } else if (Matchpath.startsWith("lomore/hi.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.lomore_hi);
                } else if (Matchpath.startsWith("lomore/hoho.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.lomore_hoho);
                } else if (Matchpath.startsWith("lomore/kill.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.lomore_kill);
                } else if (Matchpath.startsWith("lomore/love.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.lomore_love);
                } else if (Matchpath.startsWith("lomore/offtopic.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.lomore_offtopic);
                } else if (Matchpath.startsWith("lomore/oh.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.lomore_oh);
                } else if (Matchpath.startsWith("lomore/shocking.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.lomore_shocking);
                } else if (Matchpath.startsWith("lomore/sosad.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.lomore_sosad);
                } else if (Matchpath.startsWith("lomore/tongue.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.lomore_tongue);
                } else if (Matchpath.startsWith("lomore/wonder2.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.lomore_wonder2);
                } else if (Matchpath.startsWith("lomore/yipes.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.lomore_yipes);
                }

                else if (Matchpath.startsWith("@.gif")) {
                    // Plain names with no subfolder start here; a name under any unlisted
                    // subfolder matches none of these and ends on the not-found icon.
                    drawable = context.getResources().getDrawable(R.drawable.a_a);
                }
                else if (Matchpath.startsWith("369.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.a369);
                } else if (Matchpath.startsWith("adore.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.adore);
                } else if (Matchpath.startsWith("agree.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.agree);
                } else if (Matchpath.startsWith("angel.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.angel);
                } else if (Matchpath.startsWith("angry.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.angry);
                } else if (Matchpath.startsWith("ass.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.ass);
                } else if (Matchpath.startsWith("banghead.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.banghead);
                } else if (Matchpath.startsWith("biggrin.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.biggrin);
                } else if (Matchpath.startsWith("bomb.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.bomb);
                } else if (Matchpath.startsWith("bouncer.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.bouncer);
                } else if (Matchpath.startsWith("bouncy.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.bouncy);
                } else if (Matchpath.startsWith("bye.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.bye);
                } else if (Matchpath.startsWith("censored.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.censored);
                } else if (Matchpath.startsWith("chicken.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.chicken);
                } else if (Matchpath.startsWith("clown.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.clown);
                } else if (Matchpath.startsWith("cry.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.cry);
                } else if (Matchpath.startsWith("dead.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.dead);
                } else if (Matchpath.startsWith("devil.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.devil);
                } else if (Matchpath.startsWith("donno.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.donno);
                } else if (Matchpath.startsWith("fire.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.fire);
                } else if (Matchpath.startsWith("flowerface.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.flowerface);
                } else if (Matchpath.startsWith("frown.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.frown);
                } else if (Matchpath.startsWith("fuck.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.fuck);
                } else if (Matchpath.startsWith("good.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.good);
                } else if (Matchpath.startsWith("hehe.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.hehe);
                } else if (Matchpath.startsWith("hoho.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.hoho);
                } else if (Matchpath.startsWith("kill.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.kill);
                } else if (Matchpath.startsWith("kill2.gif")) {
                    // kill2.gif does not start with kill.gif because of the dot, so the earlier
                    // kill test cannot shadow it; the same holds for wonder and wonder2.
                    drawable = context.getResources().getDrawable(R.drawable.kill2);
                } else if (Matchpath.startsWith("kiss.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.kiss);
                } else if (Matchpath.startsWith("love.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.love);
                } else if (Matchpath.startsWith("no.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.no);
                } else if (Matchpath.startsWith("offtopic.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.offtopic);
                } else if (Matchpath.startsWith("oh.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.oh);
                } else if (Matchpath.startsWith("photo.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.photo);
                } else if (Matchpath.startsWith("shocking.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.shocking);
                } else if (Matchpath.startsWith("slick.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.slick);
                } else if (Matchpath.startsWith("smile.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.smile);
                } else if (Matchpath.startsWith("sosad.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.sosad);
                } else if (Matchpath.startsWith("surprise.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.surprise);
                } else if (Matchpath.startsWith("tongue.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.tongue);
                } else if (Matchpath.startsWith("wink.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.wink);
                } else if (Matchpath.startsWith("wonder.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.wonder);
                } else if (Matchpath.startsWith("wonder2.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.wonder2);
                } else if (Matchpath.startsWith("yipes.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.yipes);
                } else if (Matchpath.startsWith("z.gif")) {
                    drawable = context.getResources().getDrawable(R.drawable.z);
                } else {
                    // Unmatched names under /faces/ get a bundled not-found icon rather than a
                    // network fetch.
                    drawable = context.getResources().getDrawable(R.drawable.icon_notfound);
                }
                // Applies the same 8 px upward offset as the cached branch, so bundled faces line
                // up the same way on every load.
                drawable.setBounds(new Rect(0, -8, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()-8));
                return drawable;
            }

        } else {
            //-----------------------------------------------------------------
            // Fetching drawable from network
            //-----------------------------------------------------------------
            placeholder = new PlaceholderDrawable();
            // The placeholder is returned with whatever bounds it starts with; the loader later
            // sets its bounds and inner drawable on the UI thread.
            FaceImageLoader loader = new FaceImageLoader(this, placeholder);
            // Uses the original source, so downloads keep their https scheme and the bitmap cache
            // key is the unmodified URL.
            loader.execute(new String[]{source});
            // Html lays the text out around this still-empty placeholder; the real image appears
            // only after the loader re-sets the TextView text.
            return placeholder;
        }
    }

}
