package com.baidu.rigel.service.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.baidu.rigel.service.workflow.api.finder.RoleTagRelationalManFinder;
import com.baidu.rigel.service.workflow.integration.bo.Model;
import com.baidu.rigel.service.workflow.integration.bo.ProcessInstance;
import com.baidu.rigel.service.workflow.integration.bo.Task;
import com.baidu.rigel.service.workflow.integration.constant.TaskStatus;
import com.baidu.rigel.service.workflow.integration.db.WorkflowLocalDBBuilder;
import com.baidu.rigel.service.workflow.integration.exception.ExeManForbidException;
import com.baidu.rigel.service.workflow.integration.exception.ProcessStatusErrorException;
import com.baidu.rigel.service.workflow.integration.service.ModelService;
import com.baidu.rigel.service.workflow.integration.service.ProcessService;
import com.baidu.rigel.service.workflow.integration.service.TaskService;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.activiti.engine.ProcessEngine;
import org.activiti.engine.RuntimeService;
import org.activiti.spring.SpringProcessEngineConfiguration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/** The workflow over the engine, with the test process of workflow/wf-test.bpmn20.xml. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class WorkflowTest {

    private static final String KEY = "wfTest";

    private static long lastBoId = System.currentTimeMillis();

    private static boolean deployed;

    @Autowired
    private ProcessEngine processEngine;

    @Autowired
    private ProcessService processService;

    @Autowired
    private TaskService taskService;

    @Autowired
    private ModelService modelService;

    @Autowired
    private DataSource dataSource;

    /** The application's executor finder as the tests hand it in (spring/workflow-test.xml). */
    public static class ExeManFinder implements RoleTagRelationalManFinder {
        private Map<String, String> exeMans;

        public String[] findTaskExemans(String roleTag, String engineProcessId, String engineTaskId, Long processInstanceId) {
            return exeMans.get(roleTag).split(",");
        }

        public void setExeMans(Map<String, String> exeMans) {
            this.exeMans = exeMans;
        }
    }

    @Before
    public void deployOnce() {
        if (!deployed) {
            deploy();
            deployed = true;
        }
    }

    @Test
    public void startProcessForBusinessObject() {
        long boId = ++lastBoId;
        ProcessInstance pi = start(boId);
        assertEquals(0, pi.getState().intValue());
        assertEquals(1, jdbc().queryForInt("select count(*) from tb_wf_process_bo where bo_id = ? and process_instance_id = ?", boId, pi.getId()));
        Task task = openTask(pi);
        assertEquals("apply/applicant//wf/apply.action", task.getTaskDefineId() + "/" + task.getTaskRoleTag() + "/" + task.getTaskUrl());
        assertEquals(Arrays.asList("u1"), exeMans(task));
    }

    @Test
    public void suspendResumeTerminateMoveProcessAndTasks() {
        ProcessInstance pi = start(++lastBoId);
        processService.suspendProcess(pi.getId(), "op", "wait");
        assertEquals("2:2", states(pi));
        assertTrue(engineInstance(pi).isSuspended());
        processService.resumeProcess(pi.getId(), "op", "go on");
        assertEquals("0:0", states(pi));
        processService.terminalProcess(pi.getId(), "op", "stop");
        assertEquals("3:3", states(pi));
        assertNull(engineInstance(pi));
        try {
            processService.suspendProcess(pi.getId(), "op", "again");
            fail();
        } catch (ProcessStatusErrorException e) {
            assertEquals("3:3", states(pi));
        }
    }

    @Test
    public void executorsCompleteTasksInBatch() {
        ProcessInstance a = start(++lastBoId);
        ProcessInstance b = start(++lastBoId);
        Task applyA = openTask(a);
        try {
            processService.completeTask(applyA.getId(), "u9", null);
            fail();
        } catch (ExeManForbidException e) {
            assertEquals(TaskStatus.unfinish.ordinal(), taskService.findTaskByTaskId(applyA.getId()).getState().intValue());
        }
        LinkedHashMap<Long, Map<String, Object>> batch = new LinkedHashMap<Long, Map<String, Object>>();
        batch.put(applyA.getId(), null);
        batch.put(openTask(b).getId(), null);
        processService.batchCompleteTask(batch, "u1");
        Task done = taskService.findTaskByTaskId(applyA.getId());
        assertEquals(TaskStatus.finished.ordinal() + ":u1", done.getState() + ":" + done.getOperator());
        assertNotNull(done.getEndTime());
        Task next = openTask(a);
        assertEquals("approve", next.getTaskDefineId());
        assertEquals(Arrays.asList("u2", "u3"), exeMans(next));
        assertEquals("approve", openTask(b).getTaskDefineId());
    }

    @Test
    public void engineEndOfProcessFinishesLocalProcess() {
        ProcessInstance pi = start(++lastBoId);
        processService.completeTask(openTask(pi).getId(), "u1", null);
        processService.completeTask(openTask(pi).getId(), "u3", null);
        assertEquals(1, jdbc().queryForInt("select state from tb_wf_process_instance where id = ? and end_time is not null", pi.getId()));
    }

    @Test
    public void deploymentUpsertsModel() {
        deploy();
        int version = modelService.findByProcessDefinition(KEY).getVersion();
        deploy();
        Model model = modelService.findByProcessDefinition(KEY);
        assertEquals("Workflow test", model.getProcessName());
        assertEquals(version + 1, model.getVersion().intValue());
        assertEquals(KEY, taskService.getModelOfTask(openTask(start(++lastBoId)).getId()).getProcessDefineId());
    }

    @Test
    public void engineAndLocalTablesShareSchemaBuilderAndTransactions() {
        jdbc().update("insert into tb_wf_model (process_define_id, version) values ('wfScratch', 0)");
        processEngine.getManagementService().executeCommand(
                new WorkflowLocalDBBuilder(WorkflowLocalDBBuilder.IntegrationDbOperation.dropThenCreate));
        assertEquals(0, jdbc().queryForInt("select count(*) from tb_wf_model"));

        final long boId = ++lastBoId;
        final RuntimeService runtime = processEngine.getRuntimeService();
        final long engineCount = runtime.createProcessInstanceQuery().processDefinitionKey(KEY).count();
        SpringProcessEngineConfiguration config = (SpringProcessEngineConfiguration) processEngine.getProcessEngineConfiguration();
        new TransactionTemplate(config.getTransactionManager()).execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                processService.startProcess(KEY, "starter", boId, null);
                assertEquals(1, processService.getProcess(KEY, boId).size());
                assertEquals(engineCount + 1, runtime.createProcessInstanceQuery().processDefinitionKey(KEY).count());
                status.setRollbackOnly();
            }
        });
        assertTrue(processService.getProcess(KEY, boId).isEmpty());
        assertEquals(engineCount, runtime.createProcessInstanceQuery().processDefinitionKey(KEY).count());
    }

    private void deploy() {
        processEngine.getRepositoryService().createDeployment().addClasspathResource("workflow/wf-test.bpmn20.xml").deploy();
    }

    private ProcessInstance start(long boId) {
        processService.startProcess(KEY, "starter", boId, null);
        List<ProcessInstance> list = processService.getProcess(KEY, boId);
        assertEquals(1, list.size());
        return list.get(0);
    }

    private Task openTask(ProcessInstance pi) {
        return taskService.findTasksOfProcessInProcess(pi.getEngineProcessInstanceId(), TaskStatus.unfinish).get(0);
    }

    private List<String> exeMans(Task task) {
        return jdbc().queryForList("select exe_man from tb_wf_task_exeman where task_id = ? order by exe_man", String.class, task.getId());
    }

    /** process state:task state */
    private String states(ProcessInstance pi) {
        return jdbc().queryForObject("select concat(p.state, ':', t.state) from tb_wf_process_instance p"
                + " join tb_wf_task t on t.process_instance_id = p.id where p.id = ?", String.class, pi.getId());
    }

    private org.activiti.engine.runtime.ProcessInstance engineInstance(ProcessInstance pi) {
        return processEngine.getRuntimeService().createProcessInstanceQuery()
                .processInstanceId(pi.getEngineProcessInstanceId()).singleResult();
    }

    private JdbcTemplate jdbc() {
        return new JdbcTemplate(dataSource);
    }
}
