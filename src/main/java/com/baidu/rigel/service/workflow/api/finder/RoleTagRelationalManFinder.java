package com.baidu.rigel.service.workflow.api.finder;

import com.baidu.rigel.service.workflow.api.exception.TaskUnExecutableException;

/**
 * 角色tag与用户名关系查询接口
 */
public interface RoleTagRelationalManFinder {

	/**
	 * Built from the interface's full name plus a fixed suffix, so it differs from keys built
	 * likewise from other class names.
	 */
	String FINDER_EXTRA_DTO_HOLDER_KEY = RoleTagRelationalManFinder.class.getName()+".FINDER_EXTRA_DTO_KEY";

	/**
	 * 查找指定【角色】和【负责人】的的满足条件的可负责人集合数组
	 * @param roleTag	指定的环节角色tag	不能为空
	 * @param connectType 指定角色和负责人的连接关系(下属 上级)
	 * @param person	指定角色和负责人的负责人	为space的情况表示【此时环节负责人为空】	
	 * @param taskId	当前执行的taskId	可以为空	表示【新起流程的情况】	
	 * @return
	 * @throws TaskUnExecutableException 当资源非法时抛出异常	如果不是新起流程，则一定要提供有效的执行环节
	 */
	String[] findTaskExemans( String roleTag , String connectType , String person , Long taskId)throws TaskUnExecutableException;

}
