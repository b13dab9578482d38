/*
 * Struts interceptor that lets a ResearchAware action repeat a query without the client sending
 * every parameter again. Before the action runs, it reads the action's fields by reflection,
 * walking up the class chain while the package matches PACKAGE_NAME. On a new query it stores
 * their values in a fresh map. When the same page returns with its query id, it fills null fields
 * from that map and refreshes the map. The cache is kept in the session under RESEARCH_MAP_KEY
 * together with the page name, and the generated key is handed back through setQueryId.
 */
package com.baidu.rigel.sale.web.interceptor;

import com.baidu.rigel.sale.web.aware.ResearchAware;
import com.baidu.rigel.util.ExclusiveKeyFactory;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.dispatcher.SessionMap;
import org.springframework.util.PatternMatchUtils;

/**
 * 智能 反复查询 ，简化与再次查询时的 请求参数的获取.
 */
public class ResearchInterceptor extends AbstractInterceptor {

	private static final transient long serialVersionUID = -3226655247666853058L;
	
	private static Log log = LogFactory.getLog(ResearchInterceptor.class);
	
	private static final String RESEARCH_MAP_KEY     = "RESEARCH_MAP_KEY";
	private static final String PAGE_NAME	         = "PAGE_NAME";
	
	//属性名称后缀过滤 
	private static final String[] FOBBIDEN_LIST = { "Mgr", "mgr","logger", "log","ucHelper" };
	//类型包名前缀过滤 
	private static final String PACKAGE_NAME = "com.baidu";
	//属性名称匹配过滤
	private String[] excludePattern;
	

	/**
	 * 获取 属性，与写入 session 的时机
	 * 
	 */
	@Override
	public String intercept(ActionInvocation invocation) throws Exception {
		
		Object action = invocation.getAction();
		//计时
		long startTime = System.currentTimeMillis();

		// Actions that do not implement ResearchAware skip all caching and go straight on down the
		// chain.
		if (action instanceof ResearchAware) {
			ResearchAware aware = (ResearchAware) action;

			Map map = new HashMap();

			//Session 缓存
			Map researchMap = (Map) ActionContext.getContext().getSession().get(RESEARCH_MAP_KEY);
			//反射队列
			Class cls = action.getClass();
			// The list runs subclass first, and the loops below pop from its end, so superclass
			// fields are handled first. If a subclass field shadows a superclass field of the same
			// name, the subclass value is put last and wins in the map.
			List<Class> listCls = getClassList(cls);			

			Field[] fiels = null;
			
			//同一页面连续跳转时沿用缓存，否则为新的数据
			if (aware.getQueryId() != null && !"".equals(aware.getQueryId()) && researchMap != null && 
					aware.getPageName() != null && aware.getPageName().equals(researchMap.get(PAGE_NAME))) {				
				//获取缓存
				map = (Map) researchMap.get(aware.getQueryId());

				// If the map has no entry for the query id, the action is left as it is and keeps
				// the query id it sent; no new cache is made.
				if (map != null) {
					
					//填充数据
					while (listCls != null && listCls.size() > 0) {
						//移除堆栈最顶部的一个对象
						cls = listCls.remove(listCls.size() - 1);
				
						fiels = cls.getDeclaredFields();
						for (int i = 0; i < fiels.length; i++) {
							
							//前处理
							fiels[i].setAccessible(true);
							
							//属性名称后缀过滤
							if (!isCached(fiels[i].getName())) {
								continue;
							}
							//session 过滤
							if (isSession(fiels[i].get(action))) {
								continue;
							}
							
							
							// Primitive fields read back as boxed values and are never null, so
							// they always take this branch.
							if (fiels[i].get(action) != null) {
								//用缓存对当前查询参数中为空的属性进行填充
								if (map.get(fiels[i].getName()) != null) {
									Object actObj = fiels[i].get(action);
									// Merges into the action's current object field by field: each
									// null field takes the cached object's value. For a value
									// whose class lies outside the PACKAGE_NAME prefix, such as a
									// String, this list is empty, so the new value simply replaces
									// the cached one.
									List<Class> listActObj = getClassList(actObj.getClass());
									Object mapObj = map.get(fiels[i].getName());
									
									while (listActObj != null && listActObj.size() > 0) {
										Field[] flds = listActObj.remove(listActObj.size() - 1).getDeclaredFields();
										for (int j = 0; j < flds.length; j++) {
											flds[j].setAccessible(true);
											
											if (flds[j].get(actObj) == null){
												flds[j].set(actObj, flds[j].get(mapObj));
											}
										}
									}									
									//放入缓存
									map.put(fiels[i].getName(), fiels[i].get(action));
									
								}else{
									//放入缓存
									map.put(fiels[i].getName(), fiels[i].get(action));
								}
								
							} else {
								//用缓存对当前查询参数进行填充
								fiels[i].set(action, map.get(fiels[i].getName()));
							}

						}
					}
				}

			} else {
				
				// A fresh query stores every filtered field in a new map, null values included.
				map = new HashMap();
				
				//填充数据
				while (listCls != null && listCls.size() > 0) {
					//移除堆栈最顶部的一个对象
					cls = listCls.remove(listCls.size() - 1);
			
					fiels = cls.getDeclaredFields();
					for (int i = 0; i < fiels.length; i++) {
						//前处理
						fiels[i].setAccessible(true);
						
						//属性名称后缀过滤
						if (!isCached(fiels[i].getName())) {
							continue;
						}						
						//session 过滤
						if (isSession(fiels[i].get(action))) {
							continue;
						}	
						
						//放入缓存
						map.put(fiels[i].getName(), fiels[i].get(action));
					}
				}
				
				// A new research map replaces the session entry, so only the latest page and query
				// id stay cached.
				researchMap = new HashMap();
				researchMap.put(PAGE_NAME, aware.getPageName());	
				// The generated key becomes the query id that the page must send back to reuse
				// this cache.
				String key = ExclusiveKeyFactory.getExclusiveKey().toString();
				researchMap.put(key, map);
				
				ActionContext.getContext().getSession().put(RESEARCH_MAP_KEY, researchMap);
				aware.setQueryId(key);			
			}
		}
		
		//计时
		long endTime = System.currentTimeMillis();
		System.out.println("===[ResearchInterceptor]===["+ (endTime - startTime) + "]===");

		// The chain runs after the cache work, so the action already sees the filled fields.
		String result = invocation.invoke();

		return result;
	}
	
