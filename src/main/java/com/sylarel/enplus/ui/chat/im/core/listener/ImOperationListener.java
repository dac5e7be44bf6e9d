package com.sylarel.enplus.ui.chat.im.core.listener;

import com.sylarel.enplus.ui.chat.im.core.constant.ImOperationType;
import com.sylarel.enplus.ui.chat.im.core.constant.ImResultCode;

/**
 * Receives the results of IM requests made through NimService. The result object depends on the
 * operation and the code (a list, a team, an error code, ...).
 */
public interface ImOperationListener {
    void onImOperation(ImResultCode code, ImOperationType operationType, Object result);
}
