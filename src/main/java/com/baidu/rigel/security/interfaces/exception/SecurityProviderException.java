/*
 * Checked exception for security provider failures that can carry an integer error code alongside
 * the usual message and cause. The public constants are the codes that callers pass to the
 * code-taking constructors and later read back through getErrCode.
 */
package com.baidu.rigel.security.interfaces.exception;

public class SecurityProviderException extends Exception {
    // 安全码不可用
    public static final int SECURITY_ID_DISABLED = 0;
    // 安全码不存在
    public static final int NO_SUCH_SECURITY_ID = 1;
    // 连接失败
    public static final int CONNECTION_FAILED = 2;
    // 加密失败
    public static final int ENCRYPT_FAILED = 3;
    /**
     * Code for a failed decryption, the counterpart of ENCRYPT_FAILED.
     */
    public static final int DECRYPT_FAILED = 4;
    // 创建Security Provider出错
    public static final int ERROR_CREATE_SECURITY_PROVIDER = 5;
    // 待加密文本错误
    public static final int INVALID_ENCRTYP_TEXT = 6;
    // 待解密文本错误
    public static final int INVALID_DECRTYP_TEXT = 7;
    // 非法的security key
    public static final int INVALID_SECURITY_KEY = 8;
    // 鉴权失败
    public static final int AUTHORIZE_FAILED = 9;
    private static final long serialVersionUID = -9887573523123212L;
    /**
     * Only the two constructors that take an errCode set this field. Every other constructor
     * leaves it at 0, which reads the same as SECURITY_ID_DISABLED.
     */
    private int errCode;

    public SecurityProviderException() {
    }

    public SecurityProviderException(String message, Throwable cause) {
        super(message, cause);
    }

    public SecurityProviderException(String message) {
        super(message);
    }

    public SecurityProviderException(Throwable cause) {
        super(cause);
    }

    public SecurityProviderException(String message, int errCode) {
        super(message);
        this.errCode = errCode;
    }

    public SecurityProviderException(String message, Throwable cause, int errCode) {
        super(message, cause);
        this.errCode = errCode;
    }

    public final int getErrCode() {
        return errCode;
    }

}
