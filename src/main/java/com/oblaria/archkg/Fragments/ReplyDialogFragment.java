/*
 * Reply composer dialog. The "meta" argument is split on ';' into a reply id, user name, user id,
 * message id and post name. Toolbar clicks all go to onClick, which wraps the selection in bracket
 * tags, opens size, colour and image-source menus, toggles the emoticon pager, or starts
 * ReplyService with the text. When meta asks for a quote, onCreateView shows progress and fetches
 * it asynchronously. Picked or captured images come back through onActivityResult and are passed
 * to uploader with their request code.
 */
package com.oblaria.archkg.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.oblaria.archkg.Adapters.ImageUploader;
import com.oblaria.archkg.Adapters.emoticon.EmoticonSelectListener;
import com.oblaria.archkg.Services.ReplyService;
import com.oblaria.archkg.core.AnalyticsHelper;
import com.oblaria.archkgAlpha.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ReplyDialogFragment extends DialogFragment implements View.OnClickListener, EmoticonSelectListener
{
	/**
	 * Text being composed, rewritten in full by insertTags and onEmoticonSelected.
	 */
	EditText contentField;
	ViewPager iconPager;
	private ProgressBar progressBar;
	private TextView headerTitle;

	/**
	 * Null until onCreateView parses the arguments. Index 3 is sent as the post id and index 4 as
	 * the post name.
	 */
	private String[] meta = null;

	/**
	 * Set through setImageUri before the request 8000 result arrives, because that case reads this
	 * field instead of the result Intent.
	 */
	private Uri pendingImageUri;
	ImageUploader uploader;

	/**
	 * While true, the upload button shows a toast instead of the image-source menu.
	 */
	boolean uploading = false;

	/**
	 * Keeps meta in the fragment arguments so onCreateView can read it after the fragment is
	 * re-created.
	 */
	public static ReplyDialogFragment newInstance(String meta)
	{
		ReplyDialogFragment replyDialogFrag = new ReplyDialogFragment();

		Bundle args = new Bundle();
		args.putString("meta", meta);
		replyDialogFrag.setArguments(args);

		return replyDialogFrag;
	}

	/**
	 * Tries to turn a content Uri into a file path and returns null when no path is found, so
	 * callers can fall back to the original Uri.
	 */
	private String getRealPathFromUri(Uri uri)
	{
		String ret = null;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			// A media document id has the form "image:42", and the part after ':' is looked up as
			// _ID in the external images table.
			if ("com.android.providers.media.documents".equals(uri.getAuthority()))
			{
				String wholeID = DocumentsContract.getDocumentId(uri);
				String[] ids = wholeID.split(":");

				Uri externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ret = queryDataColumn(getActivity(), externalUri,  MediaStore.Images.Media._ID + "=?", new String[]{ ids[1] });
			}
			else
			{
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null, null);

				if (cursor != null)
				{
					int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					if (column_index >= 0 && cursor.moveToFirst())
						ret = cursor.getString(column_index);
					cursor.close();
				}
			}
		}
		else
		{
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null, null);

			if (cursor != null)
			{
				int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				if (column_index >= 0 && cursor.moveToFirst())
					ret = cursor.getString(column_index);
				cursor.close();
			}
		}

		return ret;
	}

	/**
	 * Returns the DATA column of the first matching row, or null when there is no row. The finally
	 * block closes the cursor even if getColumnIndexOrThrow throws.
	 */
	private static String queryDataColumn(Context ctx, Uri content_uri, String sel, String[] selArgs)
	{
		String ret = null;
		String column_name = MediaStore.Images.Media.DATA;
		String[] proj = { column_name };

		Cursor cursor = null;
		try
		{
			cursor = ctx.getContentResolver().query(content_uri, proj, sel, selArgs, null);
			if (cursor != null)
			{
				if (cursor.moveToFirst())
				{
					int column_index = cursor.getColumnIndexOrThrow(column_name);
					ret = cursor.getString(column_index);
				}
			}
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}

		return ret;
	}

	/**
	 * Returns a lowercase hex digest, two digits per byte, or an empty string if MD5 is
	 * unavailable.
	 */
	private static String md5(String in) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(in.getBytes());
            byte[] hash = digest.digest();
            StringBuilder sb = new StringBuilder();
            for(byte b : hash) {
            	// Masking with 0xFF keeps negative bytes to two digits; -1 gives "ff" instead of
            	// "ffffffff".
            	String t = Integer.toHexString(b & 0xFF);
            	// Pads single digits, so byte 10 becomes "0a" instead of "a".
            	while (t.length() < 2) {
            	    t = "0" + t;
            	}
            	sb.append(t);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

	/**
	 * Flips visibility each call, so a caller that shows the bar needs a second call to hide it.
	 */
	void toggleProgressBar()
	{
		if (progressBar.getVisibility() == View.VISIBLE)
			progressBar.setVisibility(View.GONE);
		else
			progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * A null title restores the default header text.
	 */
	void setHeaderTitle(String str)
	{
		if (str != null)
			headerTitle.setText(str);
		else
			headerTitle.setText("快速回覆");
	}

	void toggleIconPager()
	{
		if (iconPager.getVisibility() == View.VISIBLE)
		{
			// hide the pager with fadeout anim
			iconPager.setVisibility(View.GONE);
			iconPager.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fadeout_fast));
		}
		else
		{
			// show the pager with fadein anim
			iconPager.setVisibility(View.VISIBLE);
			iconPager.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_fast));
		}
	}

	/**
	 * The confirmation cannot be cancelled by touching outside. The positive button dismisses the
	 * whole reply dialog, while the negative button closes only the confirmation.
	 */
	void showDiscardDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("確認離開");

		AlertDialog alert = builder.setMessage("放棄張貼回覆?").setCancelable(false)
			.setPositiveButton("確認", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dismiss();
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			})
			.create();

		alert.show();
	}

	/**
	 * The anonymous Dialog subclass sends BACK through showDiscardDialog, so the reply is not
	 * closed without confirmation.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// handle BACK key
		return new Dialog(getActivity(), getTheme())
		{
		    @Override
		    public void onBackPressed()
		    {
		    	// ask the user before discarding the post
		    	showDiscardDialog();
		    }
		};
	}

	public void setImageUri(Uri uri)
	{
		pendingImageUri = uri;
	}

	/**
	 * Inserts a space and the icon at the selection end. For text "ab" with the caret at 1 and
	 * icon ":)", the result is "a :)b".
	 */
	@Override
	public void onEmoticonSelected(String icon)
	{
		// get current cursor position
		int searchedPosition = contentField.getSelectionEnd();

		StringBuilder sb = new StringBuilder(contentField.getText().toString());
		sb.insert(searchedPosition, " " + icon);

		String result = sb.toString();
		contentField.setText( result );

		// move the cursor to the end of this so the user can keep inserting
		contentField.setSelection(result.length());
	}

	/**
	 * Only RESULT_OK is handled; other request codes are ignored. Request 8000 uses the stored
	 * pendingImageUri. Requests 8001 and 8002 resolve the returned Uri to a file path when
	 * possible. Each case passes its own request code to the uploader.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == android.app.Activity.RESULT_OK)
		{
			Uri resultUri = null;

			switch(requestCode)
			{
				case 8000:
					resultUri = pendingImageUri;
					uploader.handleResult(resultUri, 8000);
					break;

				case 8001:
					String path = getRealPathFromUri(data.getData());
					resultUri = path != null ? Uri.parse("file://" + path) : data.getData();
					uploader.handleResult(resultUri, 8001);
					break;

				case 8002:
					String path2 = getRealPathFromUri(data.getData());
					resultUri = path2 != null ? Uri.parse("file://" + path2) : data.getData();
					uploader.handleResult(resultUri, 8002);
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Menu items are added by title only, in the order of entries, and the same array is handed to
	 * ImageSourceMenuListener.
	 */
	private void showImageSourceMenu(View anchorView)
	{
		PopupMenu popup = new PopupMenu(getActivity(), anchorView);
		final String[] entries = new String[]{"立即拍攝", "選擇圖片"};

		for(String entry : entries)
			popup.getMenu().add(entry);

		popup.setOnMenuItemClickListener(new ImageSourceMenuListener(this, entries));
		popup.show();
	}

	/**
	 * Wraps the current selection in the two tags and keeps the same text selected. For "hello"
	 * with "ell" selected (1 to 4) and [b]: the opening tag at 1 gives "h[b]ello", and the closing
	 * tag at 4+3=7 gives "h[b]ell[/b]o". The selection then becomes 4 to 7. With only a caret,
	 * both tags are inserted there and the caret sits between them.
	 */
	void insertTags(String openingTag, String closingTag)
	{
		int selStart = contentField.getSelectionStart();
		int selEnd = contentField.getSelectionEnd();

		StringBuilder sb = new StringBuilder(contentField.getText().toString());
		// The closing offset adds the opening tag's length because inserting that tag shifted the
		// later text right.
		sb.insert(selStart, openingTag).insert(selEnd + openingTag.length(), closingTag);

		contentField.setText( sb.toString() );
		contentField.setSelection( selStart + openingTag.length() , selEnd + openingTag.length() );
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.replydialog_emoji:
				// show / hide the emoji pager
				toggleIconPager();
				break;

			// Empty text only shows a toast and keeps the dialog open. Otherwise ReplyService gets
			// mode 0, post id meta[3], post name meta[4] and the body. The dialog is dismissed
			// straight after the service starts, so any result is handled outside this fragment.
			case R.id.replyfialog_send:
				String content = contentField.getText().toString();

				if(content.length() > 0)
				{
					Intent service = new Intent(getActivity(), ReplyService.class);

					Bundle bundle = new Bundle();
					bundle.putInt("mode", 0);
					bundle.putString("postId", meta[3]);
					bundle.putString("postName", meta[4]);
					bundle.putString("body", content);

					service.putExtras(bundle);

					getActivity().startService(service);
					new AnalyticsHelper(getActivity()).trackPostReply(meta[3]);

					dismiss();
				}
				else
					Toast.makeText(getActivity(), "請輸入內容", Toast.LENGTH_SHORT).show();
				break;

			case R.id.replydialog_bin:
			{
				showDiscardDialog();
			}
			break;

			case R.id.replydialog_bold:
			{
				insertTags("[b]", "[/b]");
			}
			break;

			case R.id.replydialog_italic:
			{
				insertTags("[i]", "[/i]");
			}
			break;

			case R.id.replydialog_underline:
			{
				insertTags("[u]", "[/u]");
			}
			break;

			case R.id.replydialog_strikethrough:
			{
				insertTags("[s]", "[/s]");
			}
			break;

			case R.id.replydialog_quote:
			{
				insertTags("[quote]", "[/quote]");
			}
			break;

			case R.id.replydialog_insertUrl:
			{
				insertTags("[url]", "[/url]");
			}
			break;

			case R.id.replydialog_ali_left:
			{
				insertTags("[left]", "[/left]");
			}
			break;

			case R.id.replydialog_ali_center:
			{
				insertTags("[center]", "[/center]");
			}
			break;

			case R.id.replydialog_ali_right:
			{
				insertTags("[right]", "[/right]");
			}
			break;

			case R.id.replydialog_fontsize:
			{
				PopupMenu popup = new PopupMenu(getActivity(), v);
				final String[] entries = new String[]{"超大", "特大", "大", "一般", "小", "特少"};
				// Parallel to entries: the first title maps to size 6 and the last to size 1.
				final int[] values = new int[]{6, 5, 4, 3, 2, 1};

				for(String entry : entries)
					popup.getMenu().add(entry);

				popup.setOnMenuItemClickListener(new FontSizeMenuListener(this, entries, values));
				popup.show();
			}
			break;

			case R.id.replydialog_fontcolor:
			{
				PopupMenu popup = new PopupMenu(getActivity(), v);
				final String[] entries = new String[]{"紅色", "綠色", "藍色", "紫色", "紫紅", "棕色", "黑色",
					"粉紅", "橙色", "金色", "深紅", "淺藍", "深藍", "淺綠"};
				// Parallel to entries, 14 items each; title i pairs with colour name i.
				final String[] values = new String[]{"red", "green", "blue", "purple", "violet", "brown", "black",
					"pink", "orange", "gold", "maroon", "teal", "navy", "limegreen"};

				for(String entry : entries)
					popup.getMenu().add(entry);

				popup.setOnMenuItemClickListener(new FontColorMenuListener(this, entries, values));
				popup.show();
			}
			break;

			case R.id.replydialog_uploadImage:
			{
				// show a popup menu to choose between "take photo" and "choose photo"
				if (!uploading)
					showImageSourceMenu(v);
				else
					Toast.makeText(getActivity().getApplicationContext(), "目前正在上載圖片", Toast.LENGTH_SHORT).show();
			}
			break;

			default:
				break;
		}
	}

	/**
	 * Parses meta, wires every toolbar view to this click listener, and attaches the emoticon
	 * pager with this fragment as the selection listener. If meta asks for a quote, it starts the
	 * quote request.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Without arguments, meta stays null and the quote fetch is skipped.
		if(getArguments() != null)
			meta = getArguments().getString("meta").split(";");

		View layout = inflater.inflate(R.layout.reply_dialog, null);

		this.iconPager = (ViewPager)layout.findViewById(R.id.iconPager);
		ImageView emojiopen = (ImageView)layout.findViewById(R.id.replydialog_emoji);
		this.contentField = (EditText)layout.findViewById(R.id.contentField);
		ImageView imgDiscard = (ImageView)layout.findViewById(R.id.replydialog_bin);

		ImageView info_bold = (ImageView)layout.findViewById(R.id.replydialog_bold);
		ImageView info_italic = (ImageView)layout.findViewById(R.id.replydialog_italic);
		ImageView info_underline = (ImageView)layout.findViewById(R.id.replydialog_underline);
		ImageView info_strikethrough = (ImageView)layout.findViewById(R.id.replydialog_strikethrough);
		ImageView info_ali_left = (ImageView)layout.findViewById(R.id.replydialog_ali_left);
		ImageView info_ali_center = (ImageView)layout.findViewById(R.id.replydialog_ali_center);
		ImageView info_ali_right = (ImageView)layout.findViewById(R.id.replydialog_ali_right);
		ImageView info_fontsize = (ImageView)layout.findViewById(R.id.replydialog_fontsize);
		ImageView info_fontquote = (ImageView)layout.findViewById(R.id.replydialog_quote);
		ImageView info_fontcolor = (ImageView)layout.findViewById(R.id.replydialog_fontcolor);
		ImageView info_url = (ImageView)layout.findViewById(R.id.replydialog_insertUrl);
		ImageView info_uploadImage = (ImageView)layout.findViewById(R.id.replydialog_uploadImage);

		this.progressBar = (ProgressBar)layout.findViewById(R.id.progressbar);
		this.headerTitle = (TextView)layout.findViewById(R.id.headerTitle);

		ImageView btnSend = (ImageView)layout.findViewById(R.id.replyfialog_send);

		info_fontcolor.setOnClickListener(this);
		info_italic.setOnClickListener(this);
		info_underline.setOnClickListener(this);
		info_strikethrough.setOnClickListener(this);
		info_ali_left.setOnClickListener(this);
		info_ali_center.setOnClickListener(this);
		info_ali_right.setOnClickListener(this);
		info_fontsize.setOnClickListener(this);
		info_fontquote.setOnClickListener(this);
		info_bold.setOnClickListener(this);
		imgDiscard.setOnClickListener(this);
		emojiopen.setOnClickListener(this);
		info_url.setOnClickListener(this);
		info_uploadImage.setOnClickListener(this);
		btnSend.setOnClickListener(this);

		// initialize the emoji pagerAdapter
		iconPager.setAdapter(new EmoticonPagerAdapter(this, getChildFragmentManager()));

		// check if there's a post that need to be quoted
		if(meta != null){
			// A reply id of "0" means no quote is wanted.
			if(!meta[0].equals("0")){
				final String userName = meta[1];
				final String userId = meta[2];
				final String messageId = meta[3];
				String replyId = meta[0];

				// When the reply id equals the message id, "1" is sent as the reply id instead.
				if(replyId.equals(messageId))
					replyId = "1";

				// Shows progress and a loading title before the asynchronous request; they stay
				// until something else changes them.
				toggleProgressBar();
				setHeaderTitle("正在載入" + userName + "的引文...");

				com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();

				// The signature is the MD5 of today's date as yyyyMMdd in the device time zone,
				// joined with fixed text and the user id. It therefore changes from day to day.
				String signature = md5(new SimpleDateFormat("yyyyMMdd").format(new Date()) + "_HKGOLDEN_" + userId + "_$API#1.3^");
				String url = "http://android-1-1.hkgolden.com/QuoteMessage.aspx" + "?s=" + signature
					+ "&user_id=" + userId + "&messageid=" + messageId + "&replyid=" + replyId + "&returntype=json";
				// The JSON response goes to QuoteResponseHandler, which holds this fragment.
				client.get(url, new QuoteResponseHandler(this));
			}
		}

		return layout;
	}

	/**
	 * Runs on every resume. The window is anchored to the bottom, stretched to full width, dimmed
	 * by 0.6 and resized for the soft keyboard.
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();

		// alternatively, set it in the theme xml
		params.dimAmount = 0.6f;
		params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

		getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		getDialog().getWindow().setAttributes(params);
	}
}
