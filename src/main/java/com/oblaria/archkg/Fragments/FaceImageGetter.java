/*
 * Supplies inline images for Html.fromHtml by turning img sources under "/faces/" into drawables
 * packed with the app, keyed by the file name after that prefix. getDrawable first looks in a map
 * of soft references, reached through getSynchronizedCache, and uses an entry only while its
 * referent is still alive. Otherwise it resolves the name through a fixed chain of prefix tests
 * against the app resources, ending in a not-found icon. Every non-null result gets bounds shifted
 * up so the image sits higher against the surrounding text. Resources come from the activity of
 * the fragment passed to the constructor, read at lookup time.
 */
package com.oblaria.archkg.Fragments;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.oblaria.archkgAlpha.R;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Holds only the fragment reference and the two cache maps, which start null and are built on the
 * first lookup of a "/faces/" source.
 */
public final class FaceImageGetter
        implements Html.ImageGetter {

    /**
     * Keeps the fragment whose activity supplies the Resources for each lookup; the activity
     * itself is fetched in getDrawable, not stored here.
     */
    protected FaceImageGetter(StoryModeBeginPageFragmnet_ManualContent content) {
        this.content = content;
    }

    /**
     * Builds the cache on first use and returns the same wrapper on later calls. The backing
     * WeakHashMap drops a key once nothing else holds that source string.
     * Collections.synchronizedMap makes each single get or containsKey call lock the map. Values
     * are read as SoftReference objects, since getDrawable casts them.
     */
    private Map getSynchronizedCache() {
        if (synchronizedCache == null) {
            if (drawableCache == null)
                drawableCache = new WeakHashMap();
            synchronizedCache = Collections.synchronizedMap(drawableCache);
        }
        return synchronizedCache;
    }

    // Maps "/faces/..." smiley paths to bundled drawables; other sources give no image
    @Override
    public final Drawable getDrawable(String source) {
        Drawable drawable;
        // Sources outside "/faces/" return null before the bounds step, so setBounds is never
        // called on a null drawable.
        if (!source.startsWith("/faces/")) {
            drawable = null;
        } else {
            // A hit needs both the key and a live referent. A SoftReference whose drawable was
            // reclaimed under memory pressure returns null from get(), and that case falls through
            // to loading from resources. The map is read three times across this line and the
            // next, and each call locks separately.
            if (getSynchronizedCache().containsKey(source) && ((SoftReference) getSynchronizedCache().get(source)).get() != null) {
                drawable = (Drawable) ((SoftReference) getSynchronizedCache().get(source)).get();
            } else {
                // The Context is taken from the fragment's current activity on each cache miss.
                Context activity = content.getActivity();
                // replace removes every occurrence of "/faces/", so "/faces/lomore/hi.gif" becomes
                // "lomore/hi.gif", which the first group of tests matches.
                String name = source.replace("/faces/", "");
                // Tests use startsWith, so anything after ".gif" is ignored and "smile.gif?1"
                // still maps to the smile drawable. The "lomore/" names are checked first. No
                // plain name begins with that folder, so the two groups never catch each other's
                // inputs. Within a group a longer name such as "kill2.gif" is not caught by
                // "kill.gif", because the two differ before the dot.
                if (name.startsWith("lomore/@.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.lomore_a_a);
                } else if (name.startsWith("lomore/369.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.lomore_a369);
                } else if (name.startsWith("lomore/angry.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.lomore_angry);
                } else if (name.startsWith("lomore/biggrin.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.lomore_biggrin);
                } else if (name.startsWith("lomore/bouncer.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.lomore_bouncer);
                } else if (name.startsWith("lomore/diu.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.lomore_diu);
                } else if (name.startsWith("lomore/flowerface.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.lomore_flowerface);
                } else if (name.startsWith("lomore/good.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.lomore_good);
                } else if (name.startsWith("lomore/hehe.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.lomore_hehe);
                } else if (name.startsWith("lomore/hi.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.lomore_hi);
                } else if (name.startsWith("lomore/hoho.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.lomore_hoho);
                } else if (name.startsWith("lomore/kill.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.lomore_kill);
                } else if (name.startsWith("lomore/love.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.lomore_love);
                } else if (name.startsWith("lomore/offtopic.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.lomore_offtopic);
                } else if (name.startsWith("lomore/oh.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.lomore_oh);
                } else if (name.startsWith("lomore/shocking.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.lomore_shocking);
                } else if (name.startsWith("lomore/sosad.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.lomore_sosad);
                } else if (name.startsWith("lomore/tongue.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.lomore_tongue);
                } else if (name.startsWith("lomore/wonder2.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.lomore_wonder2);
                } else if (name.startsWith("lomore/yipes.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.lomore_yipes);
                } else if (name.startsWith("@.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.a_a);
                } else if (name.startsWith("369.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.a369);
                } else if (name.startsWith("adore.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.adore);
                } else if (name.startsWith("agree.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.agree);
                } else if (name.startsWith("angel.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.angel);
                } else if (name.startsWith("angry.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.angry);
                } else if (name.startsWith("ass.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.ass);
                } else if (name.startsWith("banghead.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.banghead);
                } else if (name.startsWith("biggrin.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.biggrin);
                } else if (name.startsWith("bomb.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.bomb);
                } else if (name.startsWith("bouncer.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.bouncer);
                } else if (name.startsWith("bouncy.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.bouncy);
                } else if (name.startsWith("bye.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.bye);
                } else if (name.startsWith("censored.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.censored);
                } else if (name.startsWith("chicken.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.chicken);
                } else if (name.startsWith("clown.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.clown);
                } else if (name.startsWith("cry.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.cry);
                } else if (name.startsWith("dead.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.dead);
                } else if (name.startsWith("devil.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.devil);
                } else if (name.startsWith("donno.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.donno);
                } else if (name.startsWith("fire.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.fire);
                } else if (name.startsWith("flowerface.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.flowerface);
                } else if (name.startsWith("frown.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.frown);
                } else if (name.startsWith("fuck.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.fuck);
                } else if (name.startsWith("good.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.good);
                } else if (name.startsWith("hehe.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.hehe);
                } else if (name.startsWith("hoho.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.hoho);
                } else if (name.startsWith("kill.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.kill);
                } else if (name.startsWith("kill2.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.kill2);
                } else if (name.startsWith("kiss.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.kiss);
                } else if (name.startsWith("love.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.love);
                } else if (name.startsWith("no.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.no);
                } else if (name.startsWith("offtopic.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.offtopic);
                } else if (name.startsWith("oh.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.oh);
                } else if (name.startsWith("photo.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.photo);
                } else if (name.startsWith("shocking.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.shocking);
                } else if (name.startsWith("slick.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.slick);
                } else if (name.startsWith("smile.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.smile);
                } else if (name.startsWith("sosad.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.sosad);
                } else if (name.startsWith("surprise.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.surprise);
                } else if (name.startsWith("tongue.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.tongue);
                } else if (name.startsWith("wink.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.wink);
                } else if (name.startsWith("wonder.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.wonder);
                } else if (name.startsWith("wonder2.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.wonder2);
                } else if (name.startsWith("yipes.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.yipes);
                } else if (name.startsWith("z.gif")) {
                    drawable = activity.getResources().getDrawable(R.drawable.z);
                } else {
                    // Any other "/faces/" name gets the not-found icon instead of null, so every
                    // "/faces/" source yields some image.
                    drawable = activity.getResources().getDrawable(R.drawable.icon_notfound);
                }
            }
            // Bounds span the intrinsic size but are moved up 8 pixels. A 20x20 image gets top -8
            // and bottom 12 instead of 0 and 20, which lifts it relative to the text line. A
            // drawable taken from the cache has its bounds set again here on every lookup.
            drawable.setBounds(new Rect(0, -8, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() - 8));
        }
        return drawable;
    }

    /**
     * The fragment whose getActivity() supplies Resources on each cache miss.
     */
    private StoryModeBeginPageFragmnet_ManualContent content;
    /**
     * Backing store for the cache, with source strings as keys and SoftReference values wrapping a
     * Drawable; it is reached only through synchronizedCache.
     */
    private WeakHashMap drawableCache;
    /**
     * Synchronized view over drawableCache, created once by getSynchronizedCache.
     */
    private Map synchronizedCache;
}
