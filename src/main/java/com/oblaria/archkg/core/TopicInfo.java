/*
 * Plain mutable holder for a topic header's five values, each stored as text and reached through a
 * getter and setter pair. Nothing here parses or checks the values, so callers convert replies and
 * pages themselves.
 */
package com.oblaria.archkg.core;

/**
 * A topic's header as newView.aspx gives it. Replies and pages hold integer text.
 */
public final class TopicInfo {

    /**
     * Every field starts null, and its getter returns null until the matching setter runs.
     */
    private String title;
    private String replies;
    private String ratingGood;
    private String ratingBad;
    private String pages;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getReplies() {
        return replies;
    }

    public final void setReplies(String replies) {
        this.replies = replies;
    }

    public final String getRatingGood() {
        return ratingGood;
    }

    public final void setRatingGood(String ratingGood) {
        this.ratingGood = ratingGood;
    }

    public final String getRatingBad() {
        return ratingBad;
    }

    public final void setRatingBad(String ratingBad) {
        this.ratingBad = ratingBad;
    }

    public final String getPages() {
        return pages;
    }

    public final void setPages(String pages) {
        this.pages = pages;
    }
}
