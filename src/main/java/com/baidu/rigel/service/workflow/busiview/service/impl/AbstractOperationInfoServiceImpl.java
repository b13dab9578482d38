/*
 * Gives subclasses helpers for building the operation entries, such as links and buttons, that are
 * attached to list rows. Each addStaticOpeartion overload creates an OperationInfo with a name, a
 * url and an optional link tag, attaches its parameters and appends it to the caller's list.
 * Parameters are stored as a list of small maps keyed text and value. The shorter overloads pass
 * null for the link tag and the extra parameters.
 */
package com.baidu.rigel.service.workflow.busiview.service.impl;

import com.baidu.rigel.service.workflow.busiview.dto.OperationInfo;
import com.baidu.rigel.service.workflow.busiview.service.OperationInfoService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 对于操作类配置抽象
 *
 */
public abstract class AbstractOperationInfoServiceImpl implements OperationInfoService {

	private static final String name_boId = "boId";
	
	private static final String name_text = "text";
	
	private static final String name_value = "value";
	
	
	protected OperationInfo addStaticOpeartion(String boId, List<OperationInfo> resuList, String name, String url){
		return addStaticOpeartion(boId, resuList, name, url, null);
	}
	protected OperationInfo addStaticOpeartion(String boId, List<OperationInfo> resuList, String name, String url, Map<String, String> extraParams){
		return addStaticOpeartion(boId, resuList, name, url, null, extraParams);
	}

	/**
	 * The new info is both appended to resuList and returned, so callers can adjust it further;
	 * resuList must be non-null.
	 */
	protected OperationInfo addStaticOpeartion(String boId, List<OperationInfo> resuList, String name, String url, String linkTag, Map<String, String> extraParams){
		OperationInfo info = new OperationInfo();
		info.setName(name);
		info.setUrl(url);
		info.setLinkTag(linkTag);
		setStaticOperationParams(boId,info, extraParams);
		resuList.add(info);
		return info;
	}

	/**
	 * 根据boId及业务点要求添加不用属性
	 * @param boId
	 * @param info
	 * @param extraParams 添加的参数数据,参数意义由使用者确定
	 */
	private void setStaticOperationParams(String boId, OperationInfo info, Map<String, String> extraParams){

		// The capacity of 3 only sizes the list at the start; it grows as extra parameters are
		// added.
		List<Map<String, String>> params = new ArrayList<Map<String, String>>(3);
		Map<String, String> items =  new HashMap<String, String>();
		// The boId entry always comes first. For example, boId 42 with extra {step=2} gives
		// [{text=boId, value=42}, {text=step, value=2}].
		items.put(name_text, name_boId);
		items.put(name_value, boId);
		params.add(items);

		// A null or empty extraParams leaves only the boId entry, and extra entries follow the
		// map's own iteration order.
		if(extraParams != null && !extraParams.isEmpty()){
			Iterator<Map.Entry<String, String>> it = extraParams.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> entry = it.next();
				Map<String, String> itemInternal =  new HashMap<String, String>();
				itemInternal.put(name_text, entry.getKey());
				itemInternal.put(name_value, entry.getValue());
				params.add(itemInternal);
			}
		}

		info.setParams(params);
	}
	
}
