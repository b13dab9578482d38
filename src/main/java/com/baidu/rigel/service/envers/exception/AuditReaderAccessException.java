/*
 * Unchecked exception used to report failed audit reads; its four constructors pass message, cause
 * or both straight to RuntimeException.
 */
package com.baidu.rigel.service.envers.exception;

/**
 * a customized {@link RuntimeException}
 *
 */
public class AuditReaderAccessException extends RuntimeException {

    private static final long serialVersionUID = -8291121942748198432L;

    public AuditReaderAccessException() {
        super();
    }

    public AuditReaderAccessException(String message, Throwable cause) {
        super(message, cause);
    }

    public AuditReaderAccessException(String msg) {
        super(msg);
    }

    public AuditReaderAccessException(Throwable source) {
        super(source);
    }
}
