package com.baidu.rigel.service.workflow.integration.dao.impl;

import com.baidu.rigel.util.dao.GenericDaoImpl;
import com.baidu.rigel.service.workflow.integration.bo.Model;
import com.baidu.rigel.service.workflow.integration.dao.ModelDao;

/**
 * 
 * 流程模版DaoImpl
 * 
 * 
 */
public class ModelDaoImpl extends GenericDaoImpl<Model, String> implements ModelDao {
}
