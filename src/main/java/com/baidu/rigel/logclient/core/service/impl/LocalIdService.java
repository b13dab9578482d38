/*
 * Assigns ids that place a log node in its request's call tree, using the node on top of the
 * thread context as its parent.
 */
package com.baidu.rigel.logclient.core.service.impl;

import com.baidu.rigel.logclient.core.context.ThreadContext;
import com.baidu.rigel.logclient.core.lognode.LogNode;
import com.baidu.rigel.logclient.core.service.LogService;

import java.util.UUID;

public class LocalIdService implements LogService {

    public void handle(LogNode logNode) {
        LogNode logNodeParent = ThreadContext.peek();

        logNode.setLogId(UUID.randomUUID().toString());

        // No parent means a new request: the node's own log id becomes the request id, and the
        // sequence counter restarts.
        if (logNodeParent == null) {

            logNode.setRequestId(logNode.getLogId());
            logNode.setParentId(0);
            ThreadContext.resetSeqIndex();
            logNode.setDepth(ThreadContext.getInitDepth());
        } else {

            logNode.setRequestId(logNodeParent.getRequestId());
            logNode.setParentId(logNodeParent.getSequenceId());
            logNode.setDepth(ThreadContext.getGlobalDepth());
        }

        // Runs after any reset, so a root node gets the first sequence value and its children get
        // later ones.
        logNode.setSequenceId(ThreadContext.increaseAndGetSeqIndex());
    }

}
