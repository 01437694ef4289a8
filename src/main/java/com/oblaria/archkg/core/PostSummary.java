/*
 * Holds one history entry: a topic's id, author and title, when it was recorded, and the page and
 * position last seen in it. The two int position fields default to 0 and the boxed archive time
 * stays null until set.
 */
package com.oblaria.archkg.core;

/**
 * A row of the reading history.
 */
public final class PostSummary {

    /**
     * A boxed Long, so it is null until setArchiveTime is called.
     */
    private Long archiveTime;
    private String topicId;
    private String author;
    private String title;
    private int lastSeenPage;

    public final String getTopicId() {
        return topicId;
    }

    public final void setLastSeenPage(int lastSeenPage) {

        this.lastSeenPage = lastSeenPage;
    }

    public final void setArchiveTime(Long archiveTime) {
        this.archiveTime = archiveTime;
    }

    public final void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public final String getAuthor() {
        return author;
    }

    private int lastSeenPos;

    public final void setLastSeenPos(int lastSeenPos) {

        this.lastSeenPos = lastSeenPos;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final Long getArchiveTime() {
        return archiveTime;
    }

    public final int getLastSeenPage() {
        return lastSeenPage;
    }

    public final int getLastSeenPos() {
        return lastSeenPos;
    }

}
