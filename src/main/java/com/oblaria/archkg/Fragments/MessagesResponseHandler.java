/*
 * Parses a JSON message list into a GalleryFragment. Only an HTTP 200 response whose "success"
 * flag is true is used. Each entry's "Message_Body" is appended to the gallery's rawLines, and
 * parseImageUrls runs once after the loop.
 */
package com.oblaria.archkg.Fragments;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONObject;

final class MessagesResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
	private GalleryFragment gallery;

	MessagesResponseHandler(GalleryFragment gallery)
	{
		this.gallery = gallery;
	}

	@Override
	public void onFailure(int statusCode, Header[] h, byte[] responseBody, Throwable error)
	{
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response)
	{
		if(statusCode == 200)
		{
			// If parsing fails partway, the loop stops, bodies already appended stay in rawLines,
			// and parseImageUrls is not called.
			try
			{
				String val = new String(response, Charset.defaultCharset());
				JSONObject json = new JSONObject(val);
				Boolean success = json.getBoolean("success");

				if(success)
				{
					JSONArray messages = json.getJSONArray("messages");
					int messageCount = messages.length();

					for(int j = 0; j < messageCount; j++)
					{
						JSONObject message = messages.getJSONObject(j);
						gallery.rawLines.add( message.getString("Message_Body") );
					}
					// analyze images after loading all the messages
					GalleryFragment.parseImageUrls(gallery);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
