package com.oblaria.archkg.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.oblaria.archkg.Adapters.SmileyLoader;
import com.oblaria.archkg.WebViewTopicActivity;
import com.oblaria.archkg.core.TopicInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.Timer;
import java.util.regex.Pattern;

/**
 * One page of a topic in web mode: the page's replies as an HTML document in a WebView. The
 * position the page is read at is polled from the page's script.
 */
public final class WebviewPagerFragment extends Fragment {
    private static final Pattern PICTURE = Pattern.compile("(?i)\\.(png|jpe?g|gif|bmp)(\\?.*)?$");
    WebView webView;
    Timer positionUpdateTimer;
    SmileyLoader iconResolver;
    String postId;
    int currentPage;
    int fontSize;
    boolean loadImage = true;
    /** The reply to scroll to once the page is shown; -1 for none. */
    int demandPos = -1;
    /** The position within the page, as normal mode counts it from firstIndex. */
    private int viewPosition;
    /** The number of the page's first reply: #0 on page 0, n*25+1 on page n. */
    int firstIndex;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        postId = args.getString("topicId");
        currentPage = args.getInt("page");
        demandPos = args.getInt("demandPos", -1);
        firstIndex = currentPage == 0 ? 0 : currentPage * 25 + 1;
        fontSize = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("prefFontSize", 14);
        iconResolver = new SmileyLoader(getActivity());
        webView = new WebView(getActivity());
        webView.setBackgroundColor(0xFF263238);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebviewLinkClient(this));
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onPosition(String dataIndex) {
                if (dataIndex != null && dataIndex.matches("\\d+")) {
                    viewPosition = Integer.parseInt(dataIndex) - firstIndex;
                }
            }
        }, "android");
        // A cancelled timer takes no more tasks, so a view made again gets a new one.
        positionUpdateTimer = new Timer();
        positionUpdateTimer.schedule(new PositionPollTask(this), 1000L, 1000L);
        // The same range as the reply pages: page 0 holds #0 to #25, page n starts at n*25+1.
        RequestParams params = new RequestParams();
        params.put("filtermode", "N");
        params.put("user_id", getActivity().getSharedPreferences("ArcHKGAccPref", Context.MODE_PRIVATE).getString("PrimaryUid", "0"));
        params.put("message", postId);
        params.put("sensormode", "N");
        params.put("returntype", "json");
        params.put("limit", currentPage == 0 ? 26 : 25);
        params.put("start", firstIndex);
        new AsyncHttpClient().post("http://android-1-1.hkgolden.com/newView.aspx", params,
                new TopicHtmlCallback(this, "#37474F"));
        return webView;
    }

    @Override
    public final void onDestroyView() {
        positionUpdateTimer.cancel();
        super.onDestroyView();
    }

    /** The position of the reply at the bottom of the page, as the page's script last reported it. */
    public final int getViewPosition() {
        return viewPosition;
    }

    final boolean isImgUrl(String url) {
        return PICTURE.matcher(url).find();
    }

    final void updateTopicHeader(JSONObject response) throws JSONException {
        TopicInfo info = new TopicInfo();
        info.setTitle(response.getString("Message_Title"));
        info.setReplies(response.getString("Total_Replies"));
        info.setRatingGood(response.getString("Rating_Good"));
        info.setRatingBad(response.getString("Rating_Bad"));
        info.setPages(response.getString("Total_Pages").equals("0") ? "1" : response.getString("Total_Pages"));
        ((WebViewTopicActivity) getActivity()).showTopicInfo(info);
    }

    /** Replaces pictures from the network with links to them, which open in the image viewer. */
    final String processImage(String html) {
        Document document = Jsoup.parse(html);
        for (Element image : document.select("img[src^=http]")) {
            image.replaceWith(new Element("a").attr("href", image.attr("src")).text("[圖片]"));
        }
        return document.outerHtml();
    }

    final void scrollToPos() {
        webView.loadUrl("javascript:document.querySelector(\"[data-index='" + (demandPos + firstIndex) + "']\").scrollIntoView()");
    }
}
