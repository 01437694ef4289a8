/*
 * Turns a smiley image path from post content into a shrunken Bitmap taken from the app's bundled
 * drawables. The constructor reads an integer shrink factor from the default shared preferences
 * once. getSmileyBitmap then strips the folder part of the path and picks a drawable by matching
 * the start of the rest against a fixed list of file names. It then divides the width and height
 * of the drawable's bitmap by the shrink factor. A path that matches nothing yields the not-found
 * icon rather than null, so callers get something to draw for unknown smileys.
 */
package com.oblaria.archkg.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import com.oblaria.archkgAlpha.R;

public final class SmileyLoader 
{
	/**
	 * Used only to reach resources and the default preferences; kept for the loader's lifetime.
	 */
	private Context context;
	/**
	 * Divisor applied to both bitmap dimensions; the initializer value is always overwritten in
	 * the constructor.
	 */
	private int scale = 2;
	
	public SmileyLoader(Context context){
		this.context = context;
		
		 //preference
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
	  
	    // Read with getInt, so the stored preference must be an int; a value of another type under
	    // this key makes getInt throw ClassCastException. A missing key gives 2.
	    int iconScale = prefs.getInt("prefIconScale", 2);
	    // A stored 0 would make the later division throw ArithmeticException, so it is mapped to
	    // the default 2. Other values, including negative ones, are used as stored.
	    if (iconScale == 0)
	    {//default setting
	    	iconScale = 2;
	    }
	    this.scale = iconScale;
		
	}
	
