/*
 * Keeps two server address lists, primary links and fallback defLinks, and merges them into one
 * array with primary entries first. Either list may be null, and updates ignore null or empty
 * arrays, so an update can never clear a list.
 */
package com.netease.nrtc.utility.store.links;

import java.io.Serializable;

/**
 * 连接地址列表：links 在前，defLinks 在后
 */

final class ServerLinks implements Serializable {

    private String[] links;

    private String[] defLinks;

    ServerLinks(String[] links, String[] defLinks) {
        this.links = links;
        this.defLinks = defLinks;
    }

    void updateLinks(String[] links) {
        if (links != null && links.length != 0) {
            this.links = links;
        }
    }

    void updateDefLinks(String[] defLinks) {
        if (defLinks != null && defLinks.length != 0) {
            this.defLinks = defLinks;
        }
    }

    String[] getAvailableLinkAddresses() {
        // Null lists count as zero; for example, 2 links and 3 defLinks give a 5-slot array with
        // defLinks at indexes 2 to 4.
        final String[] ssArray = new String[(links == null ? 0 : links.length) + (defLinks == null ? 0 : defLinks.length)];
        int index = 0;
        if (this.links != null) {
            for (final String s : links) {
                ssArray[index++] = s;
            }
        }
        if (defLinks != null) {
            for (final String s : defLinks) {
                ssArray[index++] = s;
            }
        }
        // This is an empty array when both lists are null or empty.
        return ssArray;
    }

    int getDefLinkCount() {
        return defLinks != null ? defLinks.length : 0;
    }

    int getLinkCount() {
        return links != null ? links.length : 0;
    }

}
