/*
 * Builds the parameter map for a login request and posts it through HttpClient on a dedicated
 * executor, reporting to a ResultListener. buildLoginParams also records the login type in
 * preferences and merges in the device and SDK fields from addCommonParams. post runs its request
 * on a single-thread pool, so requests from one instance are sent one at a time in submission
 * order. cancel shuts that pool down, after which this instance cannot send again.
 */
package com.cw.platform.http;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.cw.platform.net.ResultListener;
import com.cw.platform.response.ResponseLogin;
import com.cw.platform.util.Constants;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.PrefsStore;
import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ScreenUtil;
import com.cw.platform.util.StringUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoginRequest {

    /**
     * Single worker: a slow request delays every later post on the same instance.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * Side effect: stores the login type in preferences before any request is sent. Login fields
     * are added after the common ones, so a repeated key would keep its later value.
     */
    public Map<String, String> buildLoginParams(Context context, String usrname, String pwd, String serverId) {
        PrefsStore.getInstance(context).saveString("login_type", ResponseLogin.LoginType.chuangwan.name());

        Map<String, String> params = new HashMap();
        params = addCommonParams(context, params);
        // Sent as a fixed protocol value, converted to a string.
        params.put("protocol", String.valueOf(100003));
        params.put("devicecode", ScreenUtil.getDeviceID(context));
        params.put("username", usrname);
        params.put("password", pwd);
        params.put("appserverid", serverId);
        params.put("appid", Constants.userId);
        params.put("userpoint", "1");
        params.put("iosflag", "0");
        return params;
    }

    /**
     * Mutates and returns the same map it was given, so callers may use either reference.
     */
    private static Map<String, String> addCommonParams(Context context, Map<String, String> params) {
        params.put("plat", ScreenUtil.getPlatType());
        params.put("language", ScreenUtil.getLocalLanguage());
        params.put("sdkversionid", String.valueOf(220));//版本号为220
        params.put("model", ScreenUtil.getModel());
        params.put("sysversion", ScreenUtil.getSysVersion());
        params.put("packetid", Constants.gameId);
        return params;
    }

    /**
     * Follows the same flow as AsyncPostRequest, but the method is fixed to POST and the work is
     * queued on this instance's executor instead of a new thread.
     */
    public void post(final Context context, final String url,
                     final Map<String, String> params, final String parameters, final byte[] data,
                     final ResultListener listener, final Object state, final String enc, final boolean encryption) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String bodyRet = HttpClient.request(context, url, "POST", params, parameters, data, enc, encryption);
                    if (StringUtils.isEmpty(bodyRet)) {
                        // An empty body is reported as server busy with a localized tip rather
                        // than passed to onComplete.
                        listener.onException(ErrorCodes.ERROR_SERVER_BUSY, new NullPointerException(context.getString(ResourceLoader.StringIds.tipReceiveNullData).toString()));
                    } else {
                        listener.onComplete(bodyRet, state);
                    }
                } catch (FileNotFoundException e) {
                    listener.onException(ErrorCodes.ERROR_SERVER, e);
                } catch (IOException e) {
                    listener.onException(ErrorCodes.ERROR_SERVER, e);
                } catch (NetworkErrorException e) {
                    // Network-state errors get the disconnect code; all I/O errors share the
                    // server code.
                    listener.onException(ErrorCodes.ERROR_NETWORD_DISCONNECT, e);
                }
            }
        });
    }

    public void cancel() {
        // shutdownNow interrupts the running request and drops queued ones; a later post would
        // then be rejected by the executor with RejectedExecutionException.
        executor.shutdownNow();
    }
}
