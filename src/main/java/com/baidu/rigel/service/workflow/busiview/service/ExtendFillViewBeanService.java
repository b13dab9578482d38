package com.baidu.rigel.service.workflow.busiview.service;

import java.util.List;

/**
 * 用于在 {@link ListQueryService#queryListData(com.baidu.rigel.service.workflow.common.finder.FinderCondition, com.baidu.rigel.platform.vo.PagineBean, com.baidu.rigel.platform.dao.GenericDao, OperationInfoService, List)} 中为最终结果的 {@link com.baidu.rigel.service.workflow.common.finder.ViewBean}追加属性信息
 *
 * <p>比如在实现类中根据 taskId 为 {@link com.baidu.rigel.service.workflow.common.finder.ViewBean}填充进行任务所在流程的后续流程实例集合信息
 */
public interface ExtendFillViewBeanService {

	/**
	 * 在 {@link ListQueryService#queryListData(com.baidu.rigel.service.workflow.common.finder.FinderCondition, com.baidu.rigel.platform.vo.PagineBean, com.baidu.rigel.platform.dao.GenericDao, OperationInfoService, List)} 内调用
	 *
	 * @param viewBeans　入参的查询结果集合
	 * @param con  查询条件参数
	 * @throws Exception
	 */
	void fillViewBean(List<Object> viewBeans, Object con) throws Exception;

}
