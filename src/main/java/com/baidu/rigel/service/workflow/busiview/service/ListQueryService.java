package com.baidu.rigel.service.workflow.busiview.service;

import com.baidu.rigel.util.dao.GenericDao;
import com.baidu.rigel.platform.vo.PagineBean;
import com.baidu.rigel.service.workflow.common.finder.FinderCondition;

import java.util.List;

/**
 * 相对通用的列表展示信息类查询服务
 *
 */
public interface ListQueryService {

	/**
	 * 
	 * @param condition 查询条件
	 * @param pagebean   分页条件
	 * @param dao 		dao适配器
	 * @param urlCreator 控制链接地址操作权限等组件
	 * @param extendFillers 额外填充 {@link com.baidu.rigel.service.workflow.common.finder.ViewBean} 属性的查询执行
	 * @return
	 * @throws Exception
	 */
	PagineBean queryListData(FinderCondition condition, PagineBean pagebean ,GenericDao dao, OperationInfoService urlCreator, List<ExtendFillViewBeanService> extendFillers) throws Exception;
}
