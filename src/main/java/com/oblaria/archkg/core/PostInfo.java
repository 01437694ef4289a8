/*
 * Holds one post's title, author, date, id, reply count and last-reply time. The id and last-reply
 * time are boxed Longs, so they stay null until they are set, while the reply count defaults to 0.
 */
package com.oblaria.archkg.core;

public final class PostInfo {


    private String title;
    private String author;
    private String date;
    private Long postId;
    private int replies;
    private Long lastReplyTime;

    public final String getTitle() {
        return title;
    }


    public final void setReplies(int replies) {
        this.replies = replies;
    }


    public final void setPostId(Long postId) {
        this.postId = postId;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final String getDate() {
        return date;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final Long getPostId() {
        return postId;
    }

    public final int getReplies() {
        return replies;
    }

    public final Long getLastReplyTime() {
        return lastReplyTime;
    }

    public final void setLastReplyTime(Long lastReplyTime) {
        this.lastReplyTime = lastReplyTime;
    }


}
