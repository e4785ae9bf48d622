/*
 * Turns the server's reply to an activation request into an ActivationResponse and reports it to a
 * ResultCallback. The body is URL-decoded, parsed as JSON and branched on its status. Status 200
 * yields the key from "content", which is also stored in PrefsStore under "activation" when a
 * Context was given. Any other status forwards the server's error code. Malformed JSON becomes
 * ERROR_JSON_PARSE, and transport failures passed to onException go straight to onFail.
 */
package com.cw.platform.net;

import android.content.Context;

import java.net.URLDecoder;

import com.cw.platform.response.ActivationResponse;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtils;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 激活响应解析及处理体
 * 
 */
public class ActivationResponseHandler implements ResultListener {
    
    private ResultCallback listener;
    private Context mContext;
    public ActivationResponseHandler(Context context, ResultCallback listener) {
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public void onComplete(String content, Object attach) {
        if (!StringUtils.isEmpty(content)) {
            try {
                // If decoding fails, for example on a bad percent escape, the raw text is kept and
                // parsed as is.
                content = URLDecoder.decode(content, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            JSONObject jsonObj = new JSONObject(content);
            int status = jsonObj.getInt("status");
            ActivationResponse activationResponse = new ActivationResponse();
            activationResponse.setStatus(status);
            
            if (200 == status) {
                activationResponse.setKey(JsonUtils.getString(jsonObj, "content"));
                // Without a Context the key is still delivered to the listener but is not
                // persisted.
                if(mContext != null){
                    //保存数据
                    PrefsStore.getInstance(mContext).saveString("activation", activationResponse.getKey());
                }
                listener.onSuccess(activationResponse);
            } else {
                activationResponse.setError(jsonObj.getInt("error"));
                listener.onFail(activationResponse.getError(), "");
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onFail(ErrorCodes.ERROR_JSON_PARSE, e.getMessage());
        }

    }

    @Override
    public void onException(int code, Exception exception) {
        listener.onFail(code, exception.getMessage());
    }
}
