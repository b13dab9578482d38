/*
 * Carries process-start data on the current thread through ThreadLocalResourceHolder during
 * process creation. Before creation it binds the starter info, but only when none is bound yet, so
 * nested starts keep the outermost one. After creation it looks up the local process instance for
 * the engine instance and binds, replacing any earlier value, the finder-extra object built by the
 * subclass's obtainFinderExtraDtoObject. Subclasses can read the bound starter info through
 * obtainProcessStartInfoDto.
 */
package com.baidu.rigel.service.workflow.integration.support;

import com.baidu.rigel.service.workflow.api.ProcessCreateInteceptor;
import com.baidu.rigel.service.workflow.api.ThreadLocalResourceHolder;
import com.baidu.rigel.service.workflow.api.activiti.support.ActivitiProcessCreateInterceptorAdapter;
import com.baidu.rigel.service.workflow.api.finder.RoleTagRelationalManFinder;
import com.baidu.rigel.service.workflow.integration.service.ProcessService;

import java.util.Map;

import org.activiti.engine.runtime.ProcessInstance;
import org.springframework.util.Assert;

/**
 * 用来在 createInterceptor 内部捕获 流程启动时的finderExtraDto对象，以及直接绑定到thread上的动作
 * 
 * 具体的流程启动时需要的finderExtraDto对象具体获取方法由扩展class实现
 * 
 * 
 */
public abstract class ProcessCreateFinderExtraDtoInteceptor extends
        ActivitiProcessCreateInterceptorAdapter implements
        ProcessCreateInteceptor {

    /**
     * Thread-holder key for the starter info bound in doPreOperation.
     */
    private static final String PROCESS_START_DTO_LEY = ProcessCreateFinderExtraDtoInteceptor.class
            .getName() + ".PROCESS_START_DTO_LEY";

    private ProcessService processService;

    @Override
    protected void doPostOperation(
            ProcessInstance engineProcessInstance,
            Long businessObjectId, Object processStarterInfo) {

        // 根据流程ID获取对应的流程Bo对象
        com.baidu.rigel.service.workflow.integration.bo.ProcessInstance pi = getProcessService()
                .getProcessInstanceByEngineProcessInstanceId(
                        engineProcessInstance.getProcessInstanceId());

        // The local record must already exist when this runs, so this interceptor has to run after
        // whatever creates that record; otherwise Assert throws IllegalArgumentException.
        Assert.notNull(pi);

        // 先解绑原先可能存在的key
        if (ThreadLocalResourceHolder
                .getProperty(RoleTagRelationalManFinder.FINDER_EXTRA_DTO_HOLDER_KEY) != null) {
            ThreadLocalResourceHolder
                    .unbindProperty(RoleTagRelationalManFinder.FINDER_EXTRA_DTO_HOLDER_KEY);
        }

        // 绑定FinderExtraDto对象
        ThreadLocalResourceHolder.bindProperty(
                RoleTagRelationalManFinder.FINDER_EXTRA_DTO_HOLDER_KEY,
                obtainFinderExtraDtoObject(pi));

    }

    @Override
    protected String doPreOperation(String modelInfo,
            Object processStarterInfo, Long businessObjectId,
            Map<String, Object> startParams) {
        // A start nested inside another on the same thread finds the key already bound and leaves
        // the outer starter info in place.
        if (ThreadLocalResourceHolder.getProperty(PROCESS_START_DTO_LEY) == null) {
            // 绑定流程启动dto对象, 这里只在最外层绑定
            ThreadLocalResourceHolder.bindProperty(PROCESS_START_DTO_LEY,
                    processStarterInfo);
        }
        // The model info passes through unchanged.
        return modelInfo;
    }

    /**
     * 获取流程启动时候Dto对象
     * 
     * @return 流程启动Dto对象, 没有则抛出IllegalStateException
     */
    protected final Object obtainProcessStartInfoDto() {
        // The value is null when doPreOperation has not run on this thread, which is the case
        // outside a process start.
        Object dto = ThreadLocalResourceHolder.getProperty(PROCESS_START_DTO_LEY);
        if (dto == null) {
            throw new IllegalStateException(
                    "can not find ProcessStartInfoDto in current thread");
        }
        return dto;
    }

    /**
     * 获取finder需要的finderExtraDto对象
     * 
     */
    protected abstract Object obtainFinderExtraDtoObject(
            com.baidu.rigel.service.workflow.integration.bo.ProcessInstance pi);

    public ProcessService getProcessService() {
        return processService;
    }

    public void setProcessService(ProcessService processService) {
        this.processService = processService;
    }

}
