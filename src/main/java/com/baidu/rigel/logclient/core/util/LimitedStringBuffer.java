/*
 * Appendable that caps its text at maxSize characters; each append is all-or-nothing, so a piece
 * that would pass the cap is skipped whole while later, smaller pieces can still fit.
 */
package com.baidu.rigel.logclient.core.util;

import java.io.IOException;

public class LimitedStringBuffer implements Appendable {

    final StringBuffer sb;

    final int maxSize;

    private LimitedStringBuffer(int maxSize) {
        this.maxSize = maxSize;
        // Initial capacity equals the cap, so the buffer never has to grow.
        sb = new StringBuffer(maxSize);
    }

    /**
     * Callers get only an Appendable and read the collected text back through toString.
     */
    public static Appendable getInst(int maxSize) {
        return new LimitedStringBuffer(maxSize);
    }

    // Input that would exceed maxSize is dropped silently
    @Override
    public Appendable append(CharSequence csq) throws IOException {
        // With maxSize 10 and 8 characters held, "abc" is skipped but "ab" fits exactly.
        if (sb.length() + csq.length() <= maxSize) {
            sb.append(csq);
        }
        return this;
    }

    @Override
    public Appendable append(CharSequence csq, int start, int end) throws IOException {
        // Only the end - start characters of the range count toward the cap, not the whole
        // sequence.
        if (sb.length() + (end - start) <= maxSize) {
            sb.append(csq, start, end);
        }
        return this;
    }

    @Override
    public Appendable append(char c) throws IOException {
        if (sb.length() + 1 <= maxSize) {
            sb.append(c);
        }
        return this;
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
