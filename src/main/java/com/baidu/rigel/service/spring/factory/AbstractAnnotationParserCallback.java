/*
 * Lets annotation parser callbacks expand placeholders through an optional PlaceholderResolver,
 * returning the input unchanged while none is set.
 */
package com.baidu.rigel.service.spring.factory;

import com.baidu.rigel.platform.util.config.PlaceholderResolver;

public abstract class AbstractAnnotationParserCallback implements AnnotationParserCallback{
	
	//占位符解析器
	private PlaceholderResolver resolver;

	public String parsePlaceholder(String targetStr){
		if(resolver!=null){
			return resolver.doParse(targetStr);
		}else{
			return targetStr;
		}
	}

	/**
	 *装载占位符解析器
	 * @param resolver
	 */
	public void setPlaceholderResolver(PlaceholderResolver resolver){
		this.resolver=resolver;
	}

}
