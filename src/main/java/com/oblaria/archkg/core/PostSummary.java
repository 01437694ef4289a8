package com.oblaria.archkg.core;

public final class PostSummary {

    private Long postId;
    private String subject;
    private String author;
    private String lastReply;
    private int replies;

    public final String getSubject() {
        return subject;
    }

    public final void setReplies(int replies) {

        this.replies = replies;
    }

    public final void setPostId(Long postId) {
        this.postId = postId;
    }

    public final void setSubject(String subject) {
        this.subject = subject;
    }

    public final String getAuthor() {
        return author;
    }

    private int views;

    public final void setViews(int views) {

        this.views = views;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final String getLastReply() {
        return lastReply;
    }

    public final void setLastReply(String lastReply) {
        this.lastReply = lastReply;
    }

    public final Long getPostId() {
        return postId;
    }

    public final int getReplies() {
        return replies;
    }

    public final int getViews() {
        return views;
    }

}
