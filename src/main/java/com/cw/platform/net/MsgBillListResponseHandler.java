/*
 * Parses the SMS billing-point list into a ResponseMsgBills for a ResultCallback. On status 200,
 * each element of "smslist" becomes a MsgBillList whose bill point is that element's "feecode",
 * kept in array order. Other statuses forward the server's error code, and malformed JSON ends as
 * ERROR_JSON_PARSE.
 */
package com.cw.platform.net;

import com.cw.platform.model.MsgBillList;
import com.cw.platform.response.ResponseMsgBills;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtils;
import com.cw.platform.util.StringUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信计费点列表解析及处理体
 * 
 */
public class MsgBillListResponseHandler implements ResultListener {

    private ResultCallback listener;
    
    public MsgBillListResponseHandler(ResultCallback listener) {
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
            ResponseMsgBills msgBillList = new ResponseMsgBills();
            msgBillList.setStatus(status);
            
            if (200 == status) {
                List<MsgBillList> msgBills = new ArrayList<MsgBillList>();
                MsgBillList msgBill = null;
                JSONObject recordObj = null;
                // A missing "smslist" throws and fails the reply, whereas an empty array succeeds
                // with an empty list.
                JSONArray recordArr = jsonObj.getJSONArray("smslist");
                for (int i = 0; i < recordArr.length(); i++) {
                    msgBill = new MsgBillList();
                    // getJSONObject throws if an element is not an object, failing the whole list
                    // rather than skipping that entry.
                    recordObj = recordArr.getJSONObject(i);
                    msgBill.setBillPoint(JsonUtils.getInt(recordObj, "feecode"));
                    msgBills.add(msgBill);
                }
                msgBillList.setMsgBillLists(msgBills);
                listener.onSuccess(msgBillList);
            } else {
            	msgBillList.setError(jsonObj.getInt("error"));
                // Only the numeric error is forwarded; the message is left empty.
                listener.onFail(msgBillList.getError(), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onFail(ErrorCodes.ERROR_JSON_PARSE, e.getMessage());
        }

    }

    @Override
    public void onException(int code, Exception exception) {
        // No parsing happens here; the transport's code is passed through unchanged.
        listener.onFail(code, exception.getMessage());
        
    }

}
