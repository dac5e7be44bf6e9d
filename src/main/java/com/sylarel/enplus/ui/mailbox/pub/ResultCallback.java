package com.sylarel.enplus.ui.mailbox.pub;

import java.util.List;
import java.util.Map;

/**
 * Receives the contacts picked in the address book, each a map with at least id, name and mail.
 */
public interface ResultCallback {

    void onResult(List<Map<String, Object>> result);
}
