/* Stand-in for OkHttpFinal's FileDownloadCallback (OkHttpFinal is not served). The method names
 * are the ones the app's (obfuscated) subclass overrides. */
package cn.finalteam.okhttpfinal;

/** Told about one file download; all calls come on the main thread. */
public class e {

    /** The download started. */
    public void a() {
    }

    /**
     * Progress of the download.
     *
     * @param progress percent done, 0 to 100
     * @param networkSpeed bytes per second
     */
    public void a(int progress, long networkSpeed) {
    }

    /** The file was downloaded completely. */
    public void b() {
    }

    /** The download failed. */
    public void c() {
    }
}