	/**
	 * 属性名称后缀过滤
	 */
	private boolean isCached(String name){
		//属性名称后缀过滤
		for(int i = 0; i < FOBBIDEN_LIST.length;i++){
			// This is a suffix match, so a field named catalog is excluded by "log" just as logger
			// is.
			if(name.endsWith(FOBBIDEN_LIST[i])){
				return false;
			}
		}
		
		//属性名称匹配过滤
		if(PatternMatchUtils.simpleMatch(excludePattern, name)){
			// Names that match an exclude pattern, where Spring's simpleMatch allows * wildcards,
			// are never cached.
			return false;
		}
		
		return true;
	}
	
	/**
	 * session 类型过滤
	 */
	private boolean isSession(Object obj){
		// The class test is exact: the Struts SessionMap itself is skipped, but a subclass of it
		// would be cached.
		if(obj!=null && obj.getClass()!=null && obj.getClass().equals(SessionMap.class)){
			return true;
		}
		
		return false;
	}
	
	/**
	 * 获取类型结构树，自底向上
	 */
	private List<Class> getClassList(Class cls){
		
		List<Class> listCls = new ArrayList<Class>();
		
		//包名前缀过滤
		while (cls != null && cls.getPackage()!=null && cls.getPackage().getName().startsWith(PACKAGE_NAME)) {
			// The walk stops at the first class outside the PACKAGE_NAME prefix, so framework base
			// classes and java.lang.Object are never reflected.
			listCls.add(cls);
			cls = cls.getSuperclass();
		}
		
		return listCls;
	}
	
	/**
	 * 设置排除的属性名称模式，以逗号分隔.
	 */
	public void setExcludeProperties(String excludeProperties) {
		// Example: " name*, id\t" gives the patterns "name*" and "id". A null argument leaves the
		// pattern array null.
		this.excludePattern = StringUtils.stripAll(StringUtils.split(excludeProperties, ","), " \t\n");
	}
	
	public String[] getExcludePattern() {
		return excludePattern;
	}
}
