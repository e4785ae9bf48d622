/*
 * GameActivity registers one through setPayListener and prints the string it receives.
 */
package com.cw.platform.open;

/**
 * 支付回调监听器，返回游戏的自定义信息
 */
public interface CwListener {

	public void callback(String customInfo);

}
