/*
 * Drives the workflow services over the embedded process engine and checks the local tables
 * (process, task, executor, trace, model) with plain SQL beside the engine's own state. Test
 * processes are deployed once per JVM through the static deployed flag. Each test starts fresh
 * process instances keyed by a new business object id from the static lastBoId counter, so tests
 * never share instances. The nested classes are the application hooks the Spring test
 * configuration wires in: an executor finder, a lay-up listener, view beans and fillers for the
 * to-do and trace lists, and a finder condition. Helpers start a process, open its first
 * unfinished task and read its executors in name order.
 */
package com.baidu.rigel.service.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.baidu.rigel.platform.vo.PagineBean;
import com.baidu.rigel.service.message.Sinks;
import com.baidu.rigel.service.workflow.busiview.dto.OperationInfo;
import com.baidu.rigel.service.workflow.busiview.dto.TaskNumBean;
import com.baidu.rigel.service.workflow.busiview.dto.TodoTaskWarpBean;
import com.baidu.rigel.service.workflow.busiview.finder.TodoTaskBaseFinderCondition;
import com.baidu.rigel.service.workflow.busiview.service.ExtendFillViewBeanService;
import com.baidu.rigel.service.workflow.busiview.service.TodoTaskService;
import com.baidu.rigel.service.workflow.busiview.service.impl.AbstractOperationInfoServiceImpl;
import com.baidu.rigel.service.workflow.common.finder.AnnotationViewBean;
import com.baidu.rigel.service.workflow.common.finder.Db;
import com.baidu.rigel.service.workflow.common.finder.FinderCondition;
import com.baidu.rigel.service.workflow.common.finder.ViewBean;
import com.baidu.rigel.service.workflow.common.hql.ConditionFactory;
import com.baidu.rigel.service.workflow.common.hql.HqlCreator;
import com.baidu.rigel.service.workflow.common.hql.HqlCreatorFactory;
import com.baidu.rigel.service.workflow.integration.bo.DelegationTaskTrace;
import com.baidu.rigel.service.workflow.integration.bo.Model;
import com.baidu.rigel.service.workflow.integration.bo.ProcessBusinessObject;
import com.baidu.rigel.service.workflow.integration.bo.ProcessInstance;
import com.baidu.rigel.service.workflow.integration.bo.Task;
import com.baidu.rigel.service.workflow.integration.constant.LayUpTag;
import com.baidu.rigel.service.workflow.integration.constant.TaskStatus;
import com.baidu.rigel.service.workflow.integration.dao.TaskDao;
import com.baidu.rigel.service.workflow.integration.db.WorkflowLocalDBBuilder;
import com.baidu.rigel.service.workflow.integration.event.TaskAssignFailEvent;
import com.baidu.rigel.service.workflow.integration.event.TaskAssignListenerAdapter;
import com.baidu.rigel.service.workflow.integration.exception.ExeManForbidException;
import com.baidu.rigel.service.workflow.integration.exception.ProcessStatusErrorException;
import com.baidu.rigel.service.workflow.integration.service.DelegationTaskTraceService;
import com.baidu.rigel.service.workflow.integration.service.ModelService;
import com.baidu.rigel.service.workflow.integration.service.ProcessService;
import com.baidu.rigel.service.workflow.integration.service.TaskSearchService;
import com.baidu.rigel.service.workflow.integration.service.TaskService;
import com.baidu.rigel.service.workflow.integration.service.finder.FinderCustomizer;
import com.baidu.rigel.service.workflow.integration.service.finder.WfFinderCondition;
import com.baidu.rigel.service.workflow.integration.support.AbstractSpPlatformManFinderSupport;
import com.baidu.rigel.service.workflow.integration.support.LayUpTaskMailSender;
import com.baidu.rigel.servicegateway.usercenter.bean.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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

    /**
     * Key of the process in workflow/wf-test.bpmn20.xml, the file deploy() loads.
     */
    private static final String KEY = "wfTest";

    /**
     * Seeded from the clock so ids differ between runs against the same database; every new
     * business object pre-increments it.
     */
    private static long lastBoId = System.currentTimeMillis();

    /**
     * Static because JUnit builds a new instance for each test, so deployment happens on the first
     * test only.
     */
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

    @Autowired
    private ExeManFinder exeManFinder;

    @Autowired
    private TaskSearchService taskSearchService;

    @Autowired
    private DelegationTaskTraceService delegationTaskTraceService;

    @Autowired
    private TodoTaskService todoTaskService;

    @Autowired
    private TaskDao taskDao;

    /**
     * The application's executor finder as the tests hand it in (spring/workflow-test.xml): the names the map gives a
     * role, else the users of the user center who hold the role in the sale tree (position 1) and can log in.
     */
    public static class ExeManFinder extends AbstractSpPlatformManFinderSupport {
        /**
         * Maps a role tag to comma-separated executor names. Tests add and remove entries on this
         * shared bean while they run, so a change is seen by the next finder call.
         */
        private Map<String, String> exeMans;

        /**
         * A role found in the map answers its names split on commas, so "u2,u3" gives two
         * executors. Otherwise the user center is asked for the role's holders at position 1,
         * users who cannot log in are dropped, and their resource ids are returned; a null user
         * list gives null.
         */
        protected String[] doFindTaskExemans(String roleTag, String engineProcessId, String engineTaskId, Long processInstanceId) {
            String found = exeMans.get(roleTag);
            if (found != null) {
                return found.split(",");
            }
            List<User> users = discardCannotLoginUser(getUserMgr().getAllUserIdsByPosAndRole(1L, roleTag));
            return users == null ? null : getResourceIdsByUsers(users);
        }

        public void setExeMans(Map<String, String> exeMans) {
            this.exeMans = exeMans;
        }
    }

    /** The application's listener as the tests hand it in: a task laid up for want of executors gets a notice. */
    public static class LayUpNotice extends TaskAssignListenerAdapter {
        private LayUpTaskMailSender layUpTaskMailSender;

        /**
         * Sends one notice per task in the event; the lay-up test finds the mail again through
         * Sinks.
         */
        protected void doReassignFailListener(TaskAssignFailEvent event) {
            for (Task task : event.getTaskListWithAssignedExeMan()) {
                layUpTaskMailSender.noticeLayUpTask(task);
            }
        }

        public void setLayUpTaskMailSender(LayUpTaskMailSender layUpTaskMailSender) {
            this.layUpTaskMailSender = layUpTaskMailSender;
        }
    }

    /** A to-do row as the tests show it. */
    public static class TodoView extends AnnotationViewBean {
        /**
         * taskId is bound to the task's id property through prop, while the other annotated fields
         * name no prop.
         */
        @Db(bo = Task.class, prop = "id")
        private Long taskId;
        @Db(bo = Task.class)
        private String taskName;
        @Db(bo = ProcessBusinessObject.class)
        private Long boId;
        private Object key;
        private List<OperationInfo> operationList;

        public void setTaskId(Long taskId) { this.taskId = taskId; }
        public void setTaskName(String taskName) { this.taskName = taskName; }
        public void setBoId(Long boId) { this.boId = boId; }
        public Object getKey() { return key; }
        public void setKey(Object key) { this.key = key; }
        public List<OperationInfo> getOperationList() { return operationList; }
        public void setOperationList(List<OperationInfo> operationList) { this.operationList = operationList; }
    }

    /** The application's to-do operations as the tests hand them in: one link per row, with its business object. */
    public static class TodoOperations extends AbstractOperationInfoServiceImpl {
        /**
         * Each row gets one static "handle" operation to /wf/apply.action whose parameter is the
         * row's boId as a string; the to-do test reads that value back from the first parameter.
         */
        public void fillOperationInfo(ViewBean viewBean, Object finderCondition) {
            List<OperationInfo> operations = new ArrayList<OperationInfo>();
            addStaticOpeartion(String.valueOf(((TodoView) viewBean).boId), operations, "handle", "/wf/apply.action");
            viewBean.setOperationList(operations);
        }

        /**
         * The list form fills each row with the single-row form.
         */
        public void fillOperationInfo(List<ViewBean> viewBeans, Object finderCondition) {
            for (ViewBean viewBean : viewBeans) {
                fillOperationInfo(viewBean, finderCondition);
            }
        }
    }

    /** The application's extra to-do filler as the tests hand it in: a row's key is its task id. */
    public static class TodoKeys implements ExtendFillViewBeanService {
        /**
         * Sets each row's key to its task id, which the to-do test compares with the opened task's
         * id.
         */
        public void fillViewBean(List<Object> viewBeans, Object con) {
            for (Object viewBean : viewBeans) {
                ((TodoView) viewBean).setKey(((TodoView) viewBean).taskId);
            }
        }
    }

    /** A delegation trace row as the tests show it. */
    public static class TraceView extends AnnotationViewBean {
        @Db(bo = DelegationTaskTrace.class)
        private Long id;
        @Db(bo = DelegationTaskTrace.class)
        private String originalExeMans;
        @Db(bo = DelegationTaskTrace.class)
        private String delegationExeMans;

        public void setId(Long id) { this.id = id; }
        public void setOriginalExeMans(String originalExeMans) { this.originalExeMans = originalExeMans; }
        public void setDelegationExeMans(String delegationExeMans) { this.delegationExeMans = delegationExeMans; }
        /**
         * The trace's id serves as the row key.
         */
        public Object getKey() { return id; }
    }

    /** The application's trace list condition as the tests hand it in: the traces of one task. */
    public static class TraceFinder implements FinderCondition {
        /**
         * One creator takes the view's select fields, the from clause and the equality on taskId.
         * The count and list queries below are all read from it, so they share the same conditions
         * and parameters.
         */
        private final HqlCreator creator = HqlCreatorFactory.getCreator();
        private ViewBean viewInfo = new TraceView();

        TraceFinder(Long taskId) {
            viewInfo.fillSelectFields(creator);
            creator.addFrom(DelegationTaskTrace.class, null).addAndWhere(ConditionFactory.eq(DelegationTaskTrace.class, "taskId", taskId));
        }

        public String getCountFields() { return creator.getCountHql(DelegationTaskTrace.class, "id"); }
        public String getFinalCountQl() { return creator.getFinalCountHql(DelegationTaskTrace.class, "id"); }
        public String getQl() { return creator.getHql(); }
        public Object[] getParams() { return creator.getParams(); }
        public String getCurrentUserName() { return null; }
        public ViewBean getViewInfo() { return viewInfo; }
        public void setViewInfo(ViewBean viewInfo) { this.viewInfo = viewInfo; }
    }

    @Before
    public void deployOnce() {
        if (!deployed) {
            deploy();
            // The lay-up and user-center processes are deployed beside the main one; deploy()
            // alone is reused by the upsert test to redeploy only the main process.
            processEngine.getRepositoryService().createDeployment().addClasspathResource("workflow/wf-layup.bpmn20.xml").deploy();
            processEngine.getRepositoryService().createDeployment().addClasspathResource("workflow/wf-usercenter.bpmn20.xml").deploy();
            deployed = true;
        }
    }

    @Test
    public void startProcessForBusinessObject() {
        long boId = ++lastBoId;
        ProcessInstance pi = start(boId);
        // A newly started process is in state 0.
        assertEquals(0, pi.getState().intValue());
        // The local table links the business object to exactly one process instance.
        assertEquals(1, jdbc().queryForInt("select count(*) from tb_wf_process_bo where bo_id = ? and process_instance_id = ?", boId, pi.getId()));
        Task task = openTask(pi);
        // The first task is apply, for role applicant, with its URL; joining the three checks them
        // together.
        assertEquals("apply/applicant//wf/apply.action", task.getTaskDefineId() + "/" + task.getTaskRoleTag() + "/" + task.getTaskUrl());
        assertEquals(Arrays.asList("u1"), exeMans(task));
    }

    @Test
    public void suspendResumeTerminateMoveProcessAndTasks() {
        ProcessInstance pi = start(++lastBoId);
        // States read as process:task: suspend sets both to 2, resume sets them back to 0, and
        // terminate sets 3 and removes the engine instance.
        processService.suspendProcess(pi.getId(), "op", "wait");
        assertEquals("2:2", states(pi));
        assertTrue(engineInstance(pi).isSuspended());
        processService.resumeProcess(pi.getId(), "op", "go on");
        assertEquals("0:0", states(pi));
        processService.terminalProcess(pi.getId(), "op", "stop");
        assertEquals("3:3", states(pi));
        assertNull(engineInstance(pi));
        // A terminated process refuses a suspend, and the failed call leaves both states
        // unchanged.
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
            // u9 is not an executor of apply, so completion is refused and the task stays
            // unfinished.
            processService.completeTask(applyA.getId(), "u9", null);
            fail();
        } catch (ExeManForbidException e) {
            assertEquals(TaskStatus.unfinish.ordinal(), taskService.findTaskByTaskId(applyA.getId()).getState().intValue());
        }
        // LinkedHashMap keeps the two tasks in insertion order, and null gives each task no
        // variables.
        LinkedHashMap<Long, Map<String, Object>> batch = new LinkedHashMap<Long, Map<String, Object>>();
        batch.put(applyA.getId(), null);
        batch.put(openTask(b).getId(), null);
        processService.batchCompleteTask(batch, "u1");
        Task done = taskService.findTaskByTaskId(applyA.getId());
        // The finished task records its operator and an end time.
        assertEquals(TaskStatus.finished.ordinal() + ":u1", done.getState() + ":" + done.getOperator());
        assertNotNull(done.getEndTime());
        Task next = openTask(a);
        assertEquals("approve", next.getTaskDefineId());
        // approve goes to u2 and u3, listed in name order.
        assertEquals(Arrays.asList("u2", "u3"), exeMans(next));
        assertEquals("approve", openTask(b).getTaskDefineId());
    }

    @Test
    public void engineEndOfProcessFinishesLocalProcess() {
        ProcessInstance pi = start(++lastBoId);
        // u1 completes apply and u3 completes approve; the engine then ends the process, and the
        // local instance is left in state 1 with an end time.
        processService.completeTask(openTask(pi).getId(), "u1", null);
        processService.completeTask(openTask(pi).getId(), "u3", null);
        assertEquals(1, jdbc().queryForInt("select state from tb_wf_process_instance where id = ? and end_time is not null", pi.getId()));
    }

    @Test
    public void deploymentUpsertsModel() {
        // Each deployment of the same key raises the model version by one, and
        // findByProcessDefinition still answers a single model.
        deploy();
        int version = modelService.findByProcessDefinition(KEY).getVersion();
        deploy();
        Model model = modelService.findByProcessDefinition(KEY);
        assertEquals("Workflow test", model.getProcessName());
        assertEquals(version + 1, model.getVersion().intValue());
        // A task of a newly started process points to the model of this key.
        assertEquals(KEY, taskService.getModelOfTask(openTask(start(++lastBoId)).getId()).getProcessDefineId());
    }

    @Test
    public void engineAndLocalTablesShareSchemaBuilderAndTransactions() {
        // A scratch row shows that the rebuild below empties tb_wf_model.
        jdbc().update("insert into tb_wf_model (process_define_id, version) values ('wfScratch', 0)");
        // Runs the local schema builder as an engine command in drop-then-create mode, so the
        // local tables are rebuilt inside the engine's own command context.
        processEngine.getManagementService().executeCommand(
                new WorkflowLocalDBBuilder(WorkflowLocalDBBuilder.IntegrationDbOperation.dropThenCreate));
        assertEquals(0, jdbc().queryForInt("select count(*) from tb_wf_model"));

        final long boId = ++lastBoId;
        final RuntimeService runtime = processEngine.getRuntimeService();
        // Counted first so the counts inside and after the rolled-back transaction can be compared
        // with it.
        final long engineCount = runtime.createProcessInstanceQuery().processDefinitionKey(KEY).count();
        SpringProcessEngineConfiguration config = (SpringProcessEngineConfiguration) processEngine.getProcessEngineConfiguration();
        // Uses the engine's own transaction manager, so the local insert and the engine's insert
        // share one transaction.
        new TransactionTemplate(config.getTransactionManager()).execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                processService.startProcess(KEY, "starter", boId, null);
                assertEquals(1, processService.getProcess(KEY, boId).size());
                assertEquals(engineCount + 1, runtime.createProcessInstanceQuery().processDefinitionKey(KEY).count());
                // Rollback-only undoes both: afterwards neither the local process nor the engine
                // instance remains.
                status.setRollbackOnly();
            }
        });
        assertTrue(processService.getProcess(KEY, boId).isEmpty());
        assertEquals(engineCount, runtime.createProcessInstanceQuery().processDefinitionKey(KEY).count());
    }

    @Test
    public void taskFacadeAnswersQueriesAndCounts() {
        // Counted first because other tests leave unfinished tasks for u2.
        long before = taskService.countUnfinishTaskOfUser("u2");
        long boId = ++lastBoId;
        ProcessInstance pi = start(boId);
        processService.completeTask(openTask(pi).getId(), "u1", null);
        Task approve = openTask(pi);
        List<Map<String, Object>> info = taskService.findTaskInfoByBoId(boId);
        assertEquals(1, info.size());
        // findTaskInfoByBoId gives one row per open task, with its name and its executors joined
        // by commas.
        assertEquals("Approve/u2,u3", info.get(0).get("taskName") + "/" + info.get(0).get("operator"));
        assertEquals(before + 1, taskService.countUnfinishTaskOfUser("u2").longValue());
        assertTrue(taskService.containMatchTaskExeman(approve.getId(), "u3"));
        assertFalse(taskService.containMatchTaskExeman(approve.getId(), "u1"));
        assertEquals("Approve", taskService.getTaskNameByTaskDefineId(approve.getId(), "approve"));
    }

    @Test
    public void taskWithoutExecutorsIsLaidUpAndNoticeMailed() throws Exception {
        // Sinks.mail is looked up with "Review " followed by ref, and the mail found carries the
        // lay-up subject.
        String ref = "layup" + ++lastBoId;
        Task review = startLayUp(ref);
        // The laid-up task has the layUp tag and no executor rows.
        assertEquals(LayUpTag.layUp.ordinal(), review.getLayUpTag().intValue());
        assertTrue(exeMans(review).isEmpty());
        assertEquals("[CRM] task laid up", Sinks.mail("Review " + ref).getSubject());
    }

    @Test
    public void userCenterRoleHoldersWhoCanLogInExecuteTheTask() {
        // sale_role: 54 (zhangsan) and 55, who cannot log in
        assertEquals(Arrays.asList("zhangsan"), exeMans(openTask(start("wfUserCenter", ++lastBoId))));
    }

    @Test
    public void activationAndAdjustmentRunTheFinderAgain() {
        Task review = startLayUp("activate" + ++lastBoId);
        // Naming an executor for the role before activation gives the finder an answer; activation
        // runs the finder again and restores the normal tag.
        exeManFinder.exeMans.put("reviewer", "u7");
        try {
            taskService.activateLayUpTaskById(Arrays.asList(review.getId()), new ArrayList<Task>(), new ArrayList<Task>(), "boss", "found");
            assertEquals(Arrays.asList("u7"), exeMans(review));
            assertEquals(LayUpTag.normal.ordinal(), taskService.findTaskByTaskId(review.getId()).getLayUpTag().intValue());
            // Activation records who activated the task.
            assertEquals("boss", jdbc().queryForObject("select activate_man from tb_wf_task_activate_record where task_id = ?",
                    String.class, review.getId()));
            // Adjustment also runs the finder again and replaces u7 with the new answer u8.
            exeManFinder.exeMans.put("reviewer", "u8");
            taskService.adjustTaskExeManById(Arrays.asList(review.getId()), new ArrayList<Task>(), new ArrayList<Task>(), "boss", "moved");
            assertEquals(Arrays.asList("u8"), exeMans(review));
        } finally {
            // The finder bean is shared across the context, so the entry is removed even when an
            // assertion fails.
            exeManFinder.exeMans.remove("reviewer");
        }
    }

    @Test
    public void delegationAddsExecutorsAndTracesThem() throws Exception {
        Task apply = openTask(start(++lastBoId));
        // Delegation adds executors beside the original one and writes a trace with handler and
        // comment.
        taskService.delegateTaskExemans(apply.getId(), Arrays.asList("u5", "u6"), "boss", "holiday");
        assertEquals(Arrays.asList("u1", "u5", "u6"), exeMans(apply));
        DelegationTaskTrace trace = delegationTaskTraceService.findDelegationTaskTraces(apply.getId()).get(0);
        assertEquals("boss/holiday", trace.getHandler() + "/" + trace.getComment());
        PagineBean page = new PagineBean();
        page.setPageSize(10);
        // The paged query runs through TraceFinder's HQL; a page size of 10 holds the single
        // trace.
        PagineBean traces = delegationTaskTraceService.findDelegationTaskTraces(new TraceFinder(apply.getId()), page);
        assertEquals(1, traces.getTotalRecNum());
        TraceView view = (TraceView) traces.getDataList().get(0);
        // The trace row keeps the executors before and after as strings: u1, and u5, u6.
        assertEquals("u1 -> u5, u6", view.originalExeMans + " -> " + view.delegationExeMans);
    }

    @Test
    public void todoListCountsPerTaskDefinitionAndPagesViewBeans() throws Exception {
        // A user name unique to this run, so the to-do list holds only the two tasks delegated
        // below.
        String user = "todo" + ++lastBoId;
        long boId = ++lastBoId;
        Task first = openTask(start(boId));
        Task second = openTask(start(++lastBoId));
        taskService.batchDelegateTaskExemans(Arrays.asList(first.getId(), second.getId()), Arrays.asList(user), "boss", "todo");
        TodoTaskBaseFinderCondition condition = new TodoTaskBaseFinderCondition();
        condition.setCurrentUserName(user);
        condition.setViewInfo(new TodoView());
        // Orders by task id ascending, so the first page of size 1 holds the first task.
        condition.addBusiQueryExtension(true).addOrderByTaskFieldName("id", WfFinderCondition.ASC);
        PagineBean page = new PagineBean();
        page.setPageSize(1);
        TodoTaskWarpBean todo = todoTaskService.getTodoTasks(condition, page);
        TaskNumBean num = todo.getTaskNumInfoList().get(0);
        // Counts are per task definition: both tasks are apply, so there is one entry with a count
        // of 2.
        assertEquals("apply/Apply/2", num.getTaskDefineId() + "/" + num.getTaskName() + "/" + num.getNum());
        assertEquals(2, todo.getPagingBean().getTotalRecNum());
        assertEquals(1, todo.getPagingBean().getDataList().size());
        TodoView row = (TodoView) todo.getPagingBean().getDataList().get(0);
        assertEquals("Apply/" + boId + "/" + first.getId(), row.taskName + "/" + row.boId + "/" + row.getKey());
        assertEquals(String.valueOf(boId), row.getOperationList().get(0).getParams().get(0).get("value"));
    }

    @Test
    public void hqlBuilderEscapesLikeAndGroupsOrs() {
        ProcessInstance pi = start(++lastBoId);
        // The underscore in A_ply is matched literally rather than as a wildcard, so it finds
        // nothing in Apply; ppl does match, so the or-group finds this process's single task and
        // no task of any other process.
        assertTrue(tasksNamedLike(pi, "A_ply", "none").isEmpty());
        assertEquals(1, tasksNamedLike(pi, "A_ply", "ppl").size());
    }

    @Test
    public void hqlCreatorWithOrsGivesItsCountAndItsList() {
        ProcessInstance pi = start(++lastBoId);
        HqlCreator creator = HqlCreatorFactory.getCreator().addSelectBo(Task.class).addFrom(Task.class, null)
                .addOrWhere(ConditionFactory.eq(Task.class, "processInstanceId", pi.getId()))
                .addOrWhere(ConditionFactory.eq(Task.class, "processInstanceId", -1L));
        // The count answers 1 because only the first or-branch matches a task.
        assertEquals(1L, taskDao.findByHql(creator.getFinalCountHql(null, null), creator.getParams()).get(0));
        assertEquals(1, taskDao.findByHql(creator.getHql(), creator.getParams()).size());
    }

    /** the tasks of pi whose name holds one of the two values */
    private List<Task> tasksNamedLike(ProcessInstance pi, final String one, final String other) {
        WfFinderCondition finder = new WfFinderCondition().addProcessInstanceIdInTask(pi.getId());
        finder.addFinderCustomizer(WfFinderCondition.FinderCustomizerType.condition, new FinderCustomizer() {
            public void append(HqlCreator creator) {
                // A separate creator collects the two like conditions so they join the outer query
                // as one or-group.
                HqlCreator or = HqlCreatorFactory.getCreator();
                or.addOrWhere(ConditionFactory.allLike(Task.class, "taskName", one));
                or.addOrWhere(ConditionFactory.allLike(Task.class, "taskName", other));
                creator.addHqlByCreator(or);
            }
        });
        return taskSearchService.findTasks(finder);
    }

    /** the laid-up task of a new lay-up test process named after ref */
    private Task startLayUp(String ref) {
        long boId = ++lastBoId;
        // The ref variable is handed to the process at start.
        processService.startProcess("wfLayUp", "starter", boId, Collections.<String, Object>singletonMap("ref", ref));
        // The laid-up task is looked up on the single local instance of the new process.
        return taskService.findLayUpTasksOfProcess(processService.getProcess("wfLayUp", boId).get(0).getId()).get(0);
    }

    private void deploy() {
        processEngine.getRepositoryService().createDeployment().addClasspathResource("workflow/wf-test.bpmn20.xml").deploy();
    }

    private ProcessInstance start(long boId) {
        return start(KEY, boId);
    }

    private ProcessInstance start(String key, long boId) {
        processService.startProcess(key, "starter", boId, null);
        // Exactly one instance must exist for the business object, which a new boId per call
        // ensures.
        List<ProcessInstance> list = processService.getProcess(key, boId);
        assertEquals(1, list.size());
        return list.get(0);
    }

    private Task openTask(ProcessInstance pi) {
        // The first unfinished task of the engine instance; get(0) fails when none is open.
        return taskService.findTasksOfProcessInProcess(pi.getEngineProcessInstanceId(), TaskStatus.unfinish).get(0);
    }

    private List<String> exeMans(Task task) {
        // Ordered by name so the result compares with Arrays.asList in a fixed order.
        return jdbc().queryForList("select exe_man from tb_wf_task_exeman where task_id = ? order by exe_man", String.class, task.getId());
    }

    /** process state:task state */
    private String states(ProcessInstance pi) {
        // queryForObject needs exactly one row, so this works only while the process has a single
        // task.
        return jdbc().queryForObject("select concat(p.state, ':', t.state) from tb_wf_process_instance p"
                + " join tb_wf_task t on t.process_instance_id = p.id where p.id = ?", String.class, pi.getId());
    }

    private org.activiti.engine.runtime.ProcessInstance engineInstance(ProcessInstance pi) {
        // singleResult answers null once the engine instance is gone, as after terminate.
        return processEngine.getRuntimeService().createProcessInstanceQuery()
                .processInstanceId(pi.getEngineProcessInstanceId()).singleResult();
    }

    private JdbcTemplate jdbc() {
        return new JdbcTemplate(dataSource);
    }
}
