package com.baidu.rigel.sale.para.service;

import com.baidu.rigel.sale.para.bo.Para;
import com.baidu.rigel.sale.para.bo.ParaType.ParaTypeEnum;

import java.util.List;
import java.util.Map;

import org.hibernate.criterion.Order;

/**
 * Service over parameters and parameter domains. A domain is a stored set of parameter ids of one
 * type. savePd returns an existing domain's id when the same ids arrive in the same order, and
 * creates a domain otherwise. The ForAdd, ForUpdate and ForView lookups return value/text maps for
 * selection lists.
 */
public interface ParaMgr {
	/**
	 * 新增参数
	 * 
	 * @param para
	 * @return
	 */
	Para savePara(Para para);

	/**
	 * 删除参数
	 * @param paraId
	 */
	void deletePara(Long paraId);

	/**
	 * 更新
	 * 
	 * @param para
	 */
	void updatePara(Para para);

	/**
	 * 查询所有参数列表
	 * 
	 * @return
	 */
	List<Para> findAllPara(ParaTypeEnum paraTypeName, String likeParaName, Order order, int... rowStartIdxAndCount);

	/**
	 * 查询参数的个数
	 * @param paraTypeName
	 * @param likeParaName
	 * @return
	 */
	Long findCountAllPara(ParaTypeEnum paraTypeName, String likeParaName);

	/**
	 * 查询单个参数详情
	 * @param paraId
	 * @return
	 */
	Para findParaById(Long paraId);

	/**
	 * 保存参数域
	 * @param paraTypeId
	 * @param paraIds
	 * @throws ParaException
	 * 校验：paraIds不能为空，paraIds中的位置值不能为空、不能重复，paraId对应的参数必须存在，参数和参数类型必须相符。
	 */
	Long savePd(ParaTypeEnum paraTypeId, Long... paraIds);

	/**
	 * 根据参数域id查看参数
	 * @param paraId
	 * @return
	 * @throws ParaException
	 */
	List<Map<String, Object>> findParaByPdIdForView(Long paraId);

	/**
	 * 根据参数域id查看参数名称，以逗号分隔
	 * @param paraId
	 * @return
	 */
	String findParaByPdIdForViewName(Long paraId);
	
	/**
	 * 根据参数域ID查询参数（作为修改界面，已选中的参数回显）
	 * @param pdId
	 * @param paraTypeId
	 * @param positionId
	 * @return
	 */
	List<Map<String, Object>> findParaByPdIdForUpdate(Long pdId, ParaTypeEnum paraTypeId,
			Long... positionId);

	/**
	 * 根据参数类型查询全部参数
	 * @param paraTypeId
	 * @param positionId
	 * @return
	 */
	List<Map<String, Object>> findParaByPtAndPositionIdForAdd(ParaTypeEnum paraTypeId, Long... positionId);
	
	/**
	 * 查询参数域id，内部使用。
	 * @param paraTypeId
	 * @param paraIds
	 * @return
	 */
	List<Long> findPdIdForQuery(ParaTypeEnum paraTypeId, Long... paraIds);

	/**
	 * 查询参数域id，内部使用。适合于只有参数名称的情况
	 * @param paraTypeId
	 * @param paraNames
	 * @return
	 */
	List<Long> findPdIdForQuery(ParaTypeEnum paraTypeId, String... paraNames);

	/**
	 * 查询所有参数，返回参数id到参数名称的映射
	 * @return
	 */
	Map<Long,String> findAllPara();

	/**
	 * Returns an empty string for a null id or an id with no parameter.
	 */
	String findParaNameById(Long id);

	/**
	 * 查询参数信息
	 * @param paraTypeId
	 * @return
	 */
	Map<Long,String> findAllPara(ParaTypeEnum paraTypeId);

	/**
	 * 查询参数列表
	 * @param paraTypeEnum
	 * @param positionId
	 * @return
	 */
	List<Para> findParaByPtAndPositionId(ParaTypeEnum paraTypeEnum, Long... positionId);

	/**
	 * 查询参数的所有List列表
	 * @param paraTypeEnum
	 * @param positionId
	 * @return
	 */
	List<Map<String, Object>> findParaByPtAndPositionIdForList(ParaTypeEnum[] paraTypeEnum, Long... positionId);
}
