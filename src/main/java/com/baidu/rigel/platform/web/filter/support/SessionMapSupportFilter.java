/*
 * Abstract base for servlet filters; it adds nothing to Filter itself.
 */
package com.baidu.rigel.platform.web.filter.support;

import javax.servlet.Filter;

public abstract class SessionMapSupportFilter implements Filter {
}
