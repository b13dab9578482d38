package com.baidu.rigel.sale.questionnaire.dao;

import com.baidu.rigel.sale.questionnaire.bo.Questionnaire;
import com.baidu.rigel.sale.questionnaire.bo.QuestionnaireMapping;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;

/**
 * Questionnaire Dao
 */
public interface QuestionnaireDao extends GenericDao<Questionnaire, Long>{
	
	/**
	 * 查询问卷子项
	 * @param Id
	 * @return 没有子项时返回null
	 */
	public List<QuestionnaireMapping>getQuestionnaireMapping(Long Id);
	
	/**
	 * 根据岗位Id判断是否已经有问卷
	 * @param poseId
	 * @return true 已经有，false 没有
	 */
	public boolean isQuestionnaireExsitByPoseId(Long poseId);
	
	/**
	 * 根据岗位Id查询问卷Id
	 * @param poseId
	 * @return null表示没有
	 */
	public Long getQuestionnaireIdByPosId(Long poseId);
	
	/**
	 * 根据id删除制定问卷
	 * @param Id
	 */
	public void removeQuestionnaire(Long Id);
	
	/**
	 * 保存问卷子项
	 * @param mapping
	 */
	public void saveQuestionnaireMapping(QuestionnaireMapping mapping);
	
	/**
	 * 删除问卷子选项
	 * @param Id
	 */
	public void removeQuestionnaireMapping(Long Id);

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
