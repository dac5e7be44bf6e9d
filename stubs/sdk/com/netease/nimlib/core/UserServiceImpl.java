package com.netease.nimlib.core;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/* Part of the NetEase IM stand-in: UserService over the profiles NimCore keeps. */
class UserServiceImpl implements UserService {
    private final NimCore core = NimCore.get();

    @Override
    public NimUserInfo getUserInfo(String account) {
        return core.getUser(account);
    }

    @Override
    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        return core.getUsers(accounts);
    }

    @Override
    public List<NimUserInfo> getAllUserInfo() {
        return core.getAllUsers();
    }

    /**
     * Answers from profiles on this device; the SDK fetches them from NetEase's server.
     */
    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return LocalFuture.success(core.getUsers(accounts));
    }
}
