/*
 * Lets the user compose a new forum topic through a board spinner, topic and body fields, a strip
 * of buttons that wrap the body's selection in bracket tags, an emoticon pager and an image upload
 * menu. Sending checks that both fields are non-empty, hands the board code, topic and body to
 * ReplyService as intent extras, and then closes the screen. Picked images and camera shots come
 * back through onActivityResult, which forwards a Uri to imageUploader. The uploading flag, which
 * finishUpload clears, keeps the image menu from opening while it is true. Theme colours and the
 * task-switcher entry are applied again on every resume.
 */
package com.oblaria.archkg;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.oblaria.archkg.Adapters.ImageUploader;
import com.oblaria.archkg.Adapters.ThemeHelper;
import com.oblaria.archkg.Adapters.emoticon.EmoticonSelectListener;
import com.oblaria.archkg.Fragments.EmoticonPagerAdapter;
import com.oblaria.archkg.Services.ReplyService;
import com.oblaria.archkg.core.ForumBoard;
import com.oblaria.archkgAlpha.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for every formatting button and implements EmoticonSelectListener
 * for emoticon picks.
 */
public class NewPostActivity extends AppCompatActivity implements View.OnClickListener, EmoticonSelectListener {
    private Toolbar toolbar;
    EditText contentEditText;
    private EditText topicEditText;
    private Spinner zoneSpinner;
    private ViewPager iconPager;
    RelativeLayout loadingInfo;
    TextView infoText;
    /**
     * Target Uri for a camera shot, set through setImageUri and read back when request 8000
     * returns.
     */
    private Uri imageUri;
    ImageUploader imageUploader;
    /**
     * While true, the image button shows a toast instead of its menu; finishUpload resets it to
     * false.
     */
    boolean uploading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_post);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        iconPager = (ViewPager) findViewById(R.id.iconPager);
        toolbar.setTitle("發表主題");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //For spinner
        zoneSpinner = (Spinner) findViewById(R.id.zone_spinner);

        // Spinner entries come from getBoardNames in order, so a spinner position is also used as
        // an index into getBoardCodes when sending; the two arrays must stay aligned.
        List<String> list = new ArrayList<>();
        for (String b : ForumBoard.getBoardNames()) {
            list.add(b);
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        zoneSpinner.setAdapter(dataAdapter);
        // The default board is picked by its name through getBoardIndex.
        zoneSpinner.setSelection(ForumBoard.getBoardIndex("吹水台"));

        ImageView newpostIcon = (ImageView)findViewById(R.id.newpost_icon);
        contentEditText = (EditText) findViewById(R.id.newpost_content);
        topicEditText = (EditText) findViewById(R.id.newpost_topic);

        loadingInfo = (RelativeLayout)findViewById(R.id.loadingInfo);
        infoText = (TextView)findViewById(R.id.infoText);

        ImageView b_bold = (ImageView)findViewById(R.id.newpost_bold);
        ImageView b_italic = (ImageView)findViewById(R.id.newpost_italic);
        ImageView b_underline = (ImageView)findViewById(R.id.newpost_underline);
        ImageView b_strike = (ImageView)findViewById(R.id.newpost_strikethrough);
        ImageView b_left = (ImageView)findViewById(R.id.newpost_ali_left);
        ImageView b_center = (ImageView)findViewById(R.id.newpost_ali_center);
        ImageView b_right = (ImageView)findViewById(R.id.newpost_ali_right);
        ImageView b_size = (ImageView)findViewById(R.id.newpost_fontsize);
        ImageView b_quote = (ImageView)findViewById(R.id.newpost_quote);
        ImageView b_color = (ImageView)findViewById(R.id.newpost_fontcolor);
        ImageView b_url = (ImageView)findViewById(R.id.newpost_insertUrl);
        ImageView b_image = (ImageView)findViewById(R.id.newpost_image);

        HorizontalScrollView actionScrollView = (HorizontalScrollView)findViewById(R.id.actionScrollView);
        // The action strip is scrolled to x 1000 and then handed to a ScrollCountDownTimer with
        // the arguments 1000 and 1.
        actionScrollView.scrollTo(1000, 0);
        new ScrollCountDownTimer(this, 1000, 1, actionScrollView).start();

        b_color.setOnClickListener(this);
        b_italic.setOnClickListener(this);
        b_underline.setOnClickListener(this);
        b_strike.setOnClickListener(this);
        b_left.setOnClickListener(this);
        b_center.setOnClickListener(this);
        b_right.setOnClickListener(this);
        b_size.setOnClickListener(this);
        b_quote.setOnClickListener(this);
        b_bold.setOnClickListener(this);
        newpostIcon.setOnClickListener(this);
        b_url.setOnClickListener(this);
        b_image.setOnClickListener(this);

        // The adapter is given this activity, which implements EmoticonSelectListener.
        EmoticonPagerAdapter iconTabAdapter = new EmoticonPagerAdapter(this, getSupportFragmentManager());
        iconPager.setAdapter(iconTabAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_post, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_send:
                String content = contentEditText.getText().toString();
                String topic = topicEditText.getText().toString();
                // The board code is looked up by spinner position, which relies on the index
                // alignment set up in onCreate.
                String boardCode = ForumBoard.getBoardCodes()[zoneSpinner.getSelectedItemPosition()];
                // Only empty strings are rejected; a topic or body made only of spaces still
                // passes.
                if(content.length() > 0 && topic.length() > 0){
                    Intent intent = new Intent(this, ReplyService.class);
                    Bundle extras = new Bundle();
                    // Mode is fixed at 1, and the topic is sent under both postName and
                    // newPostTitle.
                    extras.putInt("mode", 1);
                    extras.putString("newPostFT", boardCode);   //board code
                    extras.putString("postName", topic);                //topic
                    extras.putString("newPostTitle", topic);            //title
                    extras.putString("body",content);                   //body
                    intent.putExtras(extras);
                    startService(intent);
                    // The screen closes as soon as the service is started and does not wait for
                    // the post result.
                    finish();
                }else{
                    Toast.makeText(this, "主題與內容不能為空", Toast.LENGTH_SHORT).show();
                }
                break;
            // Up navigation asks for confirmation just as the back key does when the emoticon
            // pager is hidden.
            case android.R.id.home:
                confirmDiscard();
                break;
        }
        // Both handled items still fall through to the superclass call.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns a picked image Uri into a file system path, or null when none is found. On KitKat and
     * later, a media documents Uri is resolved by its document id against the external images
     * table. Every other Uri, and every Uri below KitKat, is queried directly for its DATA column.
     */
    private String getRealPathFromUri(Uri uri)  {
        int sdk = Build.VERSION.SDK_INT;
        String result = null;
        if (sdk >= Build.VERSION_CODES.KITKAT) {
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String wholeID = DocumentsContract.getDocumentId(uri);

                // Split at colon, use second item in the array
                String id = wholeID.split(":")[1];
                String sel = MediaStore.Images.Media._ID + "=?";

                String filePath = getDataColumn(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        sel, new String[]{id});

                return filePath;
            } else { // content
                String[] proj = { MediaStore.Images.Media.DATA };
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // Null is returned when the column is absent or the cursor has no rows, so
                    // callers fall back to the original Uri.
                    if (columnIndex >= 0 && cursor.moveToFirst())
                        result = cursor.getString(columnIndex);
                    cursor.close();
                }

                return result;
            }
        } else { // lower apis
            String[] projection = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column_index >= 0 && cursor.moveToFirst())
                    result = cursor.getString(column_index);
                cursor.close();
            }
            return result;
        }
    }

    /**
     * Runs a one-column query for "_data" and returns the first row's value, or null when the
     * cursor is null or empty. The finally block closes the cursor on every path, including when
     * getColumnIndexOrThrow throws.
     */
    private static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if(cursor == null)
                return null;
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    void setInfoText(String text) {
        infoText.setText(text);
    }

    void setLoadingVisible(boolean visible) {
        if (visible) {
            loadingInfo.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
            loadingInfo.setVisibility(View.GONE);
        }
    }

    // Upload progress: the text shows in the loading bar.
    void showProgress(String text) {
        setInfoText(text);
        setLoadingVisible(true);
    }

    /**
     * Ends an upload: hides the loading bar, clears uploading so the image menu opens again, and
     * shows a toast only when failed is true.
     */
    void finishUpload(boolean failed) {
        setLoadingVisible(false);
        uploading = false;
        if (failed) {
            Toast.makeText(this, "上載圖片失敗", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LinearLayout mRootLayer = (LinearLayout)findViewById(R.id.rootLayer);
        ThemeHelper helper = new ThemeHelper(this);
        String className = this.getClass().getSimpleName();
        int back = helper.getThemeBackground();
        // A value of 0 selects the classic colours, 1024 selects ThemeHelper drawables keyed by
        // this class's simple name, and any other value is used directly as a background resource
        // id.
        switch(back) {
            case 0:
                toolbar.setBackgroundResource(R.color.primaryOld);
                break;
            case 1024:
                toolbar.setBackground(helper.getToolbarDrawable(className));
                mRootLayer.setBackground(helper.getBackgroundDrawable(className));
                break;
            default:
                toolbar.setBackgroundResource(R.color.adaptive_toolbar);
                mRootLayer.setBackgroundResource(back);
        }
        // From Lollipop on, themes 0 and 1024 let the window draw the status bar in a set colour
        // with no toolbar margin. Other themes use a translucent status bar and push the toolbar
        // down instead.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)toolbar.getLayoutParams();
            if(back == 0) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(this.getResources().getColor(R.color.themeClassicStatusBar));
                mRootLayer.setBackgroundColor(this.getResources().getColor(R.color.primary_darkOld));
                lp.setMargins(0, 0, 0, 0);
                toolbar.setLayoutParams(lp);
            } else if(back == 1024) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(helper.getStatusBarColor(className));
                lp.setMargins(0, 0, 0, 0);
                toolbar.setLayoutParams(lp);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // The top margin is 25 dp rounded up to pixels: density 2.0 gives 50 px, and
                // density 1.5 gives 37.5, rounded up to 38.
                lp.setMargins(0, (int)Math.ceil(25.0F * this.getResources().getDisplayMetrics().density), 0, 0);
                toolbar.setLayoutParams(lp);
            }
            String taskTitle = "發表主題";
            Drawable icon = this.getDrawable(R.drawable.ic_launcher);
            Bitmap iconBitmap;
            // setTaskDescription takes a Bitmap, so a launcher drawable that is not a
            // BitmapDrawable is drawn at its intrinsic size onto a new ARGB_8888 bitmap.
            if(icon instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable)icon;
                iconBitmap = bitmapDrawable.getBitmap();
            } else {
                iconBitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(iconBitmap);
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
            }
            int recentbar = helper.getRecentBarColor(back, className);
            this.setTaskDescription(new ActivityManager.TaskDescription(taskTitle, iconBitmap, recentbar));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored. Request codes 8000, 8001 and 8002 go to
        // imageUploader with the code unchanged, and any other code is dropped.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri;
            switch (requestCode) {
                case 8001:
                    String filePath = getRealPathFromUri(data.getData());
                    uri = filePath != null ? Uri.parse("file://" + filePath) : data.getData();
                    imageUploader.handleResult(uri, requestCode);
                    break;
                case 8000:
                    // This request passes on the Uri stored through setImageUri instead of data
                    // from the result intent.
                    imageUploader.handleResult(imageUri, requestCode);
                    break;
                case 8002:
                    String filePath2 = getRealPathFromUri(data.getData());
                    uri = filePath2 != null ? Uri.parse("file://" + filePath2) : data.getData();
                    imageUploader.handleResult(uri, requestCode);
                    break;
            }
        }
    }

    /**
     * Shows or hides the emoticon pager with a fast fade. Visibility is switched before the
     * animation starts, so the fade-out plays on a view already set to GONE.
     */
    private void toggleIconPager(){
        if (iconPager.getVisibility() == View.VISIBLE) {
            iconPager.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout_fast);
            iconPager.startAnimation(animation);
        } else {
            iconPager.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_fast);
            iconPager.startAnimation(animation);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoticon pager and asks about discarding the post only when
        // the pager is hidden.
        boolean iconPagerVisible = iconPager.getVisibility() == View.VISIBLE;

        if(iconPagerVisible){
            toggleIconPager();
        } else {
            confirmDiscard();
        }
    }

    private void confirmDiscard(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("確認離開");
        // The dialog is not cancelable, so back or an outside touch cannot dismiss it; one of the
        // two buttons must be chosen.
        builder.setMessage("放棄發表文章?")
                .setCancelable(false)
                .setPositiveButton("確認", new FinishDialogListener(this))
                .setNegativeButton("取消", new CancelDialogListener(this));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public final void setImageUri(Uri imageUri){
        this.imageUri = imageUri;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.newpost_insertUrl:
                wrapSelection("[url]", "[/url]");
                break;
            case R.id.newpost_icon:
                toggleIconPager();
                break;
            case R.id.newpost_bold:
                wrapSelection("[b]", "[/b]");
                break;
            case R.id.newpost_italic:
                wrapSelection("[i]", "[/i]");
                break;
            case R.id.newpost_underline:
                wrapSelection("[u]", "[/u]");
                break;
            case R.id.newpost_strikethrough:
                wrapSelection("[s]", "[/s]");
                break;
            case R.id.newpost_ali_left:
                wrapSelection("[left]", "[/left]");
                break;
            case R.id.newpost_ali_center:
                wrapSelection("[center]", "[/center]");
                break;
            case R.id.newpost_ali_right:
                wrapSelection("[right]", "[/right]");
                break;
            case R.id.newpost_fontsize:
                PopupMenu sizePopup = new PopupMenu(this, v);
                // Size values and display names are parallel arrays: index 0, "超大", pairs with 6,
                // down to 1 at the last index. Both arrays are handed together to
                // SizeMenuListener.
                int[] sizeTagList = {6, 5, 4, 3, 2, 1};
                String[] sizeNameList = {"超大", "特大", "大", "一般", "小", "特少"};
                for (String name: sizeNameList) {
                    sizePopup.getMenu().add(name);
                }
                sizePopup.setOnMenuItemClickListener(new SizeMenuListener(this, sizeNameList, sizeTagList));
                sizePopup.show();
                break;
            case R.id.newpost_fontcolor:
                PopupMenu colorPopup = new PopupMenu(this, v);
                // Colour tags and their display names are parallel 14-entry arrays passed together
                // to TagMenuListener. A new colour has to go at the same index in both arrays.
                final String[] colorTagList = {"red", "green", "blue", "purple", "violet", "brown", "black", "pink", "orange", "gold", "maroon","teal", "navy", "limegreen"};
                String[] colorNameList = {"紅色", "綠色", "藍色", "紫色", "紫紅", "棕色", "黑色", "粉紅", "橙色", "金色", "深紅","淺藍", "深藍", "淺綠"};
                for (String name: colorNameList) {
                    colorPopup.getMenu().add(name);
                }
                colorPopup.setOnMenuItemClickListener(new TagMenuListener(this, colorNameList, colorTagList));
                colorPopup.show();
                break;
            case R.id.newpost_quote:
                wrapSelection("[quote]", "[/quote]");
                break;
            case R.id.newpost_image:
                if(!uploading){
                    PopupMenu imgUploadPopup = new PopupMenu(this, v);
                    String[] uploadMenuNameList = {"立即拍攝", "選擇圖片"};
                    for (String name: uploadMenuNameList) {
                        imgUploadPopup.getMenu().add(name);
                    }
                    // The menu's two entry names are handed to ImageMenuListener along with this
                    // activity.
                    imgUploadPopup.setOnMenuItemClickListener(new ImageMenuListener(this, uploadMenuNameList));
                    imgUploadPopup.show();
                } else {
                    Toast.makeText(getApplicationContext(), "目前正在上載圖片", Toast.LENGTH_SHORT).show();
                }


                break;
        }
    }

    /**
     * Inserts openTag at the selection start and closeTag after the selection end, then reselects
     * the original text inside the tags. For "hello" with "el" selected (1 to 3) and "[b]", the
     * opening tag at 1 gives "h[b]ello". The closing tag at 3 + 3 = 6 gives "h[b]el[/b]lo", and
     * the selection becomes 4 to 6. With no selection, both tags land together with the cursor
     * between them.
     */
    final void wrapSelection(String openTag,String closeTag) {
        int start = contentEditText.getSelectionStart();
        int end = contentEditText.getSelectionEnd();
        String oldText = contentEditText.getText().toString();
        StringBuilder sb = new StringBuilder(oldText);
        sb.insert(start, openTag);
        // The close position is shifted by openTag's length because the opening tag was already
        // inserted earlier in the same builder.
        sb.insert(end + openTag.length(), closeTag);

        // Replacing the whole text resets the cursor, which is why the selection is set again
        // right after.
        contentEditText.setText(sb.toString());
        contentEditText.setSelection(start+openTag.length(), end+openTag.length());
    }


    @Override
    public final void onEmoticonSelected(String iconCode) {
        // Inserts a space and the emoticon code at the end of the current selection, then moves
        // the cursor to the end of the whole text rather than just past the insertion.
        int cursorPosition = contentEditText.getSelectionEnd();
        String oldText = contentEditText.getText().toString();
        String newText = new StringBuilder(oldText).insert(cursorPosition," "+iconCode).toString();
        contentEditText.setText(newText);
        contentEditText.setSelection(newText.length());
    }
}
