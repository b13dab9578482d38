/*
 * Declares one contract: return an Object for a given String key.
 */
package com.baidu.rigel.mycache.loader;

public interface CacheLoader {

	public Object load(String key);
	
}
