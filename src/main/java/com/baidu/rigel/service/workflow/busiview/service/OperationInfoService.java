package com.baidu.rigel.service.workflow.busiview.service;

import com.baidu.rigel.service.workflow.common.finder.ViewBean;

import java.util.List;

/**
 * 附带的操作相关信息,以页面链接,按钮等
 *
 */
public interface OperationInfoService {

	/**
	 * 设置额外属性
	 * @param viewBean
	 * @param finderCondition 查询条件,辨别模块
	 */
	void fillOperationInfo(ViewBean viewBean, Object finderCondition);

	/**
	 * 设置额外属性
	 * @param viewBeans 结果集合
	 * @param finderCondition 查询条件,辨别模块
	 */
	void fillOperationInfo(List<ViewBean> viewBeans, Object finderCondition);


}
