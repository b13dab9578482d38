/*
 * Reads and writes questionnaires and their mapping rows with hand-built SQL against
 * tb_questionnaire and tb_questionnaire_mapping. Each mapping row links one questionnaire
 * (question_id) to one pose (pose_id). Queries go through the inherited findBySql, countBySql and
 * executeBySql helpers with empty parameter arrays, because every value is appended into the SQL
 * text itself. Rows come back as column-name maps, which the methods turn into
 * QuestionnaireMapping or Questionnaire objects. Only saveQuestionnaireMapping goes through the
 * Hibernate template instead.
 */
package com.baidu.rigel.sale.questionnaire.dao.impl;

import com.baidu.rigel.sale.questionnaire.bo.Questionnaire;
import com.baidu.rigel.sale.questionnaire.bo.QuestionnaireMapping;
import com.baidu.rigel.sale.questionnaire.dao.QuestionnaireDao;
import com.baidu.rigel.util.dao.GenericDaoImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**问卷管理接口实现
 */
public class QuestionnaireDaoImpl extends GenericDaoImpl<Questionnaire, Long>
		implements QuestionnaireDao {

	/**
	 * Builds one QuestionnaireMapping per row whose question_id equals Id. When no row matches it
	 * returns null rather than an empty list, so callers must check for null.
	 */
	public List<QuestionnaireMapping> getQuestionnaireMapping(Long Id) {
		StringBuffer sql = new StringBuffer();
		sql.append(" select id,question_id,pose_id from ");
		sql.append(" tb_questionnaire_mapping where ");
		sql.append(" question_id =");
		sql.append(Id);
		List<Map<String, Object>> result = findBySql(sql.toString(),
				new Object[] {}, new Integer[] {});
		if (result != null && !result.isEmpty()) {
			List<QuestionnaireMapping> list = new ArrayList<QuestionnaireMapping>();
			for(Map<String, Object> map:result){
				// Each column is read through toString and then Long.valueOf, so a null in id,
				// question_id or pose_id makes this line throw a NullPointerException.
				Long id = Long.valueOf(map.get("id").toString());
				Long questionId = Long.valueOf(map.get("question_id").toString());
				Long poseId = Long.valueOf(map.get("pose_id").toString());
				QuestionnaireMapping mapping = new QuestionnaireMapping();
				mapping.setId(id);
				mapping.setQuestionId(questionId);
				mapping.setPoseId(poseId);
				list.add(mapping);
			}
			return list;
		}
		return null;
	}

	/**
	 * Returns true only when the count is non-null and above zero; a null count and a zero count
	 * both give false.
	 */
	public boolean isQuestionnaireExsitByPoseId(Long poseId) {
		StringBuffer sql = new StringBuffer();
		sql.append("select count(*) from  tb_questionnaire_mapping where ");
		sql.append(" pose_id= ");
		sql.append(poseId);
		Long count = countBySql(sql.toString(), new Object[] {}, new Integer[] {});
		if(count == null){
			return false;
		}else if(count > 0){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * When a pose has several mapping rows, only the first returned row's question_id is used. The
	 * query has no ORDER BY, so the database decides which row comes first. Returns null when
	 * there are no rows.
	 */
	public Long getQuestionnaireIdByPosId(Long PoseId) {
		StringBuffer sql = new StringBuffer();
		sql.append("select question_id from  tb_questionnaire_mapping where ");
		sql.append(" pose_id= ");
		sql.append(PoseId);
		List<Map<String, Object>> result = findBySql(sql.toString(),new Object[] {}, new Integer[] {});
		if(result == null || result.isEmpty()){
			return null;
		}
		Map<String, Object> map = result.get(0);
		Long Id = Long.valueOf(map.get("question_id").toString());
		return Id;
	}

	/**
	 * Deletes the questionnaire row first and then every mapping row that points at it, as two
	 * separate statements.
	 */
	public void removeQuestionnaire(Long Id) {
		StringBuffer sql = new StringBuffer();
		sql.append("delete from tb_questionnaire where id=");
		sql.append(Id);
		StringBuffer subsql = new StringBuffer();
		subsql.append("delete from tb_questionnaire_mapping where question_id=");
		subsql.append(Id);
		executeBySql(sql.toString(), new Object[] {});
		executeBySql(subsql.toString(), new Object[] {});
	}

	public void saveQuestionnaireMapping(QuestionnaireMapping mapping) {
		getHibernateTemplate().save(mapping);
		
	}

	
	/**
	 * Deletes by question_id, so the Id passed in is a questionnaire id and all of that
	 * questionnaire's mapping rows go at once. QuestionnaireMgrImpl.updateQuestionnaire relies on
	 * this to clear the old mappings.
	 */
	public void removeQuestionnaireMapping(Long Id) {
		StringBuffer subsql = new StringBuffer();
		subsql.append("delete from tb_questionnaire_mapping where question_id=");
		subsql.append(Id);
		executeBySql(subsql.toString(), new Object[] {});
		
	}
	
	public List<Questionnaire> getAllQuestionnaireByPage(long index,long pageSize){
		String sql = "select id,add_user,add_time,url_name,questionnaire_name from tb_questionnaire";
		 // index is the zero-based row offset and pageSize is the row count, in the form "limit
		 // offset , count", with the newest add_time first. For example, index 20 and pageSize 10
		 // give "limit 20 , 10", which returns rows 21 to 30.
		 sql += " order by add_time desc limit " + index + " , " + pageSize;
		 List<Map<String, Object>> list = findBySql(sql, new Object[]{},new Integer[]{});
		 List<Questionnaire> result = new ArrayList<Questionnaire>();
		 if(list == null || list.isEmpty()){
			 // No rows gives an empty list, not null, unlike getQuestionnaireMapping.
			 return result;
		 }
		 for(Map<String, Object> map : list){
			 Long id = Long.valueOf(map.get("id").toString());
			 Long adduser = Long.valueOf(map.get("add_user").toString());
			 String url = (String)map.get("url_name");
			 Date addTime = (Date)map.get("add_time");
			 String name = (String)map.get("questionnaire_name");
			 Questionnaire quest = new Questionnaire();
			 quest.setId(id);
			 quest.setAddUser(adduser);
			 quest.setAddTime(addTime);
			 quest.setQuestionnaireName(name);
			 quest.setUrl(url);
			 result.add(quest);
		 }
		return result;
	}
	
	public long getQuestionnaireSize(){
		String sql = "select count(*) from tb_questionnaire ";
		Long size = countBySql(sql, new Object[]{}, new Integer[]{});
		// A null count is reported as zero.
		return size == null ? 0 : size.longValue();
	}
	
}
