/*
 * Binds a list of PostSummary entries to history rows, each showing title, author, last-seen page
 * and how long ago the entry was archived. getView inflates a row, wraps its text views in a
 * HistoryViewHolder stored as the row tag, and formats the time with getDateOrTime.
 */
package com.oblaria.archkg.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblaria.archkg.core.PostSummary;
import com.oblaria.archkgAlpha.R;

import java.util.ArrayList;

public final class HistoryAdapter extends BaseAdapter 
{
	private Activity activity;
	private LayoutInflater inflater;

	private ArrayList<PostSummary> items = new ArrayList<PostSummary>();
	
	public HistoryAdapter(Activity activity, ArrayList<PostSummary> items)
	{
		this.activity = activity;
		this.inflater = this.activity.getLayoutInflater();
		this.items = items;
	}
	
	@Override
	public final int getCount() 
	{
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) 
	{
		return null;
	}

	@Override
	public final long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public final View getView(int position, View inconvertView, ViewGroup parent) 
	{
		// The constructor's list is held by reference, so getCount and this lookup follow any
		// later changes to it.
		PostSummary post = this.items.get(position);
		
		// A new row is inflated on every call, without a parent; the view offered for reuse is not
		// used.
		View convertView = inflater.inflate(R.layout.history_list_row, null); 
		HistoryViewHolder viewHolder = new HistoryViewHolder(this, 
				(TextView) convertView.findViewById(R.id.topic_title),
				(TextView) convertView.findViewById(R.id.topic_author),
				(TextView) convertView.findViewById(R.id.topic_pages),
				(TextView) convertView.findViewById(R.id.lastseen));
		
		convertView.setTag(viewHolder);
		
		//bind data
		viewHolder.title.setText(post.getTitle());
		viewHolder.author.setText(post.getAuthor());
		viewHolder.pages.setText("第" + post.getLastSeenPage() + "頁");
		viewHolder.lastSeen.setText(getDateOrTime(post.getArchiveTime()));
		
		return convertView;
	}
	
	/**
	 * Values below 10^12 are read as seconds, so 1,400,000,000 becomes 1,400,000,000,000 ms. A
	 * future or non-positive time returns the initial text. A difference under 60,000 ms also
	 * gives that text; otherwise it gives whole minutes below an hour, whole hours below a day,
	 * and whole days after that. For example, 7,500,000 ms gives 2 hours.
	 */
	static String getDateOrTime(long timeStamp)
	{//received timestamp may be in seconds or milliseconds
		String timePassed = "剛才";
		
		if (timeStamp < 1000000000000L){//in seconds so we * 1000
			timeStamp = timeStamp * 1000;
		}
		long currentTime = System.currentTimeMillis();
		
		if (timeStamp > currentTime || timeStamp <= 0){
			return timePassed;
		}
		
		final long diff = currentTime - timeStamp;
		if (diff < 60000) {
			timePassed = "剛才";
		} else if (diff < 3600000) {
			timePassed = (int) diff / 60000 + " 分鐘前";
		} else if (diff < 86400000) {
			timePassed = (int) diff / 3600000 + " 小時前";
		} else {
			timePassed = (int) (diff / 86400000) + " 天之前";
		} 
		
		return timePassed; 
	}
	
}
