/*
 * Fetches a forum user's profile pages with Jsoup and reports through the activity's handler,
 * which ProfileLoadHandler serves. Codes 101, 102 and 103 are sent before each step, and a final
 * message carries the extracted fragments plus both full pages; any exception sends 500 instead.
 * Both fetches block, so run() has to run off the main thread.
 */
package com.oblaria.archkg;

import android.os.Bundle;
import android.os.Message;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

final class ProfileLoader implements Runnable
{
    private String userId;
    private ProfileActivity activity;

    ProfileLoader(ProfileActivity activity, String userId)
    {
        this.activity = activity;
        this.userId = userId;
    }

    public final void run()
    {
        try
        {
            this.activity.handler.sendEmptyMessage(101);
            Document openPostDocument = 
            		Jsoup.connect("http://forum14.hkgolden.com/ProfilePage.aspx?userid=" + this.userId + "&type=history&page=1&yearFilter=1&filterType=owner&sensormode=Y").timeout(10000).get();
            this.activity.handler.sendEmptyMessage(102);
            Document recordDocument = 
            		Jsoup.connect("http://forum14.hkgolden.com/ProfilePage.aspx?userid=" + this.userId + "&type=history&page=1&yearFilter=1&filterType=all&sensormode=Y").timeout(10000).get();
            this.activity.handler.sendEmptyMessage(103);
            // These selectors follow the page's exact table layout; if the markup changes, the
            // selections come back empty and the bundle gets empty text rather than an error.
            Elements profilePicElements = openPostDocument.select("#ctl00_ContentPlaceHolder1_ProfileForm > table:nth-child(1) > tbody > tr > td > table > tbody > tr:nth-child(4) > td > table > tbody > tr > td:nth-child(1) > table > tbody > tr:nth-child(2) > td:nth-child(2) > table > tbody > tr > td");
            Elements nicknameElements = openPostDocument.select("#ctl00_ContentPlaceHolder1_lb_nickname");
            Elements sexElements = openPostDocument.select("#ctl00_ContentPlaceHolder1_lb_sex > font");
            Elements joinDateElements = openPostDocument.select("#ctl00_ContentPlaceHolder1_lb_joindate");
            Elements giftElements = openPostDocument.select("#ctl00_ContentPlaceHolder1_pd1 > tbody > tr:nth-child(6) > td > table > tbody > tr > td:nth-child(2) > span");
            // A new Message has what 0, which ProfileLoadHandler treats as the data message.
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("proPicResp", profilePicElements.html());
            bundle.putString("username", nicknameElements.html());
            bundle.putString("joindate", joinDateElements.html());
            bundle.putString("giftResp", giftElements.html());
            // isMale is true only when the sex element's HTML equals that exact string.
            bundle.putBoolean("isMale", sexElements.html().equals("男User"));
            bundle.putString("openPostResp", openPostDocument.html());
            bundle.putString("lmRecordResp", recordDocument.html());
            message.setData(bundle);
            this.activity.handler.sendMessage(message);
        }
        catch (Exception e)
        {
        	e.printStackTrace();
            this.activity.handler.sendEmptyMessage(500);
        }
    }
}
