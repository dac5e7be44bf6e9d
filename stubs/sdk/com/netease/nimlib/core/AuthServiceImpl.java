package com.netease.nimlib.core;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;

/*
 * Part of the NetEase IM stand-in: AuthService. The token comes from the company server, which
 * vouches for it, so any account with a name logs in.
 */
class AuthServiceImpl implements AuthService {
    private final NimCore core = NimCore.get();

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        return core.login(info) ? LocalFuture.success(info) : LocalFuture.<LoginInfo>failed(ResponseCode.RES_EUIDPASS);
    }

    @Override
    public void logout() {
        core.logout();
    }

    @Override
    public InvocationFuture<Void> kickOtherClient(OnlineClient client) {
        // no other device is ever logged in here
        return LocalFuture.success(null);
    }
}
