package com.baidu.rigel.service.workflow.integration.dao;

import com.baidu.rigel.util.dao.GenericDao;
import com.baidu.rigel.service.workflow.integration.bo.Model;

/**
 * 
 * 流程模版Dao
 * 
 * 
 */
public interface ModelDao extends GenericDao<Model, String> {
}
