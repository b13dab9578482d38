/*
 * Records task delegations and reads the records back. createDelegationTaskTrace builds one
 * DelegationTaskTrace per non-null task: it reads the task's current executors through
 * taskExeManDao, splits them from the new delegates, and saves all traces in one saveOrUpdateAll
 * call on delegationTaskTraceDao. The paged finder runs a caller-built query and turns each row
 * into a view bean, while the by-task lookup queries traces by task id. Both DAOs are injected by
 * setters and must be set before any call.
 */
package com.baidu.rigel.service.workflow.integration.service.impl;

import com.baidu.rigel.platform.vo.PagineBean;
import com.baidu.rigel.service.workflow.common.finder.FinderCondition;
import com.baidu.rigel.service.workflow.common.finder.ViewBean;
import com.baidu.rigel.service.workflow.integration.bo.DelegationTaskTrace;
import com.baidu.rigel.service.workflow.integration.bo.Task;
import com.baidu.rigel.service.workflow.integration.bo.TaskExeMan;
import com.baidu.rigel.service.workflow.integration.dao.DelegationTaskTraceDao;
import com.baidu.rigel.service.workflow.integration.dao.TaskExeManDao;
import com.baidu.rigel.service.workflow.integration.service.DelegationTaskTraceService;
import com.baidu.rigel.service.workflow.integration.utils.DelegationTaskTraceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import org.springframework.util.Assert;

/**
 * 
 * DelegationTaskTraceServiceImpl
 * 
 *
 */
public class DelegationTaskTraceServiceImpl implements DelegationTaskTraceService {
    /**
     * Fine-level output lists the task ids whose traces were saved; warning-level output notes a
     * lookup with a null task id.
     */
    private static Logger log = Logger.getLogger(DelegationTaskTraceServiceImpl.class.getName());
    /** delegationTaskTraceDao. */
    private DelegationTaskTraceDao delegationTaskTraceDao;
    /** taskExeManDao. */
    private TaskExeManDao taskExeManDao;

    /**
     * @see
     * com.baidu.rigel.service.workflow.integration.service.DelegationTaskTraceService#createDelegationTaskTrace(java.util.List, java.util.List, java.lang.String, java.lang.String)
     */
    public List<DelegationTaskTrace> createDelegationTaskTrace(
            List<Task> taskList,
            List<String> delegationExeMans,
            String operator,
            String comments) {

        // A null list fails fast, because Spring's Assert throws IllegalArgumentException; an
        // empty list is allowed and handled below.
        Assert.notNull(taskList);
        Assert.notNull(delegationExeMans);

        // Holds the traces to save. The same list is returned, so the caller gets the objects that
        // were handed to the DAO.
        List<DelegationTaskTrace> toBeSave = new ArrayList<DelegationTaskTrace>();
        // Task ids kept only for the log message written after the loop.
        List<Long> logTaskIds = new ArrayList<Long>();

        // With no tasks or no delegates, nothing is saved and a new empty list is returned, so the
        // DAO is not called on this path.
        if ((taskList.size() == 0) || (delegationExeMans.size() == 0)) {
            return toBeSave;
        }

        for (Task task : taskList) {
            // Null entries are skipped without error; they add neither a trace nor an id to the
            // log.
            if (task != null) {
                DelegationTaskTrace delegationTaskTrace = new DelegationTaskTrace();
                delegationTaskTrace.setTaskId(task.getId());
                delegationTaskTrace.setTaskName(task.getTaskName());
                delegationTaskTrace.setTaskDefineId(task.getTaskDefineId());
                // Each trace is stamped when it is built, so traces from one call can differ
                // slightly in time.
                delegationTaskTrace.setHandleDate(new Date());
                delegationTaskTrace.setComment(comments);
                delegationTaskTrace.setHandler(operator);
                // get current exeMans of the task
                List<TaskExeMan> currExeMan = taskExeManDao.findExemansByTaskId(task.getId());
                // LinkedHashSet keeps the DAO's order of executors and drops duplicates. For
                // example, current executors [a, b, a, c] with delegates [c] give original [a, b].
                Set<String> originalExeMan = new LinkedHashSet<String>();

                // delegate set
                Set<String> delegateSet = new HashSet<String>(delegationExeMans);

                // keep only current exeMans that are not delegates
                for (int i = 0; i < currExeMan.size(); i++) {
                    // An executor who is also among the delegates is left out of the original
                    // list, so that person appears only on the delegate side.
                    if (!delegateSet.contains(currExeMan.get(i).getExeMan())) {
                        originalExeMan.add(currExeMan.get(i).getExeMan());
                    }
                }
                // set original exeMan
                delegationTaskTrace.setOriginalExeMans(DelegationTaskTraceUtils
                        .convertTaskDelegationMans(originalExeMan.toArray(new String[originalExeMan.size()])));
                // set delegate exeMan
                delegationTaskTrace.setDelegationExeMans(DelegationTaskTraceUtils
                        .convertTaskDelegationMans(delegationExeMans.toArray(new String[delegationExeMans.size()])));
                // Only tasks that actually got a trace are logged.
                logTaskIds.add(task.getId());
                toBeSave.add(delegationTaskTrace);
            }
        }
        log.fine("save delegation trace for task:" + logTaskIds);
        // The write happens only after every task is processed, as one batch call.
        this.delegationTaskTraceDao.saveOrUpdateAll(toBeSave);
        return toBeSave;
    }

