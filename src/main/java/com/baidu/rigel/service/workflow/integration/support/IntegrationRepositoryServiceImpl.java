/*
 * Extends Activiti's RepositoryServiceImpl so that every deployment also saves its process
 * definition through ModelService. createDeployment binds the builder to this instance, so a
 * deploy call on the builder comes back to the overridden deploy here. The deployment itself is
 * done by the superclass, and ModelService must be set before any deploy.
 */
package com.baidu.rigel.service.workflow.integration.support;

import com.baidu.rigel.service.workflow.integration.service.ModelService;

import java.util.List;

import org.activiti.engine.impl.RepositoryServiceImpl;
import org.activiti.engine.impl.repository.DeploymentBuilderImpl;
import org.activiti.engine.repository.Deployment;
import org.activiti.engine.repository.DeploymentBuilder;
import org.activiti.engine.repository.ProcessDefinition;
import org.springframework.util.Assert;

public class IntegrationRepositoryServiceImpl extends RepositoryServiceImpl {

    private ModelService modelService;

    @Override
    public DeploymentBuilder createDeployment() {
        return new DeploymentBuilderImpl(this);
    }

    @Override
    public Deployment deploy(DeploymentBuilderImpl deploymentBuilder) {
        Deployment deployment = super.deploy(deploymentBuilder);
        // The process definitions are found by querying for the new deployment's id after
        // super.deploy has returned.
        List<ProcessDefinition> processDefList = createProcessDefinitionQuery().deploymentId(deployment.getId()).list();
        Assert.notNull(processDefList);
        // Exactly one process definition is required. A deployment yielding zero or several fails
        // here with IllegalArgumentException after super.deploy has already run, and saveModel is
        // then not called.
        Assert.isTrue(processDefList.size() == 1);
        this.modelService.saveModel(processDefList.get(0));
        return deployment;
    }

    public ModelService getModelService() {
        return modelService;
    }

    public void setModelService(ModelService modelService) {
        this.modelService = modelService;
    }
}
