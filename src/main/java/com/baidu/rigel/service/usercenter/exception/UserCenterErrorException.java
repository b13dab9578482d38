/*
 * Unchecked exception whose constructors pass message and cause to RuntimeException; UserMgr lists
 * it in throws clauses, which the compiler does not enforce for unchecked types.
 */
package com.baidu.rigel.service.usercenter.exception;

public class UserCenterErrorException extends RuntimeException {

    private static final long serialVersionUID = -2117448777996443320L;

    public UserCenterErrorException() {
    }

    public UserCenterErrorException(String message, Throwable cause) {
        super(message, cause);
    }

    public UserCenterErrorException(String message) {
        super(message);
    }

    public UserCenterErrorException(Throwable cause) {
        super(cause);
    }

}
