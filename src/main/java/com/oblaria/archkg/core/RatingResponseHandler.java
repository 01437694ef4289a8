package com.oblaria.archkg.core;

import a.a.a.a.e_2;

import com.b.a.a.g;

import java.nio.charset.Charset;

import org.json.JSONObject;

final class RatingResponseHandler extends g {

    private RatingSubmitter submitter;

    RatingResponseHandler(RatingSubmitter s) {
        submitter = s;
    }


    @Override
    public final void a(int statusCode, e_2[] httpHeaders, byte[] response) {
        if (statusCode == 200) {
            String s = new String(response, Charset.defaultCharset());
            try {
                JSONObject json = new JSONObject(s);
                Boolean success = json.getBoolean("success");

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

    @Override
    public final void a(int statusCode, e_2[] httpHeaders, byte[] errorResponse, Throwable e) {

    }


}
