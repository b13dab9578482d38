package com.baidu.rigel.service.workflow.integration.utils;

public class ExceptionUtils {
	/**
	 * Walks the cause chain of the given throwable and returns the first one whose
	 * class is exactly the expected class, or null if none matches.
	 */
	public static <T> T retrievalCause(Throwable thr, Class<T> expectedThrowableClz) {
		Throwable cur = thr;
		int loopMax = Integer.MAX_VALUE;
		int i = 0;
		while (cur != null && !cur.getClass().equals(Object.class)) {
			if (i < loopMax) {
				// Matching is by exact class, so a subclass of the expected type is passed over.
				if (cur.getClass().equals(expectedThrowableClz)) {
					return (T) cur;
				}
				cur = cur.getCause();
				i++;
			} else {
				throw new UnsupportedOperationException("too many loops. i=" + i + "currentException:" + cur);
			}
		}
		return null;
	}
}
