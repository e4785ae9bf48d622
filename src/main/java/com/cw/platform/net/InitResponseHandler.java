/*
 * Parses the initialization reply into a ResponseConfig and puts it into effect. Service URLs,
 * feature flags, the currency rate and the payment-type list are read. The "content" value is
 * stored in PrefsStore as "encryption_code" and the whole config is saved through AccountCache.
 * applyConfig then fills UrlCache before the ResultCallback hears of success. applyConfig is
 * static and can be called with a null config to set only its default entries. Failing to parse a
 * required field, including numbers converted by parseFloatField and parseIntField, fails the
 * whole reply as ERROR_JSON_PARSE.
 */
package com.cw.platform.net;

import android.content.Context;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import com.cw.platform.api.AccountCache;
import com.cw.platform.model.TypeInfo;
import com.cw.platform.response.ResponseConfig;
import com.cw.platform.util.Constants;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.JsonUtils;
import com.cw.platform.util.Logger;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.StringUtils;
import com.cw.platform.util.UrlCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 初始化响应解析及处理体
 * 
 */
public class InitResponseHandler implements ResultListener {

    private ResultCallback listener;
    private Context mContext;

    public InitResponseHandler(Context context, ResultCallback listener) {
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public void onComplete(String content, Object attach) {
        // A failed decode leaves the raw text to be parsed.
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
            ResponseConfig init = new ResponseConfig();
            init.setStatus(status);
            
            if (200 == status) {
                init.setContent(JsonUtils.getString(jsonObj, "content"));
                init.setPayUrl(JsonUtils.getString(jsonObj, "payurl"));
                init.setLoginUrl(JsonUtils.getString(jsonObj, "loginurl"));
                init.setAccountUrl(JsonUtils.getString(jsonObj, "accounturl"));
                init.setDownloadUrl(JsonUtils.getString(jsonObj, "downloadurl"));
                init.setShareImage(JsonUtils.getString(jsonObj, "shareimage"));
                // A missing or bad leastcustombill is reported as a JSONException, so the
                // response fails as a parse error.
                init.setLeastCustomBill(parseFloatField(jsonObj, "leastcustombill"));
                init.setServicePhone(JsonUtils.getString(jsonObj, "servicephone"));
                init.setRechargeUrl(JsonUtils.getString(jsonObj, "rechargeurl"));
                init.setForumUrl(JsonUtils.getString(jsonObj, "bbsurl"));
                init.setHelpUrl(JsonUtils.getString(jsonObj, "helpurl"));
                init.setOfficialUrl(JsonUtils.getString(jsonObj, "weburl"));
                init.setSyncLoginUrl(JsonUtils.getString(jsonObj, "syncloginurl"));
                init.setMsgUrl(JsonUtils.getString(jsonObj, "mu"));
                // Each flag is true for any non-zero value, so 0 is off while 1 or -1 are on.
                init.setServerFlag(0 != JsonUtils.getInt(jsonObj, "serverflag"));
                init.setBuoyFlag(0 != JsonUtils.getInt(jsonObj, "buoyflag"));
                init.setLogFlag(0 != JsonUtils.getInt(jsonObj, "logflag"));
                init.setPayDiscountFlag(0 != JsonUtils.getInt(jsonObj, "paydiscountflag"));
                // Logging is switched as soon as the flag is read, before the rest of the reply is
                // known to be valid.
                Logger.setDebugEnabled(init.isLogFlag());
                // Unlike leastcustombill, a missing or bad rate does not fail the reply. It falls
                // back to 1.0, so payment-type rates pass through unchanged.
                float rate = 1.0F;
                try {
                    rate = Float.parseFloat(JsonUtils.getString(jsonObj, "rate"));
                } catch (Exception e) {
                    e.printStackTrace();
                    rate = 1.0F;
                }
                init.setRate(rate);
                init.setCurrency(JsonUtils.getString(jsonObj, "currency"));
                // The "content" value is persisted only when a Context exists; the in-memory
                // config keeps it either way.
                if(mContext != null){
                    //保存数据
                    PrefsStore.getInstance(mContext).saveString("encryption_code", init.getContent());
                }
                init.setUpdateUrl(JsonUtils.getString(jsonObj, "updateurl"));
                init.setUpdateFlag(JsonUtils.getInt(jsonObj, "updateflag"));
                init.setUpdateFlag(JsonUtils.getInt(jsonObj, "updateflag"));
                init.setTipInfo(JsonUtils.getString(jsonObj, "tipinfo"));

                //广告id与密钥
                init.setAdsId(JsonUtils.getString(jsonObj, "ap"));
                init.setAdsKey(JsonUtils.getString(jsonObj, "ak"));
                init.setAdsFlag(JsonUtils.getInt(jsonObj, "es"));

                //是否允许自定义渠道金额
                init.setCustomAmtFlag(JsonUtils.getInt(jsonObj, "customamtflag"));
                //是否自定义最大值
                init.setSpMaxBill(JsonUtils.getInt(jsonObj, "spmaxbill"));

                //支付渠道信息
                List<TypeInfo> payTypeRecords = new ArrayList<TypeInfo>();
                TypeInfo record = null;
                JSONObject recordObj = null;
                // The "paytypelist" array is required. Without it the reply fails as a parse error
                // even though all other fields were already read.
                JSONArray recordArr = jsonObj.getJSONArray("paytypelist");
                for (int i = 0; i < recordArr.length(); i++) {
                    record = new TypeInfo();
                    recordObj = recordArr.getJSONObject(i);
                    // A missing or non-numeric typeid or typerate is reported as a JSONException
                    // and handled below.
                    record.setTypeId(parseIntField(recordObj, "typeid"));
                    record.setTypeName(JsonUtils.getString(recordObj, "typename"));
                    // Each type's rate is scaled by the global rate: for example, a rate of 0.5
                    // and a typerate of 2 give 1.0.
                    record
                    .setRate(rate * parseFloatField(recordObj, "typerate"));
                    payTypeRecords.add(record);
                }
                init.setPayTypeRecords(payTypeRecords);
                //保存数据到AccountCache
                AccountCache.saveInitInfo(mContext, init);
                applyConfig(init);
                
                listener.onSuccess(init);
            } else {
                // Only "error" is read on failure, so the listener's message is empty.
                init.setError(jsonObj.getInt("error"));
                listener.onFail(init.getError(), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onFail(ErrorCodes.ERROR_JSON_PARSE, e.getMessage());
        }
        
    }
    /**
     * Fills UrlCache with a URL for each numeric key, grouping the keys by which configured URL
     * serves them: login, download, pay or account.
     */
    public static void applyConfig(ResponseConfig cfg) {
        // 配置默认值
        UrlCache.putUrl(100001, Constants.serverUrl);
        UrlCache.putUrl(100020, Constants.serverUrl);

        if (cfg == null) {
            return;
        }
        // 匹配URL缓存
        UrlCache.putUrl(100002, cfg.getLoginUrl());
        UrlCache.putUrl(100003, cfg.getLoginUrl());
        UrlCache.putUrl(100004, cfg.getLoginUrl());
        UrlCache.putUrl(110005, cfg.getLoginUrl());
        UrlCache.putUrl(110006, cfg.getLoginUrl());
        UrlCache.putUrl(100008, cfg.getLoginUrl());
        UrlCache.putUrl(100013, cfg.getLoginUrl());
        UrlCache.putUrl(120029, cfg.getLoginUrl());
        UrlCache.putUrl(130001, cfg.getLoginUrl());
        UrlCache.putUrl(130002, cfg.getLoginUrl());
        UrlCache.putUrl(200001, cfg.getLoginUrl());

        UrlCache.putUrl(100007, cfg.getDownloadUrl());
        UrlCache.putUrl(100009, cfg.getDownloadUrl());

        UrlCache.putUrl(100011, cfg.getPayUrl());
        UrlCache.putUrl(100012, cfg.getPayUrl());
        UrlCache.putUrl(100017, cfg.getPayUrl());
        UrlCache.putUrl(110026, cfg.getPayUrl());
        UrlCache.putUrl(130011, cfg.getPayUrl());
        UrlCache.putUrl(130012, cfg.getPayUrl());
        UrlCache.putUrl(200002, cfg.getPayUrl());
        UrlCache.putUrl(200003, cfg.getPayUrl());

        UrlCache.putUrl(100014, cfg.getAccountUrl());
        UrlCache.putUrl(100015, cfg.getAccountUrl());
        UrlCache.putUrl(100016, cfg.getAccountUrl());
        UrlCache.putUrl(100018, cfg.getAccountUrl());
        UrlCache.putUrl(100019, cfg.getAccountUrl());
        UrlCache.putUrl(110023, cfg.getAccountUrl());
        UrlCache.putUrl(110025, cfg.getAccountUrl());
        UrlCache.putUrl(130004, cfg.getAccountUrl());
        UrlCache.putUrl(130005, cfg.getAccountUrl());
        UrlCache.putUrl(130003, cfg.getAccountUrl());
        UrlCache.putUrl(130008, cfg.getAccountUrl());
        UrlCache.putUrl(130006, cfg.getAccountUrl());
        UrlCache.putUrl(130007, cfg.getAccountUrl());
        UrlCache.putUrl(130009, cfg.getAccountUrl());
    }
    /**
     * Reads a field as text and parses it as a float. Any runtime failure, such as text like "abc"
     * or a null value, becomes a JSONException whose message begins with the field name, so
     * callers land in the parse-error branch.
     */
    private static float parseFloatField(JSONObject obj, String name) throws JSONException {
        try {
            return Float.parseFloat(JsonUtils.getString(obj, name));
        } catch (RuntimeException e) {
            throw new JSONException(name + ": " + e.getMessage());
        }
    }

    /**
     * Works like parseFloatField but for integers; for example, a typeid of "3a" fails with a
     * message starting "typeid: ".
     */
    private static int parseIntField(JSONObject obj, String name) throws JSONException {
        try {
            return Integer.parseInt(JsonUtils.getString(obj, name));
        } catch (RuntimeException e) {
            throw new JSONException(name + ": " + e.getMessage());
        }
    }

    /**
     * Transport failures skip parsing entirely, so the prefs, AccountCache and UrlCache are left
     * untouched.
     */
    @Override
    public void onException(int code, Exception exception) {
        listener.onFail(code, exception.getMessage());
        
    }
}
