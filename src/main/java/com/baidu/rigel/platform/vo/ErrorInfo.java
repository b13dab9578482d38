package com.baidu.rigel.platform.vo;

import java.io.Serializable;

/**
 * Error model an action hands to the front end as JSON. No caller reads or sets a field of it.
 */
public class ErrorInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
