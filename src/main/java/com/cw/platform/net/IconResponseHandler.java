/*
 * Handles the reply to an avatar update. On status 200 it writes the returned "iconurl" into the
 * cached login record from AccountCache and reports a bare BaseResponse that carries only the
 * status. Any other status forwards the server's error code, and decoding or JSON failures end in
 * ERROR_JSON_PARSE.
 */
package com.cw.platform.net;

import android.content.Context;

import java.net.URLDecoder;

import com.cw.platform.api.AccountCache;
import com.cw.platform.response.BaseResponse;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtils;
import com.cw.platform.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 更新头像响应解析及处理体
 * 
 */
public class IconResponseHandler implements ResultListener {
    private ResultCallback listener;
    private Context mContext;
    
    public IconResponseHandler(Context context, ResultCallback listener) {
        this.listener = listener;
        this.mContext = context;
    }

    @Override
    public void onComplete(String content, Object attach) {
        // Empty content skips decoding and then fails JSON parsing, which is reported as a parse
        // error.
        if (!StringUtils.isEmpty(content)) {
            try {
                content = URLDecoder.decode(content, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            JSONObject jsonObj = new JSONObject(content);
            
            int status = jsonObj.getInt("status");
            BaseResponse response = new BaseResponse();
            response.setStatus(status);
            
            if (200 == status) {
                String iconurl = JsonUtils.getString(jsonObj, "iconurl");
                // The new URL reaches callers only through the cached login, since the response
                // passed to onSuccess holds no URL.
                AccountCache.getLogin(mContext).setIconUrl(iconurl);
                listener.onSuccess(response);
            } else {
            	response.setError(jsonObj.getInt("error"));
                listener.onFail(response.getError(), "");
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
