/*
 * Formats any object by trying its visitors in a fixed order. When none of them accepts, it
 * describes the object as a map of bean properties. accept therefore always returns true.
 */
package com.baidu.rigel.logclient.core.tostring.imp;

import com.baidu.rigel.logclient.core.tostring.ObjectVisitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

public class CustomObjVisitor implements ObjectVisitor {

	List<ObjectVisitor> visitorList = new ArrayList<ObjectVisitor>(10);

	private SimpleObjVisitor simpleVisitor = new SimpleObjVisitor();
	/**
	 * 策略1
	 */
	private ArrayVisitor arrayVisitor;
	/**
	 * 策略2
	 */
	private CollectionVisitor collectionVisitor;
	/**
	 * 策略3
	 */
	private ExceptionVisitor exceptionVisitor;
	/**
	 * 策略4
	 */
	private MapVisitor mapVisitor;

	CustomObjVisitor() {

		// The order matters: the simple visitor takes null first, before later visitors call
		// methods on the object.
		visitorList.add(simpleVisitor);

		arrayVisitor = new ArrayVisitor();
		visitorList.add(arrayVisitor);

		collectionVisitor = new CollectionVisitor();
		visitorList.add(collectionVisitor);

		mapVisitor = new MapVisitor();
		visitorList.add(mapVisitor);

		exceptionVisitor = new ExceptionVisitor();
		visitorList.add(exceptionVisitor);
	}

	public boolean accept(Object obj, StringBuilder context, Object[] params) {

		for (ObjectVisitor visitor : visitorList) {
			if (visitor.accept(obj, context, params)) {
				return true;
			}
		}

		// 其余对象按bean属性输出
		Map<?, ?> map = null;
		try {
			// BeanUtils.describe maps property names to string values, which the map visitor then
			// writes; any failure is written through the exception visitor instead.
			map = BeanUtils.describe(obj);
			mapVisitor.accept(map, context, params);
		} catch (Throwable e) {
			exceptionVisitor.accept(e, context, params);
		}
		return true;
	}

	public static ObjectVisitor getInst() {
		return new CustomObjVisitor();
	}

}
