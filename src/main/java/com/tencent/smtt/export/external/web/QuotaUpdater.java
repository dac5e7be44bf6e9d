/*
 * Single-method reply channel through which a quota callback passes back a new quota.
 */
package com.tencent.smtt.export.external.web;

public interface QuotaUpdater {

    public abstract void updateQuota(long quota);
}
