package com.oblaria.archkg.Fragments;

/**
 * A screen that opens a topic picked in one of its lists.
 */
public interface TopicOpenListener {
    void openTopic(boolean incognito, boolean natureSelect, String topicId, String master, String title, int pages, int pos);
}
