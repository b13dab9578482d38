/*
 * Finds the users who may execute a workflow task for a role tag. findTaskExemans resolves the
 * tag, asking the engine for the task's role when none is given. It then delegates the lookup to
 * the subclass's doFindTaskExemans, wraps any exception from that in TaskUnExecutableException,
 * and passes the result to the doLog hook, which is empty by default. Final helper methods let
 * subclasses keep only users who can still log in and map users to name strings. Collaborators are
 * injected through setters.
 */
package com.baidu.rigel.service.workflow.integration.support;

import com.baidu.rigel.servicegateway.usercenter.bean.User;
import com.baidu.rigel.servicegateway.usercenter.service.UserMgr;
import com.baidu.rigel.service.workflow.api.WorkflowOperations;
import com.baidu.rigel.service.workflow.api.exception.ProcessException;
import com.baidu.rigel.service.workflow.api.exception.TaskUnExecutableException;
import com.baidu.rigel.service.workflow.api.finder.RoleTagRelationalManFinder;
import com.baidu.rigel.service.workflow.integration.service.ProcessBusinessObjectService;
import com.baidu.rigel.service.workflow.integration.service.ProcessService;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.util.StringUtils;

/**
 * RoleTagRelationalManFinder的抽象实现
 */
public abstract class AbstractSpPlatformManFinderSupport implements RoleTagRelationalManFinder {

    protected static Logger log = Logger.getLogger(AbstractSpPlatformManFinderSupport.class.getName());

    // 流程业务对象服务
    private ProcessBusinessObjectService processBusinessObjectService;
    // User 服务
    private UserMgr userMgr;
    // gwfp process 服务
    private ProcessService processService;
    // activiti服务
    private WorkflowOperations workflowAccessor;

    public UserMgr getUserMgr() {
        return userMgr;
    }

    public void setUserMgr(UserMgr userMgr) {
        this.userMgr = userMgr;
    }

    public ProcessBusinessObjectService getProcessBusinessObjectService() {
        return processBusinessObjectService;
    }

    public void setProcessBusinessObjectService(ProcessBusinessObjectService processBusinessObjectService) {
        this.processBusinessObjectService = processBusinessObjectService;
    }

    public ProcessService getProcessService() {
        return processService;
    }

    public void setProcessService(ProcessService processService) {
        this.processService = processService;
    }

    public WorkflowOperations getWorkflowAccessor() {
        return workflowAccessor;
    }

    public void setWorkflowAccessor(WorkflowOperations workflowAccessor) {
        this.workflowAccessor = workflowAccessor;
    }

    @Override
    public String[] findTaskExemans(String roleTag, String engineProcessId, String engineTaskId, Long processInstanceId) throws TaskUnExecutableException {

        // Role resolution sits outside the try block, so a ProcessException from it propagates as
        // is instead of being wrapped in TaskUnExecutableException.
        String obtainedRoleTag = obtainRoleTag(roleTag, engineProcessId, engineTaskId, processInstanceId);

        String[] foundResult = null;
        // Any exception from the subclass, including runtime ones, is wrapped. The message carries
        // the caller's original roleTag, not the resolved one.
        try {
            foundResult = this.doFindTaskExemans(obtainedRoleTag, engineProcessId, engineTaskId, processInstanceId);
        } catch (Exception e) {
            throw new TaskUnExecutableException("find exeMan exception. roleTag:" + roleTag + " engineProcessId:"
                    + engineProcessId + " engineTaskId:" + engineTaskId + " processInstanceId:" + processInstanceId, e);
        }

        // doLog receives the resolved role tag and the raw result, which may be null if the
        // subclass returns null.
        this.doLog(obtainedRoleTag, engineProcessId, engineTaskId, processInstanceId, foundResult);

        return foundResult;
    }

    protected String obtainRoleTag(String roleTag, String engineProcessId, String engineTaskId, Long processInstanceId) {
        // hasText treats null, empty and whitespace-only strings alike, so a tag of " " also
        // triggers the engine lookup.
        if (StringUtils.hasText(roleTag)) {
            return roleTag;
        }
        try {
            // The field is read directly rather than through getWorkflowAccessor, so overriding
            // that getter does not change this lookup.
            roleTag = this.workflowAccessor.obtainTaskRole(engineTaskId);
        } catch (ProcessException e) {
            // Only ProcessException is rewrapped, with the task id in the message and the original
            // as its cause. Other runtime exceptions pass through unchanged.
            throw new ProcessException("can not get role. engineTaskId:" + engineTaskId, e);
        }
        return roleTag;
    }

    protected abstract String[] doFindTaskExemans(String roleTag, String engineProcessId, String engineTaskId,
            Long processInstanceId);

    protected void doLog(String roleTag, String gwfpProcessId, String gwfpTaskId, Long processInstanceId,
            String[] foundResult) {

    }

    /**
     * A single user is checked by reusing the list filter with a one-element id list. The user is
     * available only if at least one User comes back.
     */
    protected final boolean checkUserAvailable(User user) {
        if (user == null) {
            return false;
        }
        // 该用户还能不能登陆
        List<Long> userIds = new ArrayList<Long>(1);
        userIds.add(user.getUcid());
        List<User> filterResult = this.discardCannotLoginUser(userIds);
        if (filterResult == null || filterResult.isEmpty()) {
            return false;
        }
        return true;
    }

    protected final List<User> discardCannotLoginUser(List<Long> userIds) {
        // Null or empty input returns null rather than an empty list, so callers must handle null,
        // as checkUserAvailable does.
        if (userIds == null || userIds.isEmpty()) {
            return null;
        }
        // 过滤出当前可以登录的用户
        List<Long> canLoginUserIds = this.getUserMgr().getNormalUserIds(userIds);
        // 当前可以登录的用户信息
        return this.getUserMgr().getUserList(canLoginUserIds);
    }

    /**
     * users must be non-null. The array keeps list order, so users [a, b] give [a's ucname, b's
     * ucname].
     */
    protected final String[] getResourceIdsByUsers(List<User> users) {
        String[] resourceIds = new String[users.size()];
        for (int i = 0; i < users.size(); i++) {
            resourceIds[i] = users.get(i).getUcname();
        }
        return resourceIds;
    }
}
