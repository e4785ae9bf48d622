package com.cw.platform.oauth;

/**
 * QQ 用户信息查询成功的结果
 */
public class QQInfo {
}
