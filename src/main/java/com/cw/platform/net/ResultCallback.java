package com.cw.platform.net;

import com.cw.platform.response.BaseResponse;

/**
 * 请求结果的内部回调接口
 */
public interface ResultCallback {
    /**
     * 请求成功回调，传递具体的Response
     * 
     * @param response 解析后的响应
     */
    void onSuccess(BaseResponse response);

    /**
     * 请求失败回调
     */
    void onFail(int code, String msg);
}