	/**
	 * url must be non-null; a null argument throws NullPointerException at the replace call. Each
	 * call loads and scales a fresh bitmap, with no caching inside this class.
	 */
	public final Bitmap getSmileyBitmap(String url)
	{
		Drawable d;
		// Removes every occurrence of "/faces/", so "/faces/lomore/hehe.gif" becomes
		// "lomore/hehe.gif" and "/faces/hehe.gif" becomes "hehe.gif".
		url = url.replace("/faces/", "");
		// Matching is by prefix and the first matching branch wins, so trailing text after the
		// file name, such as a query string, still matches. A lomore name matches only when its
		// folder prefix is present, because "lomore/hehe.gif" does not start with "hehe.gif". Any
		// unlisted name reaches the final else and gets icon_notfound.
		if (url.startsWith("lomore/@.gif"))
			d = this.context.getResources().getDrawable(R.drawable.lomore_a_a);
		else if (url.startsWith("lomore/369.gif"))
			d = this.context.getResources().getDrawable(R.drawable.lomore_a369);
		else if (url.startsWith("lomore/angry.gif"))
			d = this.context.getResources().getDrawable(R.drawable.lomore_angry);
		else if (url.startsWith("lomore/biggrin.gif"))
			d = this.context.getResources().getDrawable(R.drawable.lomore_biggrin);
		else if (url.startsWith("lomore/bouncer.gif"))
			d = this.context.getResources().getDrawable(R.drawable.lomore_bouncer);
		else if (url.startsWith("lomore/diu.gif"))
			d = this.context.getResources().getDrawable(R.drawable.lomore_diu);
		else if (url.startsWith("lomore/flowerface.gif"))
			d = this.context.getResources().getDrawable(R.drawable.lomore_flowerface);
		else if (url.startsWith("lomore/good.gif"))
			d = this.context.getResources().getDrawable(R.drawable.lomore_good);
		else if (url.startsWith("lomore/hehe.gif"))
			d = this.context.getResources().getDrawable(R.drawable.lomore_hehe);
		else if (url.startsWith("lomore/hi.gif"))
			d = this.context.getResources().getDrawable(R.drawable.lomore_hi);
		else if (url.startsWith("lomore/hoho.gif"))
			d = this.context.getResources().getDrawable(R.drawable.lomore_hoho);
		else if (url.startsWith("lomore/kill.gif"))
			d = this.context.getResources().getDrawable(R.drawable.lomore_kill);
		else if (url.startsWith("lomore/love.gif"))
			d = this.context.getResources().getDrawable(R.drawable.lomore_love);
		else if (url.startsWith("lomore/offtopic.gif"))
			d = this.context.getResources().getDrawable(R.drawable.lomore_offtopic);
		else if (url.startsWith("lomore/oh.gif"))
			d = this.context.getResources().getDrawable(R.drawable.lomore_oh);
		else if (url.startsWith("lomore/shocking.gif"))
			d = this.context.getResources().getDrawable(R.drawable.lomore_shocking);
		else if (url.startsWith("lomore/sosad.gif"))
			d = this.context.getResources().getDrawable(R.drawable.lomore_sosad);
		else if (url.startsWith("lomore/tongue.gif"))
			d = this.context.getResources().getDrawable(R.drawable.lomore_tongue);
		else if (url.startsWith("lomore/wonder2.gif"))
			d = this.context.getResources().getDrawable(R.drawable.lomore_wonder2);
		else if (url.startsWith("lomore/yipes.gif"))
			d = this.context.getResources().getDrawable(R.drawable.lomore_yipes);
		else if (url.startsWith("@.gif"))
			d = this.context.getResources().getDrawable(R.drawable.a_a);
		else if (url.startsWith("369.gif"))
			d = this.context.getResources().getDrawable(R.drawable.a369);
		else if (url.startsWith("adore.gif"))
			d = this.context.getResources().getDrawable(R.drawable.adore);
		else if (url.startsWith("agree.gif"))
			d = this.context.getResources().getDrawable(R.drawable.agree);
		else if (url.startsWith("angel.gif"))
			d = this.context.getResources().getDrawable(R.drawable.angel);
		else if (url.startsWith("angry.gif"))
			d = this.context.getResources().getDrawable(R.drawable.angry);
		else if (url.startsWith("ass.gif"))
			d = this.context.getResources().getDrawable(R.drawable.ass);
		else if (url.startsWith("banghead.gif"))
			d = this.context.getResources().getDrawable(R.drawable.banghead);
		else if (url.startsWith("biggrin.gif"))
			d = this.context.getResources().getDrawable(R.drawable.biggrin);
		else if (url.startsWith("bomb.gif"))
			d = this.context.getResources().getDrawable(R.drawable.bomb);
		else if (url.startsWith("bouncer.gif"))
			d = this.context.getResources().getDrawable(R.drawable.bouncer);
		else if (url.startsWith("bouncy.gif"))
			d = this.context.getResources().getDrawable(R.drawable.bouncy);
		else if (url.startsWith("bye.gif"))
			d = this.context.getResources().getDrawable(R.drawable.bye);
		else if (url.startsWith("censored.gif"))
			d = this.context.getResources().getDrawable(R.drawable.censored);
		else if (url.startsWith("chicken.gif"))
			d = this.context.getResources().getDrawable(R.drawable.chicken);
		else if (url.startsWith("clown.gif"))
			d = this.context.getResources().getDrawable(R.drawable.clown);
		else if (url.startsWith("cry.gif"))
			d = this.context.getResources().getDrawable(R.drawable.cry);
		else if (url.startsWith("dead.gif"))
			d = this.context.getResources().getDrawable(R.drawable.dead);
		else if (url.startsWith("devil.gif"))
			d = this.context.getResources().getDrawable(R.drawable.devil);
		else if (url.startsWith("donno.gif"))
			d = this.context.getResources().getDrawable(R.drawable.donno);
		else if (url.startsWith("fire.gif"))
			d = this.context.getResources().getDrawable(R.drawable.fire);
		else if (url.startsWith("flowerface.gif"))
			d = this.context.getResources().getDrawable(R.drawable.flowerface);
		else if (url.startsWith("frown.gif"))
			d = this.context.getResources().getDrawable(R.drawable.frown);
		else if (url.startsWith("fuck.gif"))
			d = this.context.getResources().getDrawable(R.drawable.fuck);
		else if (url.startsWith("good.gif"))
			d = this.context.getResources().getDrawable(R.drawable.good);
		else if (url.startsWith("hehe.gif"))
			d = this.context.getResources().getDrawable(R.drawable.hehe);
		else if (url.startsWith("hoho.gif"))
			d = this.context.getResources().getDrawable(R.drawable.hoho);
		else if (url.startsWith("kill.gif"))
			d = this.context.getResources().getDrawable(R.drawable.kill);
		else if (url.startsWith("kill2.gif"))
			d = this.context.getResources().getDrawable(R.drawable.kill2);
		else if (url.startsWith("kiss.gif"))
			d = this.context.getResources().getDrawable(R.drawable.kiss);
		else if (url.startsWith("love.gif"))
			d = this.context.getResources().getDrawable(R.drawable.love);
		else if (url.startsWith("no.gif"))
			d = this.context.getResources().getDrawable(R.drawable.no);
		else if (url.startsWith("offtopic.gif"))
			d = this.context.getResources().getDrawable(R.drawable.offtopic);
		else if (url.startsWith("oh.gif"))
			d = this.context.getResources().getDrawable(R.drawable.oh);
		else if (url.startsWith("photo.gif"))
			d = this.context.getResources().getDrawable(R.drawable.photo);
		else if (url.startsWith("shocking.gif"))
			d = this.context.getResources().getDrawable(R.drawable.shocking);
		else if (url.startsWith("slick.gif"))
			d = this.context.getResources().getDrawable(R.drawable.slick);
		else if (url.startsWith("smile.gif"))
			d = this.context.getResources().getDrawable(R.drawable.smile);
		else if (url.startsWith("sosad.gif"))
			d = this.context.getResources().getDrawable(R.drawable.sosad);
		else if (url.startsWith("surprise.gif"))
			d = this.context.getResources().getDrawable(R.drawable.surprise);
		else if (url.startsWith("tongue.gif"))
			d = this.context.getResources().getDrawable(R.drawable.tongue);
		else if (url.startsWith("wink.gif"))
			d = this.context.getResources().getDrawable(R.drawable.wink);
		else if (url.startsWith("wonder.gif"))
			d = this.context.getResources().getDrawable(R.drawable.wonder);
		else if (url.startsWith("wonder2.gif"))
			d = this.context.getResources().getDrawable(R.drawable.wonder2);
		else if (url.startsWith("yipes.gif"))
			d = this.context.getResources().getDrawable(R.drawable.yipes);
		else if (url.startsWith("z.gif"))
			d = this.context.getResources().getDrawable(R.drawable.z);
		else
			d = this.context.getResources().getDrawable(R.drawable.icon_notfound);
		
		// The cast assumes that every listed drawable, including the not-found icon, is
		// bitmap-backed. Any other Drawable type throws ClassCastException here.
		BitmapDrawable bd = (BitmapDrawable)d;
		Bitmap b = bd.getBitmap();
		int width = b.getWidth();
		int height = b.getHeight();
		// Integer division: with scale 2 a 40x30 image becomes 20x15, and with scale 3 a width of
		// 40 becomes 13. createScaledBitmap needs both results to be positive, so a factor larger
		// than either side throws IllegalArgumentException. Passing true turns on filtering when
		// shrinking.
		b = Bitmap.createScaledBitmap(b, width/this.scale, height/this.scale, true);

		return b;
	}
		
}
