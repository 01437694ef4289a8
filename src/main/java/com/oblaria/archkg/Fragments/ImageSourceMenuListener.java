/*
 * Starts an upload from the reply dialog's picture menu and reports its progress back into that
 * dialog. onMenuItemClick stores a fresh ImageUploader on the fragment and passes itself as the
 * listener. The status, progress, uploaded and finish callbacks then update the fragment's
 * uploading flag, header title and content field.
 */
package com.oblaria.archkg.Fragments;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.widget.Toast;

import com.oblaria.archkg.Adapters.ImageUploader;
import com.oblaria.archkg.Adapters.UploadListener;

import java.util.Arrays;

/**
 * Takes the reply dialog's choice of camera or gallery and uploads the picture; the upload shows in
 * the dialog's header and the picture's [img] line lands in the reply.
 */
final class ImageSourceMenuListener implements PopupMenu.OnMenuItemClickListener, UploadListener {
    private ReplyDialogFragment fragment;
    private String[] titles;

    ImageSourceMenuListener(ReplyDialogFragment fragment, String[] titles) {
        this.fragment = fragment;
        this.titles = titles;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The first title passes true to pickImage and every other title passes false. Any earlier
        // uploader on the fragment is replaced.
        int index = Arrays.asList(titles).indexOf(item.getTitle().toString());
        fragment.uploader = new ImageUploader();
        fragment.uploader.pickImage(index == 0, this, fragment, fragment.getActivity());
        return false;
    }

    @Override
    public final void setStatus(int status) {
        // Every status except -1 marks an upload as running. Statuses 0, 1 and 2 each set a header
        // text; -1 or any other code clears the header and shows a failure toast.
        fragment.uploading = status != -1;
        switch (status) {
            case 0:
                fragment.setHeaderTitle("檢查相簿中...");
                break;
            case 1:
                fragment.setHeaderTitle("新增相簿中...");
                break;
            case 2:
                fragment.setHeaderTitle("上載圖片中...");
                break;
            default:
                fragment.setHeaderTitle(null);
                Toast.makeText(fragment.getActivity(), "上載圖片失敗", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void setProgress(int percent) {
        // For example, 42 shows the upload header text followed by "42%".
        fragment.setHeaderTitle("上載圖片中..." + percent + "%");
    }

    @Override
    public final void onUploaded(String url) {
        // The tag goes at the end of the reply, whatever the cursor position.
        fragment.contentField.append("[img]" + url + "[/img]\n");
    }

    @Override
    public final void onFinish() {
        fragment.uploading = false;
        fragment.setHeaderTitle(null);
    }
}
