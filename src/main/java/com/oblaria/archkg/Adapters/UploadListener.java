package com.oblaria.archkg.Adapters;

/**
 * Follows an ImageUploader's upload. Status 0 is checking the album, 1 creating it, 2 uploading
 * and -1 failed; onFinish comes last either way.
 */
public interface UploadListener {
    void setStatus(int status);

    void setProgress(int percent);

    void onUploaded(String url);

    void onFinish();
}
