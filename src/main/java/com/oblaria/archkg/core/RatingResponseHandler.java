/*
 * Handles the asynchronous HTTP reply to a rating submission. It turns the JSON "success" flag
 * into a call on the submitter's listener. The listener is read from the submitter when the
 * response arrives, so one set after submitting but before the reply still gets the call.
 */
package com.oblaria.archkg.core;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.Charset;

import org.json.JSONObject;

final class RatingResponseHandler extends AsyncHttpResponseHandler {

    private RatingSubmitter submitter;

    RatingResponseHandler(RatingSubmitter s) {
        submitter = s;
    }


    @Override
    public final void onSuccess(int statusCode, Header[] httpHeaders, byte[] response) {
        // Only status 200 is acted on; any other status seen here is ignored.
        if (statusCode == 200) {
            // The body is decoded with the platform's default charset.
            String s = new String(response, Charset.defaultCharset());
            try {
                JSONObject json = new JSONObject(s);
                // A missing key or malformed JSON throws here, and that is caught below, so the
                // listener receives no call in that case.
                boolean success = json.getBoolean("success");

                // With no listener set, the result is parsed and then dropped.
                if(submitter.listener != null){

                    if(success){
                        submitter.listener.onSuccess();
                    }else{
                        submitter.listener.onFailure();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Transport and HTTP errors end here with no listener call, so the caller only ever hears
     * about responses that were parsed.
     */
    @Override
    public final void onFailure(int statusCode, Header[] httpHeaders, byte[] errorResponse, Throwable e) {

    }


}
