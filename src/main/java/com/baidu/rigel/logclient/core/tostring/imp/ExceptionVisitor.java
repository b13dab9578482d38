/*
 * Writes a throwable and its chain of causes, each message followed by its stack frames, with
 * optional frame filtering and a length cap.
 */
package com.baidu.rigel.logclient.core.tostring.imp;

import com.baidu.rigel.logclient.core.tostring.ObjectVisitor;

public class ExceptionVisitor implements ObjectVisitor {

    public boolean accept(Object obj, StringBuilder context, Object[] params) {

        if (!(obj instanceof Throwable))
            return false;

        // params[0] overrides the 1024-character cap, and params[1] gives class-name fragments
        // that select which frames are kept; both are optional.
        int maxLength = 1024;
        String[] wantedPatterns = new String[0];
        if (params != null) {
            if (params.length > 0) {
                maxLength = (Integer) params[0];
            }
            if (params.length > 1 && params[1] != null) {
                wantedPatterns = (String[]) params[1];
            }
        }

        StringBuilder sb = context;

        for (Throwable t = (Throwable) obj; t != null; t = t.getCause()) {
            // gen content;
            if (sb.length() >= maxLength)
                sb.append("...truncated by logClient... \n");
            // The cap is measured on the whole builder, including text written before. Once it is
            // reached, intermediate causes are skipped, but the last cause in the chain is still
            // written.
            if (sb.length() >= maxLength && t.getCause() != null) {
                // content break;
                continue;
            }

            sb.append(t.getMessage()).append("\n");
            if (wantedPatterns != null && wantedPatterns.length > 0) {
                // A frame is kept when its class name contains any of the patterns, so "service"
                // keeps frames from classes with that word in their name; the break writes each
                // frame at most once.
                for (StackTraceElement e : t.getStackTrace()) {
                    for (String pat : wantedPatterns)
                        // gen content;
                        if (e.getClassName().indexOf(pat) >= 0) {
                            sb.append(e.toString()).append("\n");
                            break;
                        }
                }
            } else {
                for (StackTraceElement e : t.getStackTrace())
                    // gen content;
                    sb.append(e.toString()).append("\n");
            }
        }
        return true;
    }

}
