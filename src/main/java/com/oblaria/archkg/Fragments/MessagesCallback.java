/*
 * Host hooks for a selected item and a loaded message list.
 */
package com.oblaria.archkg.Fragments;

import java.util.ArrayList;

public interface MessagesCallback
{
	public void onItemSelected(int position, String url);
	public void onMessagesLoaded(ArrayList<String> messages);
}
