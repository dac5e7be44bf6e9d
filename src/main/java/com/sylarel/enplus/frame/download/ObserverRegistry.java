package com.sylarel.enplus.frame.download;

import cn.finalteam.okhttpfinal.e;
import cn.finalteam.okhttpfinal.i;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObserverRegistry {

    private List<ObserverCallback> listeners = new ArrayList<>();
    /**
     * Keyed by serverPath; the value is always "". An entry is removed when its download ends,
     * so each serverPath has at most one download in progress at a time.
     */
    private Map<String, String> pendingDownloads = new HashMap<>();

    private static ObserverRegistry instance;
    private ObserverRegistry() {}

    public static ObserverRegistry getInstance() {
        if (instance == null) {
            synchronized (ObserverRegistry.class) {
                if (instance == null) {
                    instance = new ObserverRegistry();
                }
            }
        }
        return instance;
    }

    public void addListener(ObserverCallback callback) {
        // Null and duplicate callbacks are ignored.
        if (callback != null && !listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public void removeListener(ObserverCallback callback) {
        if (callback != null && listeners.contains(callback)) {
            listeners.remove(callback);
        }
    }

    /**
     * Iterates the live list. A callback must not add or remove listeners from inside
     * onDownloadFinish.
     */
    public void notifyDownloadFinish(String successFlag,String serverPath) {
        for (ObserverCallback callback : listeners) {
            callback.onDownloadFinish(successFlag,serverPath);
        }
    }

    /**
     * synchronized makes the check-then-put atomic, so concurrent calls for the same serverPath
     * start only one download.
     */
    public synchronized void download(String url, String localPath, String serverPath) {
        if (!pendingDownloads.containsKey(serverPath)) {
            pendingDownloads.put(serverPath,"");
            i.a(url, new File(localPath), new DownloadCallback(serverPath));
        }
    }

    private synchronized void finishDownload(String serverPath) {
        pendingDownloads.remove(serverPath);
    }

    class DownloadCallback extends e  {

        String serverPath;

        public DownloadCallback(String serverPath) {
            this.serverPath = serverPath;
        }

        @Override
        public void a() {
            super.a();
        }

        @Override
        public void a(int process, long networkSpeed) {
            super.a(process, networkSpeed);
        }

        @Override
        public void b() {
            super.b();
            // b() reports "1" and c() reports "0" to every listener. The entry goes after the
            // listeners are told, so a list redrawn on the news does not start it again at once.
            ObserverRegistry.this.notifyDownloadFinish("1",serverPath);
            ObserverRegistry.this.finishDownload(serverPath);
        }

        @Override
        public void c() {
            super.c();
            ObserverRegistry.this.notifyDownloadFinish("0",serverPath);
            ObserverRegistry.this.finishDownload(serverPath);
        }
    }

}
