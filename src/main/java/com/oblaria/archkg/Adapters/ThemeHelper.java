/*
 * Derives per-screen theme resources and colors from two preference stores. getThemeBackground
 * turns the theme name saved in the default preferences into a background drawable id, or into one
 * of two sentinels: 0 for "classic" and 1024 for any unlisted name. Callers pass that value to
 * getFabColor, getRecentBarColor and getDrawerColor. These map it to a color resource, or, for a
 * customized theme, to a color saved in the private theme store. Most of the other getters read
 * only the private store and pick keys by activity class name; only "MainActivity" and
 * "ViewTopicActivity" have keys, and other names get fallbacks.
 */
package com.oblaria.archkg.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;

import com.oblaria.archkgAlpha.R;

import java.util.Calendar;

public final class ThemeHelper
{
	private Activity activity;
	/**
	 * Private file holding the custom colors and gradient flags. The theme choice itself is not
	 * kept here; getThemeBackground reads it from the default preferences.
	 */
	private SharedPreferences prefs;
	
	public ThemeHelper(Activity activity)
	{
		this.activity = activity;
		this.prefs = this.activity.getSharedPreferences("arcHKGTheme", Context.MODE_PRIVATE);
	}
	
	/**
	 * Returns a background drawable id, 0 for "classic", or 1024 for any theme name not listed,
	 * with "AUTO" as the default when nothing is saved.
	 */
	public final int getThemeBackground()
	{
		int resId = R.drawable.appbg_mood_mon;
		 
	    // This local shadows the field and reads the default preference file, not the theme file.
	    SharedPreferences prefs = 
	      PreferenceManager.getDefaultSharedPreferences(this.activity);
	    String theme = prefs.getString("prefTheme", "AUTO");
	    
	    if (theme.equals("AUTO")){
	    	Calendar calendar = Calendar.getInstance();
		    
		    // Under AUTO, each weekday picks the drawable named after the following day: Sunday
		    // gives appbg_mood_mon and Friday gives appbg_mood_sat. Saturday, the only DAY_OF_WEEK
		    // value left, falls to default and gives appbg_mood_sun. Calendar.getInstance uses the
		    // device's default time zone.
		    switch (calendar.get(Calendar.DAY_OF_WEEK)){
		    case Calendar.SUNDAY:
		    	resId = R.drawable.appbg_mood_mon;
		    	break;
		    case Calendar.MONDAY:
		    	resId = R.drawable.appbg_mood_tue;
		    	break;
		    case Calendar.TUESDAY:
		    	resId = R.drawable.appbg_mood_wed;
		    	break;
		    case Calendar.WEDNESDAY:
		    	resId = R.drawable.appbg_mood_thu;
		    	break;
		    case Calendar.THURSDAY:
		    	resId = R.drawable.appbg_mood_fri;
		    	break;
		    case Calendar.FRIDAY:
		    	resId = R.drawable.appbg_mood_sat;
		    	break;
		    default:
		    	resId = R.drawable.appbg_mood_sun;
		        break;
		    }
	    }else if (theme.equals("red")){
	    	resId = R.drawable.appbg_mood_sun;
	    }else if (theme.equals("blue")){
	    	resId = R.drawable.appbg_mood_fri;
	    }else if (theme.equals("orange")){
	    	resId = R.drawable.appbg_mood_mon;
	    }else if (theme.equals("yellow")){
	    	resId = R.drawable.appbg_mood_tue;
	    }else if (theme.equals("purple")){
	    	resId = R.drawable.appbg_mood_sat;
	    }else if (theme.equals("green")){
	    	resId = R.drawable.appbg_mood_wed;
	    }else if (theme.equals("cyan")){
	    	resId = R.drawable.appbg_mood_thu;
	    }else if (theme.equals("black")){
	    	resId = R.drawable.appbg_mood_black;//black
	    }else if (theme.equals("classic")){
	    	// The color getters match 0 and 1024 as switch cases, so these sentinels must stay
	    	// distinct from the drawable ids above.
	    	resId = 0;//default
	    }else{
	    	resId = 1024;//customizable
	    }
	    
		return resId;
	}
	
