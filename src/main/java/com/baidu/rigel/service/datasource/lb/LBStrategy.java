/*
 * elect chooses a target; removeTarget and recoverTarget take targets out and back.
 */
package com.baidu.rigel.service.datasource.lb;

/**
 * load balance strategy
 * 
 */
public interface LBStrategy<T> {

	public abstract T elect();

	public abstract void removeTarget(T target);

	public abstract void recoverTarget(T target);

}
