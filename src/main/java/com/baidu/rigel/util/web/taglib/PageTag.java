package com.baidu.rigel.util.web.taglib;

import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ComponentTagSupport;

/**
 * 
 * com.baidu.rigel.util.web.taglib 
 * 
 * 处理分页标签的class
 *
 */
public class PageTag extends ComponentTagSupport {

	/**
	 * 序列化
	 */
	private static final long serialVersionUID = -2795303651256638670L;

	/**
     * <pre>
     * 存放url
     * 格式如:
     *    url="./one.action?name=value&"
     * </pre>
     */
	private String url;

	/**
	 * 存放当前页,使用ValueStack
	 */
	private String curPage;

	/**
	 * 总记录数,使用ValueStack
	 */
	private String totalSize;

	/**
	 * 每页记录数
	 * 取值为20
	 */
	private String pageSize = "20";

	/**
	 * 设定分页标签的各属性,并传入当前request
	 */
	protected void populateParams() {
		super.populateParams();
		Page pages = (Page) component;
		pages.setCurPage(this.curPage);
		pages.setPageSize(this.pageSize);
		pages.setTotalSize(this.totalSize);
		pages.setUrl(this.url);

		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		pages.setRequest(request);
	}

	public Component getBean(ValueStack stack, HttpServletRequest request, HttpServletResponse response) {
		return new Page(stack);
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @param curPage
	 *            the curPage to set
	 */
	public void setCurPage(String curPage) {
		this.curPage = curPage;
	}

	/**
	 * @param totalSize
	 *            the totalSize to set
	 */
	public void setTotalSize(String totalSize) {
		this.totalSize = totalSize;
	}

	/**
	 * @param pageSize
	 *            the pageSize to set
	 */
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
