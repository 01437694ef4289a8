/*
 * Holds the four text views of one history row so the adapter can fill them after inflating.
 */
package com.oblaria.archkg.Adapters;

import android.widget.TextView;

final class HistoryViewHolder 
{
	TextView title;
	TextView author;
	TextView pages;
	TextView lastSeen;
	
	public HistoryViewHolder(HistoryAdapter adapter, TextView title,
			TextView author, TextView pages, TextView lastSeen) 
	{
		this.title = title;
		this.author = author;
		this.pages = pages;
		this.lastSeen = lastSeen;
	}
	
}
