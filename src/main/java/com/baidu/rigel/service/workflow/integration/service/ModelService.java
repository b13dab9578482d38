/*
 * Declares listing of workflow models, lookup of a model by process definition key with or without
 * a tenant id, and saving a model from an Activiti process definition.
 */
package com.baidu.rigel.service.workflow.integration.service;

import com.baidu.rigel.service.workflow.integration.bo.Model;

import java.util.List;

import org.activiti.engine.repository.ProcessDefinition;

public interface ModelService {

    List<Model> getAllModels();

    Model findByProcessDefinition(String processDefinitionKey, String tenantId);

    Model findByProcessDefinition(String processDefinitionKey);

    void saveModel(ProcessDefinition processDefinition);
}
