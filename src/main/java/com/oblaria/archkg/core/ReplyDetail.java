/*
 * Holds one reply's id, author details, date, body HTML and blocked flag. The body is rewritten as
 * it is set: Jsoup parses it, renames every blockquote element to busquote, and stores the
 * serialized document.
 */
package com.oblaria.archkg.core;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public final class ReplyDetail {

    private String replyId;
    private String authorName;
    private String authorId;
    private String gender;
    private String date;
    private String body;
    private boolean blocked;

    public final String getReplyId() {
        return replyId;
    }

    public final void setReplyId(String id) {
        replyId = id;
    }

    public final String getAuthorName() {
        return authorName;
    }

    public final void setAuthorName(String name) {
        authorName = name;
    }

    public final String getAuthorId() {
        return authorId;
    }

    public final void setAuthorId(String value) {
        authorId = value;
    }

    public final String getGender() {
        return gender;
    }

    public final void setGender(String value) {
        gender = value;
    }

    public final String getDate() {
        return date;
    }

    public final void setDate(String value) {
        date = value;
    }

    public final String getBody() {
        return body;
    }

    public final void setBody(String body) {

        // Jsoup.parse wraps fragments in a full html/head/body document, so the stored body is the
        // whole serialized document and not the original fragment.
        Document doc = Jsoup.parse(body);

        Elements quotes = doc.getElementsByTag("blockquote");
        // Renaming the elements keeps their attributes and children; only the tag name changes.
        quotes.tagName("busquote");

        this.body = doc.html();
    }

    public final void setBlocked(String value) {
        // Only the exact string "Y" counts as blocked, and a null value throws here.
        if(value.equals("Y"))
            blocked = true;
        else
            blocked = false;
    }

    public final boolean isBlocked() {
        return blocked;
    }


}
