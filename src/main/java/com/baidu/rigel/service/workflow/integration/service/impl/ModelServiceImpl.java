/*
 * Keeps local Model records that map an engine process definition key to its name and last update
 * time. Lookups query ModelDao by processDefineId. saveModel loads a model by the engine key,
 * creates one when none exists, then overwrites the id, name and time and calls saveOrUpdate.
 * modelDao must be set through the setter before use.
 */
package com.baidu.rigel.service.workflow.integration.service.impl;

import com.baidu.rigel.service.workflow.integration.bo.Model;
import com.baidu.rigel.service.workflow.integration.dao.ModelDao;
import com.baidu.rigel.service.workflow.integration.service.ModelService;

import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import org.activiti.engine.repository.ProcessDefinition;
import org.springframework.util.Assert;

/**
 * 
 * ModelServiceImpl
 * 
 *
 */
public class ModelServiceImpl implements ModelService {
    private static Logger log = Logger.getLogger(ModelServiceImpl.class.getName());
    private ModelDao modelDao;

    public ModelServiceImpl() {
    }

    public List<Model> getAllModels() {
        return getModelDao().findByHql(Model.class, "from Model");
    }

    /**
     * packageId is ignored; the lookup uses the process definition id alone.
     */
    public Model findByProcessDefinition(String packageId, String processDefineId) {
        return findByProcessDefinition(processDefineId);
    }

    public Model findByProcessDefinition(String processDefineId) {
        // A null, empty or whitespace-only id fails with IllegalArgumentException. The id is
        // trimmed before the query, so " x " matches "x".
        Assert.hasText(processDefineId, "processDefinitionId(" + processDefineId + ") is illegal");
        List<Model> list = getModelDao().findByHql(Model.class, "from Model model where model.processDefineId = ?",
                processDefineId.trim());
        // No match returns null rather than throwing.
        if (list == null || list.isEmpty()) {
            return null;
        }
        // More than one row for the id throws IllegalStateException, so callers get at most one
        // model.
        if (list.size() > 1) {
            throw new IllegalStateException("Multiple model have same package ID and process definition ID");
        }
        return list.get(0);
    }

    public void saveModel(ProcessDefinition engineProcessDefinition) {
        // The definition must be non-null, and its name and key must contain text.
        Assert.notNull(engineProcessDefinition);
        Assert.hasText(engineProcessDefinition.getName());
        Assert.hasText(engineProcessDefinition.getKey());
        // The engine key serves as the lookup id and is also the value stored in processDefineId
        // below.
        Model model = this.modelDao.findById(engineProcessDefinition.getKey());
        if (model == null) {
            model = new Model();
        } else {
            log.fine("exists model:" + model);
        }
        model.setProcessDefineId(engineProcessDefinition.getKey());
        model.setProcessName(engineProcessDefinition.getName());
        // uptTime is refreshed on every save, for new and existing models alike.
        model.setUptTime(new Date());
        log.fine("save or update model:" + model + " with engineProcDefId: " + engineProcessDefinition.getId());
        this.modelDao.saveOrUpdate(model);
    }

    public void setModelDao(ModelDao modelDao) {
        this.modelDao = modelDao;
    }

    public ModelDao getModelDao() {
        return modelDao;
    }
}
