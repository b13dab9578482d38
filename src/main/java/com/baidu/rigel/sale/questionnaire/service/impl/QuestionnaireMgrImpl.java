/*
 * Service layer over QuestionnaireDao. Reads attach the mapping list to the loaded questionnaire.
 * Saves and updates write the questionnaire first and then each mapping, stamping the
 * questionnaire's id as question_id. A pose that already has any mapping row stops the loop with a
 * RuntimeException. The DAO must be injected through setQuestionnaireDao before any other method
 * is called.
 */
package com.baidu.rigel.sale.questionnaire.service.impl;

import com.baidu.rigel.sale.questionnaire.bo.Questionnaire;
import com.baidu.rigel.sale.questionnaire.bo.QuestionnaireMapping;
import com.baidu.rigel.sale.questionnaire.dao.QuestionnaireDao;
import com.baidu.rigel.sale.questionnaire.service.QuestionnaireMgr;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**问卷接口管理实现
 *
 */
public class QuestionnaireMgrImpl implements QuestionnaireMgr {
	private static final Log log = LogFactory.getLog(QuestionnaireMgrImpl.class);
	private QuestionnaireDao questionnaireDao;
	/**
	 * 根据Id查询问卷信息以及问卷子项
	 */
	public Questionnaire getQuestionnaire(Long Id) {
		// A null Id returns at once, without any DAO call.
		if(Id == null){
			return null;
		}
		Questionnaire question = questionnaireDao.findById(Id);
		// The mappings are loaded even when findById finds nothing; they may be null when the
		// questionnaire has no rows.
		List<QuestionnaireMapping>mapping =  questionnaireDao.getQuestionnaireMapping(Id);
		if(question != null){
			question.setMapping(mapping);
		}
		return question;
	}
	
	/**
	 * 根据PoseId查询问卷信息
	 */
	public Questionnaire getQuestionnaireByPoseId(Long poseId) {
		if(poseId == null){
			log.info("Questionnaire_getQuestionnaireByPoseId_receive a null parameter");
			return null;
		}
		// Looks up the questionnaire id through the pose's first mapping row, then loads it
		// through getQuestionnaire, so the result also carries its mappings.
		Long questionId = questionnaireDao.getQuestionnaireIdByPosId(poseId);
		if(questionId != null){
			 return this.getQuestionnaire(questionId);
		}
		return null;
	}
	
	public void removeQuestionnaire(Long Id) throws Exception {
		questionnaireDao.removeQuestionnaire(Id);

	}

	public void saveQuestionnaire(Questionnaire entity) throws Exception {
		if(entity == null){
			log.info("Questionnaire_saveQuestionnaire_receive a null parameter");
			return;
		}
		// The entity returned by makePersistent is kept, and its id becomes the question_id of
		// every mapping saved below.
		entity = questionnaireDao.makePersistent(entity);
		Long questionId = entity.getId();
		List<QuestionnaireMapping> list = entity.getMapping();
		if(list != null && !list.isEmpty()){
			for(QuestionnaireMapping mapping:list){
				// Each pose is checked against the mapping rows already stored, including those
				// saved earlier in this loop. A throw stops the loop, and mappings saved before it
				// stay in place.
				if (questionnaireDao.isQuestionnaireExsitByPoseId(mapping
						.getPoseId()) == true) {
					throw new RuntimeException("所选的岗位中已经有问卷,岗位Id:"+mapping.getPoseId());
				}
				mapping.setQuestionId(questionId);
				questionnaireDao.saveQuestionnaireMapping(mapping);
			}
		}else{
			// A null or empty mapping list is rejected only after the questionnaire itself has
			// gone through makePersistent.
			throw new RuntimeException("没有问卷子项");
		}
		
	}
	
	public void updateQuestionnaire(Questionnaire entity) throws Exception{
		// A null entity returns without logging, unlike saveQuestionnaire.
		if(entity == null){
			return;
		}
		questionnaireDao.updateEntity(entity);
		// The old mappings are removed before the pose check, so poses this questionnaire already
		// had are not counted as taken. Only poses held by other questionnaires make the update
		// throw.
		questionnaireDao.removeQuestionnaireMapping(entity.getId());
		List<QuestionnaireMapping> list = entity.getMapping();
		if(list != null && !list.isEmpty()){
			Long questionId = entity.getId();
			for(QuestionnaireMapping mapping:list){
				if (questionnaireDao.isQuestionnaireExsitByPoseId(mapping
						.getPoseId()) == true) {
					throw new RuntimeException("所选的岗位中已经有问卷,岗位Id:"+mapping.getPoseId());
				}
				mapping.setQuestionId(questionId);
				questionnaireDao.saveQuestionnaireMapping(mapping);
			}
		}else{
			throw new RuntimeException("没有问卷子项");
		}
	}
	public List<Questionnaire> getAllQuestionnaireByPage(long index,long pageSize){
		return questionnaireDao.getAllQuestionnaireByPage(index, pageSize);
	}
	public long getQuestionnaireSize(){
		return questionnaireDao.getQuestionnaireSize();
	}

	public QuestionnaireDao getQuestionnaireDao() {
		return questionnaireDao;
	}

	public void setQuestionnaireDao(QuestionnaireDao questionnaireDao) {
		this.questionnaireDao = questionnaireDao;
	}

}
