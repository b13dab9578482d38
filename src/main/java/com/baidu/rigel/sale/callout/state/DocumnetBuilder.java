/*
 * Supplies a parsed dom4j XML document, such as the state configuration.
 */
package com.baidu.rigel.sale.callout.state;

import org.dom4j.Document;

public interface DocumnetBuilder {
	public Document getDocument();
}