	/**
	 * Maps getThemeBackground's result to a button color. Any value without a case yields 0, which
	 * as a color int is fully transparent.
	 */
	public final int getFabColor(int themeBg)
	{
		int color = 0;

		switch (themeBg){
		case R.drawable.appbg_mood_sun: 
			color = this.activity.getResources().getColor(R.color.fab_sun);
			break;
		case R.drawable.appbg_mood_fri: 
			color = this.activity.getResources().getColor(R.color.fab_fri);
			break;
		case R.drawable.appbg_mood_mon: 
			color = this.activity.getResources().getColor(R.color.fab_mon);
			break;
		case R.drawable.appbg_mood_tue: 
			color = this.activity.getResources().getColor(R.color.fab_tue);
			break;
		case R.drawable.appbg_mood_sat: 
			color = this.activity.getResources().getColor(R.color.fab_sat);
			break;
		case R.drawable.appbg_mood_wed: 
			color = this.activity.getResources().getColor(R.color.fab_wed);
			break;
		case R.drawable.appbg_mood_thu: 
			color = this.activity.getResources().getColor(R.color.fab_thu);
			break;
		case R.drawable.appbg_mood_black: 
			color = this.activity.getResources().getColor(R.color.fab_black);
			break;
		case 0://default
			color = this.activity.getResources().getColor(R.color.fab_default);
			break;
		case 1024: //customized theme
			// Gives 0 when the custom color was never saved.
			color = this.prefs.getInt("viewPost_fab_color", 0);
			break;
		}

		return color;
	}
	
	/**
	 * Unlike getFabColor, this treats every unlisted value, not just 1024, as a customized theme.
	 */
	public final int getRecentBarColor(int themeBg, String activityClassName)
	{
		int recentBarColor = 0;

		switch (themeBg){
		case R.drawable.appbg_mood_sun: 
			recentBarColor = this.activity.getResources().getColor(R.color.recentBar_sun);
			break;
		case R.drawable.appbg_mood_fri: 
			recentBarColor = this.activity.getResources().getColor(R.color.recentBar_fri);
			break;
		case R.drawable.appbg_mood_mon: 
			recentBarColor = this.activity.getResources().getColor(R.color.recentBar_mon);
			break;
		case R.drawable.appbg_mood_tue: 
			recentBarColor = this.activity.getResources().getColor(R.color.recentBar_tue);
			break;
		case R.drawable.appbg_mood_sat: 
			recentBarColor = this.activity.getResources().getColor(R.color.recentBar_sat);
			break;
		case R.drawable.appbg_mood_wed: 
			recentBarColor = this.activity.getResources().getColor(R.color.recentBar_wed);
			break;
		case R.drawable.appbg_mood_thu: 
			recentBarColor = this.activity.getResources().getColor(R.color.recentBar_thu);
			break;
		case R.drawable.appbg_mood_black: 
			recentBarColor = this.activity.getResources().getColor(R.color.recentBar_black);
			break;
		case 0://default
			recentBarColor = this.activity.getResources().getColor(R.color.recentBar_default);
			break;
		default: //customized theme
			// Keys are kept per screen; a name other than the two checked here leaves the color at
			// 0.
			if (activityClassName.equals("MainActivity")){
				recentBarColor = this.prefs.getInt("topiclist_recentBar_color", 0);
			}else if (activityClassName.equals("ViewTopicActivity")){
				recentBarColor = this.prefs.getInt("viewPost_recentBar_color", 0);
			}
			break;
		}

		return recentBarColor;
	}
	
	/**
	 * Does not depend on the theme choice. For the two known screens, the saved color always
	 * replaces the primaryOld resource color, and an unset key gives 0. Other names keep
	 * primaryOld.
	 */
	public final Drawable getToolbarDrawable(String activityClassName)
	{
		ColorDrawable toolbarDrawable = new ColorDrawable();
		int colorToolbar = this.activity.getResources().getColor(R.color.primaryOld);
		
		if (activityClassName.equals("MainActivity")){
			colorToolbar = this.prefs.getInt("topiclist_toolbar_color", 0);
		}else if (activityClassName.equals("ViewTopicActivity")){
			colorToolbar = this.prefs.getInt("viewPost_toolbar_color", 0);
		}

		toolbarDrawable.setColor(colorToolbar);
		
		return toolbarDrawable;
	}
	
