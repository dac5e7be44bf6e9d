/*
 * Describes an SSL problem for a URL: the primary error, checks for a given error or error type,
 * and the certificate.
 */
package com.tencent.smtt.export.external.web;

import android.net.http.SslCertificate;

public interface SecurityInfo {

    public abstract String getUrl();

    public abstract int getPrimaryError();

    public abstract boolean hasError(int error);

    public abstract boolean hasErrorType(int errorType);

    public abstract SslCertificate getCertificate();
}
