package com.oblaria.archkg.core;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public final class ReplyDetail {

    private String author;
    private String time;
    private String id;
    private String avatarUrl;
    private String quoteOwner;
    private String body;
    private boolean highlighted;

    public final String getAuthor() {
        return author;
    }

    public final void setAuthor(String a) {
        author = a;
    }

    public final String getTime() {
        return time;
    }

    public final void setTime(String t) {
        time = t;
    }

    public final String getId() {
        return id;
    }

    public final void setId(String value) {
        id = value;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final void setAvatarUrl(String url) {
        avatarUrl = url;
    }

    public final String getQuoteOwner() {
        return quoteOwner;
    }

    public final void setQuoteOwner(String owner) {
        quoteOwner = owner;
    }

    public final String getBody() {
        return body;
    }

    public final void setBody(String body) {

        Document doc = Jsoup.parse(body);

        Elements quotes = doc.getElementsByTag("blockquote");
        quotes.tagName("busquote");

        this.body = doc.html();
    }

    public final void setHighlighted(String value) {
        if(value.equals("Y"))
            highlighted = true;
        else
            highlighted = false;
    }

    public final boolean isHighlighted() {
        return highlighted;
    }


}
