/*
 * Turns a JSON topic response into one self-contained HTML page for the fragment's web view.
 * onStart shows a loading asset. onSuccess builds a head whose styles use the given background
 * colour and the fragment's font size, passes the response to updateTopicHeader, and then adds one
 * block per message with its index, author link, quote link and date. Each body is sanitised and
 * deeply nested quotes are collapsed. Images may then be rewritten, the page is loaded with the
 * asset folder as its base, and a pending scroll is applied.
 */
package com.oblaria.archkg.Fragments;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;

final class TopicHtmlCallback extends AsyncHttpResponseHandler {
	/**
	 * Starts from jsoup's relaxed list, adds font and layout tags, allows style and class on every
	 * tag, and lifts the http/https protocol check on img src, so image sources are kept as
	 * written.
	 */
	private static final Whitelist BODY_WHITELIST = Whitelist.relaxed()
			.addTags("font", "span", "center", "hr")
			.addAttributes(":all", "style", "class")
			.addAttributes("font", "color", "face", "size")
			.removeProtocols("img", "src", "http", "https");

	private WebviewPagerFragment fragment;
	private String backgroundColor;

	// Escapes plain text for use in HTML content and quoted attribute values.
	private static String escapeHtml(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	TopicHtmlCallback(WebviewPagerFragment fragment, String backgroundColor) {
		this.fragment = fragment;
		this.backgroundColor = backgroundColor;
	}

	@Override
	public final void onRetry(int statusCode) {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		if (statusCode == 200) {
			if (responseBody.length > 0) {
				String result = new String(responseBody, Charset.defaultCharset());
				// A body starting with <!DOCTYPE is an HTML page rather than JSON and is not
				// rendered.
				if (!result.startsWith("<!DOCTYPE")) {
					// getPos returns the data-index of the block under a point near the
					// bottom-left of the viewport, which PositionPollRunnable reads. expand
					// replaces a collapsed wrapper's parent content with the wrapper's hidden
					// inner markup.
					String headerInline = "<head><meta name='viewport' content='width=device-width; initial-scale=1.0; " +
									"maximum-scale=1.0; user-scalable=0;'>" +
									"<style>" +
									"html,body{color:#fff;font:14px 'Noto' sans-serif;margin:0;width:100%;}" +
									"a{color:#26C6DA;}" +
									".blockOuter{padding:12px 6px 0 6px;}" +
									".blockOuter:last-child{padding-bottom:12px;}" +
									".blockInner{background:" + backgroundColor + ";}" +
									".top,.content{padding:8px;}" +
									".top{border-bottom:1px solid rgba(255,255,255,.1);-webkit-user-select:none;}" +
									".index{display:inline-block;width:44px;}" +
									".name{color:#fff;text-decoration:none;}" +
									".content{font-size:" + fragment.fontSize + "px;word-break:break-word;}" +
									".quote,.time{float:right}" +
									".quote{color:#fff;text-decoration:none;}" +
									".time{margin-right:16px;}" +
									"blockquote{border-left:1px solid rgba(255,255,255,.25);margin:0 0 12px 6px;padding-left:6px;}" +
									".collapsed:active,img.thumb.active{background:rgba(255,255,255,.25);border-radius:2px;}" +
									".collapsed{color:#A7FFEB;display:inline-block;padding:8px 16px;-webkit-user-select:none;}" +
									".collapsed>div{display:none}" +
									"img{max-width:98%;margin:1%;vertical-align:text-bottom;}" +
									"</style>" +
									"</head>" +
									"<body><script>function expand(" +
									"elem){" +
									"    elem.parentNode.innerHTML = elem.firstElementChild.innerHTML;" +
									"}" +
									"function getPos(){" +
									"   return document.elementFromPoint(2, window.innerHeight - 4).getAttribute('data-index');" +
									"}" +
									"</script><script src='scripts/jq_min.js'></script>";
					// An exception before loadDataWithBaseURL leaves the loading page showing.
					try {
						JSONObject responseObj = new JSONObject(result);
						fragment.updateTopicHeader(responseObj);
						JSONArray messages = responseObj.getJSONArray("messages");
						for (int i = 0; i < messages.length(); i++) {
							JSONObject thisReply = messages.getJSONObject(i);
							// Message_Date has the form /Date(millis)/; stripping the wrapper from
							// /Date(1500000000000)/ leaves 1500000000000 for the Date constructor.
							long time = new Long(thisReply.getString("Message_Date").replace("/Date(", "").replace(")/", ""));
							String date = new SimpleDateFormat("yyyy'/'MM'/'dd HH:mm").format(new Date(time));
							// Indexes continue across pages, e.g. firstIndex 26 and the third
							// message (i = 2) give #28.
							int index = fragment.firstIndex + i;
							// Authors marked M get one colour and every other value gets the
							// other.
							String indexDiv = "<span class='index' style='color:#" +
											(thisReply.getString("Author_Gender").equals("M") ? "4a99d0" : "de557a") +
											"'>#" + index + "</span>";
							// The link carries reply id, author name and index separated by ';'.
							// WebviewLinkClient splits on ';' and treats index 0 specially.
							// Escaping keeps quotes and ampersands from ending the attribute
							// early.
							String quoteBtn = "<a class='quote' href='archkg://quote/" + escapeHtml(thisReply.getString("Reply_ID")) + ';' +
											escapeHtml(thisReply.getString("Author_Name")) + ';' + index + "'>引用</a>";
							String usernameTag = "<a class='name' href='archkg://username/" +
											escapeHtml(thisReply.getString("Author_ID")) + "'>" +
											escapeHtml(thisReply.getString("Author_Name")) + "</a>";
							String topBlock = "<div class='top'>" + indexDiv + usernameTag + quoteBtn + "<span class='time'>" + date + "</span></div>";
							// The #0000A0 colour is rewritten to translucent white before
							// cleaning, so it reads on the dark background.
							String body = "<div class='content'>" +
											Jsoup.clean(thisReply.getString("Message_Body").replaceAll("#0000A0", "rgba(255,255,255,.6)"), BODY_WHITELIST) +
											"</div>";
							Document doc = Jsoup.parse(body);
							// Quotes nested three levels deep are collapsed behind an expand button.
							Element el = doc.select(".content>blockquote>div>blockquote>div>blockquote>div").first();
							if (el != null) {
								// Only the first match is changed: its content becomes a collapsed
								// button whose hidden child holds a copy of the original div, and
								// expand() puts that copy back.
								el.html("<div class='collapsed' onclick='expand(this)'><div>" + el.outerHtml() + "</div>展開</div>");
								body = doc.html();
							}
							headerInline += "<div class='blockOuter' data-index='" + index + "'><div class='blockInner'>" +
											topBlock + body + "</div></div>";
						}
						headerInline += "</body></html>";
						if (!fragment.loadImage) {
							headerInline = fragment.processImage(headerInline);
						}
						// The asset base URL lets the relative scripts/jq_min.js resolve to the
						// app's assets.
						fragment.webView.loadDataWithBaseURL("file:///android_asset/", headerInline, "text/html; charset=utf-8", "utf-8", null);
						// A demandPos of -1 means no scroll is pending.
						if (fragment.demandPos != -1) {
							fragment.scrollToPos();
						}
					} catch (Exception ignored) {
					}
				}
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}

	@Override
	public final void onStart() {
		fragment.webView.loadUrl("file:///android_asset/loading.html");
	}
}
