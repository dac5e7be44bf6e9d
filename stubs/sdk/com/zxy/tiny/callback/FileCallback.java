/* Stand-in for Tiny's FileCallback (Tiny image compression is not served). */
package com.zxy.tiny.callback;

/** Told where the compressed picture was written. */
public interface FileCallback {
    /**
     * @param isSuccess whether the picture could be compressed
     * @param outfile the path of the compressed JPEG file
     */
    void callback(boolean isSuccess, String outfile);
}
