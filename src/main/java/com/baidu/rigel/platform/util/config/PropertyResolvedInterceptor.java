/*
 * Hook that a CompositeConfig calls to rewrite single and list values after lookup.
 */
package com.baidu.rigel.platform.util.config;

import java.util.List;

public interface PropertyResolvedInterceptor {

	Object doPropertyResolved(String key, Object value);
	
	List doListPropertyResolved(String key, List list);
	
}
