/*
 * Keeps one process-wide copy of the active mail accounts and of the account currently shown.
 * loadAccounts answers from this copy when it is non-empty. Otherwise it queues the listener and
 * asks the MailAccountCallback given to setAccountCallback to fetch. The fetched list goes through
 * filterActiveAccounts and updateAccounts, which picks a current account if none is set, then
 * calls every queued listener once and removes it. Without a fetcher, a queued listener waits
 * until updateAccounts is called from elsewhere. clearAccounts drops the list, the current account
 * and the queue.
 */
package com.sylarel.enplus.ui.mailbox.pub;

import android.support.annotation.NonNull;

import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.mailbox.bean.MailAccountApiBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MailAccountManager {

    private volatile List<MailAccountApiBean> accountList;
    private volatile MailAccountApiBean currentAccount;

    private volatile MailAccountCallback accountFetcher;

    /**
     * Listeners waiting for a fetch; each is called once by updateAccounts and then removed, and
     * clearAccounts discards them uncalled.
     */
    private List<AccountsListener> listeners = new ArrayList<>();

    /**
     * 邮箱账户数据回调
     */
    public interface AccountsListener {
        void onAccountsLoaded(List<MailAccountApiBean> list);
    }

    /**
     * 发起邮箱账户数据请求
     */
    public void loadAccounts(AccountsListener callback) {
        // 缓存中有则返回缓存数据
        if(accountList != null && accountList.size() > 0) {
            if(callback != null) {
                callback.onAccountsLoaded(accountList);
            }
        } else {// 本地没有则发服务器请求
            // contains uses equals, so asking again with the same listener while a fetch is
            // pending queues it only once; each call still starts a new fetch.
            if(listeners != null && callback!= null && !listeners.contains(callback)) {
                listeners.add(callback);
            }
            if(accountFetcher != null) {
                accountFetcher.loadAccounts(new DataCallback<List<MailAccountApiBean>>() {
                    @Override
                    public void onResult(List<MailAccountApiBean> list) {
                        // A failed fetch reports null, which becomes an empty list, so queued
                        // listeners are still called, with no accounts.
                        List<MailAccountApiBean> accounts = filterActiveAccounts(list);
                        updateAccounts(accounts);
                    }
                });
            }
        }
    }

    @NonNull
    private List<MailAccountApiBean> filterActiveAccounts(List<MailAccountApiBean> list) {
        // Returns a new list, never null: null input gives an empty list, and for [A stopped, B,
        // C] the result is [B, C].
        List<MailAccountApiBean> accounts = new ArrayList<>();
        if(list != null) {
            for (MailAccountApiBean bean : list) {
                if(!bean.isStopBean()) {
                    accounts.add(bean);
                }
            }
        }
        return accounts;
    }

    /**
     * 判断是否有多个邮箱
     */
    public boolean hasMultipleAccounts() {
        return accountList != null && accountList.size() > 1;
    }

    public void updateAccounts(List<MailAccountApiBean> list) {
        this.accountList = filterActiveAccounts(list);

        // 确定当前邮箱账户
        if(accountList != null && accountList.size() > 0) {
            // An already chosen current account is kept as it is, even if the new list no longer
            // holds it.
            if(currentAccount == null) {
                // 查找默认账户
                boolean find = false;
                for (MailAccountApiBean bean : accountList) {
                    if(bean.isDefault()) {
                        currentAccount = bean;
                        find = true;
                        break;
                    }
                }
                // 没有默认账户从第一个开始
                if(!find) {
                    // For [B, C] where neither is default, B becomes current; for [B, C default],
                    // the loop above has already picked C.
                    currentAccount = accountList.get(0);
                }
            }
        }
        // 通知监听
        if(listeners != null && listeners.size() > 0) {
            for (Iterator<AccountsListener> iterator = listeners.iterator(); iterator.hasNext(); ) {
                AccountsListener callback = iterator.next();
                callback.onAccountsLoaded(accountList);
                iterator.remove();
            }
        }
    }

    /**
     * 获取当前显示的邮箱账户
     */
    public MailAccountApiBean getCurrentAccount() {
        return currentAccount;
    }

    /**
     * 获取当前邮箱账户id
     */
    public String getCurrentAccountId() {
        if(currentAccount != null) {
            return currentAccount.getId();
        }
        return "";
    }

    /**
     * 获取当前邮箱账号
     */
    public String getMailAccount() {
        if(currentAccount != null) {
            return currentAccount.getMailFullAccount();
        }
        return "";
    }

    /**
     * 默认邮箱账户: the account marked default, else the first one; null while none is loaded.
     */
    public MailAccountApiBean getDefaultAccount() {
        // Uses the same default-else-first rule as updateAccounts but reads the list fresh, so the
        // result can differ from getCurrentAccount after setCurrentAccount.
        if (accountList == null || accountList.isEmpty()) {
            return null;
        }
        for (MailAccountApiBean bean : accountList) {
            if (bean.isDefault()) {
                return bean;
            }
        }
        return accountList.get(0);
    }

    public boolean hasDefaultAccount() {
        return getDefaultAccount() != null;
    }

    /**
     * 设置当前邮箱账户
     */
    public void setCurrentAccount(MailAccountApiBean currentAccount) {
        this.currentAccount = currentAccount;
    }

    /**
     * 是否已包含邮箱数据
     */
    public boolean hasAccount() {
        return accountList != null && accountList.size() > 0;
    }

    /**
     * 清空保存的邮箱账户数据
     */
    public void clearAccounts() {
        // Queued listeners are dropped uncalled, while a fetch still in flight will refill the
        // list when it answers.
        accountList = null;
        currentAccount = null;
        listeners.clear();
    }

    public void setAccountCallback(MailAccountCallback accountFetcher) {
        this.accountFetcher = accountFetcher;
    }

    /***************************
     * Singleton
     ***************************/
    private MailAccountManager() {}
    /**
     * The holder class is initialized on the first getInstance call, which creates the single
     * instance.
     */
    public static MailAccountManager getInstance() {
        return MailAccountManagerHolder.INSTANCE;
    }
    static class MailAccountManagerHolder {
        static final MailAccountManager INSTANCE = new MailAccountManager();
    }
}
