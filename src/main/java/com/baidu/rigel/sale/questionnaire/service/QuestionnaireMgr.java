package com.baidu.rigel.sale.questionnaire.service;

import com.baidu.rigel.sale.questionnaire.bo.Questionnaire;

import java.util.List;

/**
 * 问卷管理接口
 *
 */
public interface QuestionnaireMgr {
	
	/**
	 * 根据Id查询问卷信息以及问卷子项信息
	 * @param Id
	 * @return Id为null或问卷不存在时返回null
	 */
	public Questionnaire getQuestionnaire(Long Id);
	
	/**
	 * 根据PoseId查询问卷信息
	 *  @param poseId<br>
	 * 	如果岗位Id存在，没有返回null<br>
	 *  如果岗位Id不存在，等同于没有记录
	 */
	public Questionnaire getQuestionnaireByPoseId(Long poseId) ;
	
	/**
	 * 根据问卷id删除问卷以及问卷子项
	 *  
	 */
	public void removeQuestionnaire(Long Id) throws Exception;
	
	/**
	 * 保存问卷以及问卷子项<br>
	 * 如果子项有岗位Id已经存在则会抛出异常，保存失败。请调用{@link com.baidu.rigel.sale.questionnaire.dao.QuestionnaireDao#isQuestionnaireExsitByPoseId}<br>
	 * 预先检查岗位Id是否已经存在
	 *    
	 */
	public void saveQuestionnaire(Questionnaire entity) throws Exception;
	
	/**
	 * 更新问卷表，先删除子项，后添加子项<br>
	 * 如果子项有岗位Id已经存在则会抛出异常，保存失败。请调用{@link com.baidu.rigel.sale.questionnaire.dao.QuestionnaireDao#isQuestionnaireExsitByPoseId}<br>
	 * 预先检查岗位Id是否已经存在
	 */
	public void updateQuestionnaire (Questionnaire entity) throws Exception;
	
	/**
	 * 分页查询所有的问卷调查的名称和添加用户和添加时间
	 * 
	 * @param index
	 *            从第几条开始查询
	 * @param pageSize
	 *            每页查询的条目数
	 * @return List<Questionnaire>
	 */
	public List<Questionnaire> getAllQuestionnaireByPage(long index,long pageSize);
	
	/**
	 * 查询静态问卷的总个数
	 */
	public long getQuestionnaireSize();
}
