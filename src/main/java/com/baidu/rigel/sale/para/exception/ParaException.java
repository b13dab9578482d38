package com.baidu.rigel.sale.para.exception;

/**
 * Refusal of a parameter or parameter-domain operation; unchecked, as ParaMgr declares no throws.
 */
public class ParaException extends RuntimeException {

    public ParaException(String message) {
        super(message);
    }
}