	public final int getDrawerColor(int themeBg, String activityClassName)
	{
		int drawerColor = 0;

		switch (themeBg){
		case R.drawable.appbg_mood_sun: 
			drawerColor = this.activity.getResources().getColor(R.color.drawer_sun);
			break;
		case R.drawable.appbg_mood_fri: 
			drawerColor = this.activity.getResources().getColor(R.color.drawer_fri);
			break;
		case R.drawable.appbg_mood_mon: 
			drawerColor = this.activity.getResources().getColor(R.color.drawer_mon);
			break;
		case R.drawable.appbg_mood_tue: 
			drawerColor = this.activity.getResources().getColor(R.color.drawer_tue);
			break;
		case R.drawable.appbg_mood_sat: 
			drawerColor = this.activity.getResources().getColor(R.color.drawer_sat);
			break;
		case R.drawable.appbg_mood_wed: 
			drawerColor = this.activity.getResources().getColor(R.color.drawer_wed);
			break;
		case R.drawable.appbg_mood_thu: 
			drawerColor = this.activity.getResources().getColor(R.color.drawer_thu);
			break;
		case R.drawable.appbg_mood_black: 
			drawerColor = this.activity.getResources().getColor(R.color.drawer_black);
			break;
		case 0://default
			drawerColor = this.activity.getResources().getColor(R.color.drawer_default);
			break;
		// Only "MainActivity" has a custom drawer key, so every other screen gets 0 under a
		// customized theme.
		default: //customized theme
			if (activityClassName.equals("MainActivity")){
				drawerColor = this.prefs.getInt("topiclist_navigationDrawer_color", 0);
			}
			break;
		}

		return drawerColor;
	}
	
	public final Drawable getTitleStripDrawable()
	{
		ColorDrawable stripDrawable = new ColorDrawable();
		// Not keyed by screen; an unset color gives a transparent strip.
		int colorstrip = this.prefs.getInt("viewPost_titleStrip_color", 0);
		stripDrawable.setColor(colorstrip);
		
		return stripDrawable;
	}
	
	/**
	 * For the two known screens, a saved flag chooses between a two-color gradient and a solid
	 * color. Other names get the primary_darkOld color resource.
	 */
	public final Drawable getBackgroundDrawable(String activityClassName)
	{
		Drawable backgroundDrawable = this.activity.getResources().getDrawable(R.color.primary_darkOld);

		if (activityClassName.equals("MainActivity")){
			int colorUp,colorDown;
			if (this.prefs.getBoolean("topiclist_gradiant_bg", false)){
				colorUp = this.prefs.getInt("topiclist_gradiant_color_up", 0);
				colorDown = this.prefs.getInt("topiclist_gradiant_color_down", 0);
				// mutate() gives this drawable its own state, so setting its colors does not
				// change other uses of the shared placeholder resource.
				backgroundDrawable = (GradientDrawable) this.activity.getResources().getDrawable(R.drawable.appbg_gradient_placeholder).mutate();
				// colorDown is the gradient's start color and colorUp its end color, along the
				// placeholder's orientation.
				int[] backgroundColors = {colorDown, colorUp};
				((GradientDrawable)backgroundDrawable).setColors(backgroundColors);	    	
			}else{
				int colorSolid = this.prefs.getInt("topiclist_gradiant_color_solid", 0);
				backgroundDrawable = new ColorDrawable();
				((ColorDrawable)backgroundDrawable).setColor(colorSolid);
			}
		}else if (activityClassName.equals("ViewTopicActivity")){
			int colorUp,colorDown;
			if (this.prefs.getBoolean("viewPost_gradiant_bg", false)){
				colorUp = this.prefs.getInt("viewPost_gradiant_color_up", 0);
				colorDown = this.prefs.getInt("viewPost_gradiant_color_down", 0);
				backgroundDrawable = (GradientDrawable) this.activity.getResources().getDrawable(R.drawable.appbg_gradient_placeholder).mutate();
				int[] backgroundColors = {colorDown, colorUp};
				((GradientDrawable)backgroundDrawable).setColors(backgroundColors);
			}else{
				int colorSolid = this.prefs.getInt("viewPost_gradiant_color_solid", 0);
				backgroundDrawable = new ColorDrawable();
				((ColorDrawable)backgroundDrawable).setColor(colorSolid);
			}
		}
		
		return backgroundDrawable;
	}
	
	/**
	 * Returns 0 for screens other than the two known names, or when the color was never saved.
	 */
	public final int getStatusBarColor(String activityClassName)
	{
		int colorStatusBar = 0;
		
		if (activityClassName.equals("MainActivity")){
			colorStatusBar = this.prefs.getInt("topiclist_statusBar_color", 0);
		}else if (activityClassName.equals("ViewTopicActivity")){
			colorStatusBar = this.prefs.getInt("viewPost_statusBar_color", 0);
		}
		
		return colorStatusBar;
	}
    
}
