/*
 * String-target LBStrategy; as written, elect returns null and removeTarget and recoverTarget do
 * nothing.
 */
package com.baidu.rigel.service.datasource.lb;

/**
 * 负载均衡策略实现类
 * 
 */
public class LoadLBStrategy implements LBStrategy<String> {

	public String elect() {
		return null;
	}

	public void removeTarget(String target) {
	}

	public void recoverTarget(String target) {
	}

}
