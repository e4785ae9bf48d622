/*
 * Parses the reply to a download-address request into a ResponseAppUrl and reports it to a
 * ResultCallback. On status 200 the "resourceurl" value is paired with the app id given at
 * construction, so the callback knows which app the address belongs to. Other statuses forward the
 * server's error code, and unparseable JSON becomes ERROR_JSON_PARSE.
 */
package com.cw.platform.net;

import android.content.Context;

import java.net.URLDecoder;

import com.cw.platform.response.ResponseAppUrl;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtils;
import com.cw.platform.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取下载地址信息响应解析及处理体
 *
 */
public class DownloadUrlResponseHandler implements ResultListener {

    private ResultCallback listener;
    protected Context mContext;
    /**
     * Not read from the reply; it is copied into each successful response.
     */
    private int appId;

    public DownloadUrlResponseHandler(Context context, int appId,
                                      ResultCallback listener) {
        this.mContext = context;
        this.listener = listener;
        this.appId = appId;
    }

    @Override
    public void onComplete(String content, Object attach) {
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
            ResponseAppUrl response = new ResponseAppUrl();
            response.setStatus(status);

            if (200 == status) {
                String downloadUrl = JsonUtils.getString(jsonObj, "resourceurl");
                response.setUrl(downloadUrl);
                response.setAppId(appId);
                listener.onSuccess(response);
            } else {
                response.setError(jsonObj.getInt("error"));
                // The message is empty because only the numeric error is read from the reply.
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