    /**
     * findDelegationTaskTraces
     * 
     * @see
     * com.baidu.rigel.service.workflow.integration.service
     * .DelegationTaskTraceService
     * #findDelegationTaskTraces(FinderCondition, PagineBean)
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public PagineBean findDelegationTaskTraces(
            FinderCondition delegationFinder,
            PagineBean page)
            throws Exception {
        // Either argument being null throws IllegalArgumentException before any query runs.
        if ((delegationFinder == null) || page == null) {
            throw new IllegalArgumentException("delegationFinder:" + delegationFinder + " page:" + page);
        }
        String hql = delegationFinder.getQl();
        Object[] params = delegationFinder.getParams();
        // The query and its positional parameters come from the finder, and paging uses the
        // caller's current page number and page size. The finder's count fields are passed along
        // with them.
        PagineBean pagineBean = delegationTaskTraceDao.pagineByHQL(
                hql,
                params,
                page.getCur_page_num(),
                page.getPage_size(),
                delegationFinder.getCountFields());
        // map each result row to a view bean of the finder's view type
        List<Object> items = pagineBean.getDataList();
        // With no rows, the DAO's page is returned unchanged and no view beans are built.
        if (items == null || items.isEmpty()) {
            return pagineBean;
        }
        List<Object> result = new ArrayList<Object>(items.size());
        for (int i = 0; i < items.size(); i++) {
            // The view type is the runtime class of the finder's view info object. newInstance
            // creates a fresh bean for each row, so that class needs an accessible no-arg
            // constructor or the call throws.
            Class viewBeanClass = delegationFinder.getViewInfo().getClass();
            ViewBean bean = null;
            bean = (ViewBean) viewBeanClass.newInstance();
            // Each row must be an Object[]; the bean fills itself from the columns and then
            // converts its values to display text.
            bean.fillViewBean((Object[]) items.get(i));
            bean.convertValueToText();
            Object key = bean.getKey();
            // A bean without a key aborts the whole page with an Exception, so no partial list is
            // returned.
            if (key == null) {
                throw new Exception("no primary key");
            }
            result.add(bean);
        }
        // Swaps the raw rows for view beans in the same order, keeping the rest of the page object
        // from the DAO.
        pagineBean.setDataList(result);
        return pagineBean;
    }

    /**
     * A null id logs a warning and returns a new empty list without querying; otherwise every
     * trace with that task id is returned.
     */
    public List<DelegationTaskTrace> findDelegationTaskTraces(Long taskId) {
        if (taskId == null) {
            log.warning("taskId is null, return empty list");
            return new ArrayList<DelegationTaskTrace>();
        }
        return this.getDelegationTaskTraceDao().findByHql(DelegationTaskTrace.class,
                "From DelegationTaskTrace del where del.taskId = ?", taskId);

    }

    public TaskExeManDao getTaskExeManDao() {
        return taskExeManDao;
    }

    public void setTaskExeManDao(TaskExeManDao taskExeManDao) {
        this.taskExeManDao = taskExeManDao;
    }

    public DelegationTaskTraceDao getDelegationTaskTraceDao() {
        return delegationTaskTraceDao;
    }

    public void setDelegationTaskTraceDao(DelegationTaskTraceDao delegationTaskTraceDao) {
        this.delegationTaskTraceDao = delegationTaskTraceDao;
    }
}
