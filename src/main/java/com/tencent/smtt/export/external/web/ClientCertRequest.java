/*
 * Abstract client-certificate request: key types, principals, host and port describe it, and
 * proceed, ignore or cancel settles it.
 */
package com.tencent.smtt.export.external.web;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public abstract class ClientCertRequest {

	public abstract String[] getKeyTypes();

	public abstract Principal[] getPrincipals();

	public abstract String getHost();

	public abstract int getPort();

	public abstract void proceed(PrivateKey privateKey, X509Certificate[] chain);

	public abstract void ignore();

	public abstract void cancel();
}
