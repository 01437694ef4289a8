/*
 * Host callbacks for opening a thread, reporting the shown list and page, and refreshing.
 */
package com.oblaria.archkg.Fragments;

public interface TopicActions  {
	void loadThread(boolean isNotification, boolean load, String topicId, String topicCode, String topicType, int page, int loadingFrom);
	void openLink(String topicType, String page);
	void refresh();
}
