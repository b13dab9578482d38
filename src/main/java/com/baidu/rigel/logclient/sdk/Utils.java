/*
 * Exposes ThreadContext's last log id through the SDK package.
 */
package com.baidu.rigel.logclient.sdk;

import com.baidu.rigel.logclient.core.context.ThreadContext;

public class Utils {
    
    public static String getLastLogId() {
        return ThreadContext.getLastLogId();
    }

}
