/*
 * Binds the action list to the state configuration file, which is parsed through the shared,
 * cached document builder, under a fixed display name.
 */
package com.baidu.rigel.sale.callout.state.spi;

import org.dom4j.Document;

public class CustOptChangeActionContext extends BaseActionContext {

	@Override
	public Document getDocument() {
		return DefaultDocumentBuilder.getInstance(
				FileConfig.getInstance().getInputStream()).getDocument();
	}

	@Override
	public String getActionContextName() {
		return "客户操作记录";
	}

}
