package com.oblaria.archkg.Adapters;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblaria.archkg.Fragments.ReplyDialogFragment;
import com.oblaria.archkg.NewPostActivity;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.Charset;

/**
 * Takes a photo or picks a picture, then uploads it to the image host (api.na.cx) into the album
 * named in the image-host settings, creating the album when it is missing. The settings hold the
 * host's token (nacxToken, from its login) and the album name (nacxCustomAlbumName).
 */
public final class ImageUploader {
    private static final String HOST = "https://api.na.cx/iris/";
    private UploadListener listener;
    private final AsyncHttpClient client = new AsyncHttpClient();
    private String albumName;
    private ContentResolver resolver;

    /**
     * Starts the camera (request code 8000) or the picture picker (8001, or 8002 from KitKat on);
     * the result comes back to the host fragment's or the activity's onActivityResult, which hands
     * it to handleResult.
     */
    public final void pickImage(boolean camera, UploadListener listener, Fragment host, Activity activity) {
        this.listener = listener;
        resolver = activity.getContentResolver();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        client.addHeader("Authorization", "Bearer " + prefs.getString("nacxToken", ""));
        albumName = prefs.getString("nacxCustomAlbumName", "arcHKG");
        Intent intent;
        int requestCode;
        if (camera) {
            Uri photo = Uri.fromFile(new File(activity.getExternalCacheDir(), "archkg_" + System.currentTimeMillis() + ".jpg"));
            if (host instanceof ReplyDialogFragment) {
                ((ReplyDialogFragment) host).setImageUri(photo);
            } else {
                ((NewPostActivity) activity).setImageUri(photo);
            }
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photo);
            requestCode = 8000;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
            requestCode = 8002;
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            requestCode = 8001;
        }
        if (host != null) {
            host.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** Uploads the picture the camera or the picker gave back. */
    public final void handleResult(final Uri fileUri, int requestCode) {
        listener.setStatus(0);
        client.get(HOST + "albums", new Reply() {
            @Override
            void onJson(JSONObject response) throws Exception {
                JSONArray albums = response.getJSONArray("albums");
                for (int i = 0; i < albums.length(); i++) {
                    if (albums.getJSONObject(i).getString("name").equals(albumName)) {
                        upload(albums.getJSONObject(i).getString("id"), fileUri);
                        return;
                    }
                }
                listener.setStatus(1);
                RequestParams params = new RequestParams();
                params.put("name", albumName);
                client.post(HOST + "albums", params, new Reply() {
                    @Override
                    void onJson(JSONObject response) throws Exception {
                        upload(response.getJSONObject("album").getString("id"), fileUri);
                    }
                });
            }
        });
    }

    private void upload(String albumId, Uri fileUri) throws Exception {
        listener.setStatus(2);
        RequestParams params = new RequestParams();
        params.put("album_id", albumId);
        // A picked picture that has no file path is read through its content address.
        if ("content".equals(fileUri.getScheme())) {
            params.put("image", resolver.openInputStream(fileUri), fileUri.getLastPathSegment());
        } else {
            params.put("image", new File(fileUri.getPath()));
        }
        client.post(HOST + "images", params, new Reply() {
            @Override
            public void onProgress(long written, long total) {
                if (total > 0) {
                    listener.setProgress((int) (written * 100 / total));
                }
            }

            @Override
            void onJson(JSONObject response) throws Exception {
                listener.onUploaded(response.getJSONObject("image").getString("url"));
                listener.onFinish();
            }
        });
    }

    /** An answer of the image host: JSON with "success"; anything else ends the upload as failed. */
    private abstract class Reply extends AsyncHttpResponseHandler {
        abstract void onJson(JSONObject response) throws Exception;

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] body) {
            try {
                JSONObject response = new JSONObject(new String(body, Charset.defaultCharset()));
                if (response.getBoolean("success")) {
                    onJson(response);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            onFailure(statusCode, headers, body, null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
            listener.setStatus(-1);
            listener.onFinish();
        }
    }
}
