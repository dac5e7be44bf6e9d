package com.sylarel.enplus.frame.net;

/**
 * 接口会话过期异常
 */
public class SessionExpiredException extends RuntimeException {}
