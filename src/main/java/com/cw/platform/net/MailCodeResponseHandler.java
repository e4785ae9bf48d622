/*
 * Parses the reply to a mail verification-code request into a ValidateCodeResponse. Status 200
 * delivers "validatecode" to the ResultCallback. Any other status delivers both the server's error
 * code and its "errorMsg" text. Bad JSON or missing fields end as ERROR_JSON_PARSE.
 */
package com.cw.platform.net;

import java.net.URLDecoder;

import com.cw.platform.response.ValidateCodeResponse;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtils;
import com.cw.platform.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮件验证码响应解析及处理体
 * 
 */
public class MailCodeResponseHandler implements ResultListener {

    private ResultCallback listener;
    
    public MailCodeResponseHandler(ResultCallback listener) {
        this.listener = listener;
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
            ValidateCodeResponse mailCode = new ValidateCodeResponse();
            mailCode.setStatus(status);
            
            if (200 == status) {
                mailCode.setValidateCode(JsonUtils.getString(jsonObj, "validatecode"));
                listener.onSuccess(mailCode);
            } else {
            	mailCode.setError(jsonObj.getInt("error"));
            	// getString throws when "errorMsg" is absent, so a failure reply without it is
            	// reported as a parse error and its own error code is lost.
            	mailCode.setErrorMsg(jsonObj.getString("errorMsg"));
                listener.onFail(mailCode.getError(), mailCode.getErrorMsg());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            listener.onFail(ErrorCodes.ERROR_JSON_PARSE, e.getMessage());
        }

    }

    @Override
    public void onException(int code, Exception exception) {
        // The exception's message may be null; it is passed on as is.
        listener.onFail(code, exception.getMessage());
        
    }

}
