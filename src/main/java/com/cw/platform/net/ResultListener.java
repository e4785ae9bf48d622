package com.cw.platform.net;

/**
 * Raw transport callback; each handler turns the body into a typed response and passes it to a
 * ResultCallback.
 */
public interface ResultListener {
    /**
     * 负责将具体的内容返回，由各个子类负责实际的内容处理
     * 
     * @param content 返回内容
     * @param attach 其它参数传递
     */
    void onComplete(String content, Object attach);

    /**
     * 加载失败回调
     *
     * @param code 错误码
     * @param exception 异常
     */
    void onException(int code, Exception exception);
}
