/*
 * OutputStreamAction that also supplies a name for the exported output.
 */
package com.baidu.rigel.util.querybuilder.hql.struts2.action;

public interface OutputStreamExportAction extends OutputStreamAction {

	String getExportName();
	
}
