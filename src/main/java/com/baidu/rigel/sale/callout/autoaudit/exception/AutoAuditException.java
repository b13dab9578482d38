package com.baidu.rigel.sale.callout.autoaudit.exception;

/**
 * A duplicate check that cannot be carried out; unchecked, so the RMI facades pass it on undeclared.
 */
public class AutoAuditException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public AutoAuditException(String message) {
        super(message);
    }
}
