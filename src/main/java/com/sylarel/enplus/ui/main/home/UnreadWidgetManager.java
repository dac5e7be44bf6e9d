package com.sylarel.enplus.ui.main.home;

import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.UnreadCountEvent;
import com.sylarel.enplus.ui.widget.UnreadWidgetProvider;

import java.util.EnumMap;
import java.util.Map;


import rx.Subscription;
import rx.functions.Action1;

/**
 * Whether there are unread chat messages, notices, pending items and mails, as the home widgets
 * last counted them (they post an UnreadCountEvent). The menus read the flags to show their red
 * dots; the launcher widget (UnreadWidgetProvider) shows the total. start() begins listening,
 * stop() ends it.
 */
public class UnreadWidgetManager {

    public static volatile boolean hasMsg;
    public static volatile boolean hasNotice;
    public static volatile boolean hasTask;
    public static volatile boolean hasMail;

    private static Subscription subscription;

    /** The last count of each kind, for the launcher widget's total. */
    private static final Map<UnreadCountEvent.UnreadType, Integer> counts = new EnumMap<>(UnreadCountEvent.UnreadType.class);

    private UnreadWidgetManager() {
    }

    public static synchronized void start() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            return;
        }
        subscription = RxBus.getInstance().toObservable(UnreadCountEvent.class)
                .subscribe(new Action1<UnreadCountEvent>() {
                    @Override
                    public void call(UnreadCountEvent event) {
                        update(event.getUnreadType(), event.getUnreadNum());
                    }
                });
    }

    public static synchronized void stop() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        reset();
    }

    /**
     * Sets the flag of one kind from its count, and the launcher widget to the total.
     */
    public static void update(UnreadCountEvent.UnreadType type, int count) {
        if (type == null) {
            return;
        }
        int total = 0;
        synchronized (counts) {
            counts.put(type, Math.max(count, 0));
            for (int each : counts.values()) {
                total += each;
            }
        }
        UnreadWidgetProvider.updateUnread(BaseApplication.getContext(), total);
        boolean unread = count > 0;
        switch (type) {
            case MSG:
                hasMsg = unread;
                break;
            case NOTICE:
                hasNotice = unread;
                break;
            case TASK:
                hasTask = unread;
                break;
            case MAIL:
                hasMail = unread;
                break;
        }
    }

    public static void reset() {
        synchronized (counts) {
            counts.clear();
        }
        hasMsg = false;
        hasNotice = false;
        hasTask = false;
        hasMail = false;
    }
}
