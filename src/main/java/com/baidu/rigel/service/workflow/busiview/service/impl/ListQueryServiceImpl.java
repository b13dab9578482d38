/*
 * Runs a paged HQL query from a finder condition through the given DAO and turns each raw row into
 * a new view bean of the same class as the condition's view bean. Each bean is told the condition
 * if it implements FinderConditionAware, filled from the row array, and has its values converted
 * to text. The operation-info service and then each extra filler, in list order, decorate the
 * whole page. The beans then replace the raw rows in the returned page.
 */
package com.baidu.rigel.service.workflow.busiview.service.impl;

import com.baidu.rigel.util.dao.GenericDao;
import com.baidu.rigel.platform.vo.PagineBean;
import com.baidu.rigel.service.workflow.busiview.service.ExtendFillViewBeanService;
import com.baidu.rigel.service.workflow.busiview.service.ListQueryService;
import com.baidu.rigel.service.workflow.busiview.service.OperationInfoService;
import com.baidu.rigel.service.workflow.common.finder.FinderCondition;
import com.baidu.rigel.service.workflow.common.finder.FinderConditionAware;
import com.baidu.rigel.service.workflow.common.finder.ViewBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.util.Assert;

/**
 * 列表信息服务类
 */
public class ListQueryServiceImpl implements ListQueryService {


	@SuppressWarnings("unchecked")
	public PagineBean queryListData(FinderCondition condition, PagineBean pagebean, GenericDao dao, OperationInfoService urlCreator, List<ExtendFillViewBeanService> extendFillers) throws Exception{
		Assert.notNull(condition);
		Assert.notNull(pagebean);
		Assert.notNull(dao);

		String hql = condition.getQl();
		Assert.notNull(hql);
		PagineBean pagineBean  = dao.pagineByHQL(hql, condition.getParams(), pagebean.getCurPageNum(), pagebean.getPageSize(),condition.getCountFields());
		
		// A null page from the DAO becomes an empty PagineBean rather than null.
		if(pagineBean == null){
			return new PagineBean();
		}

		List<Object> items = pagineBean.getDataList();
		// An empty page is returned as is, which skips bean creation and both decorators.
		if(CollectionUtils.isEmpty(items)){
			return pagineBean;
		}

		List<Object> result = new ArrayList<Object>(items.size());
		List<ViewBean> viewBeanList = new ArrayList<ViewBean>(items.size());
		for(int i =0 ; i < items.size(); i++){
			// The condition's view bean must be non-null, and its class needs an accessible
			// no-argument constructor for newInstance to succeed.
			Class viewBeanClass =  (Class) condition.getViewInfo().getClass();
			ViewBean bean = (ViewBean) viewBeanClass.newInstance();
			if(bean instanceof FinderConditionAware){
				FinderConditionAware aware = (FinderConditionAware) bean;
				aware.setFinderCondition(condition);
			}

			// Each row is cast to Object[], so the query must select its columns as an array per
			// row.
			bean.fillViewBean((Object[])items.get(i));
			bean.convertValueToText();
			result.add(bean);
			// The same bean goes into two lists: a typed one for fillOperationInfo and an Object
			// one for the extra fillers.
			viewBeanList.add(bean);
		}

		// Both decorators are optional; a null urlCreator, or a null or empty filler list, is
		// skipped.
		if(null!=urlCreator) {
			urlCreator.fillOperationInfo(viewBeanList, condition);
		}
		if(CollectionUtils.isNotEmpty(extendFillers)){
			for(ExtendFillViewBeanService service : extendFillers){
				service.fillViewBean(result, condition);
			}
		}

		items = null;

		pagineBean.setDataList(result);

		return pagineBean;



	}




}
