/*
 * Collects filter values for workflow tasks, process instances, business-object links and task
 * executors, and turns them into an HQL query with positional parameters through an HqlCreator.
 * Callers fill the lists with the chained add methods or the setters, and most of these clear the
 * built flag. getQl and getParams then run build once. Build picks the select, adds one where
 * condition per non-null list, joins only the entities those conditions and the select need, and
 * appends order-by and lay-up filters. The creator from the last build is shared by getQl,
 * getParams and getCountFields, so the query text and its parameters come from the same build.
 * checkConditions is a separate check that rejects lists that exist but are empty, and order-by
 * entries that are malformed.
 */
package com.baidu.rigel.service.workflow.integration.service.finder;

import com.baidu.rigel.service.workflow.common.finder.FinderCondition;
import com.baidu.rigel.service.workflow.common.finder.ViewBean;
import com.baidu.rigel.service.workflow.common.hql.ConditionFactory;
import com.baidu.rigel.service.workflow.common.hql.HqlCreator;
import com.baidu.rigel.service.workflow.common.hql.HqlCreatorFactory;
import com.baidu.rigel.service.workflow.common.hql.HqlUtils;
import com.baidu.rigel.service.workflow.common.hql.OrderAsc;
import com.baidu.rigel.service.workflow.common.hql.OrderDesc;
import com.baidu.rigel.service.workflow.integration.bo.ProcessBusinessObject;
import com.baidu.rigel.service.workflow.integration.bo.ProcessInstance;
import com.baidu.rigel.service.workflow.integration.bo.Task;
import com.baidu.rigel.service.workflow.integration.bo.TaskExeMan;
import com.baidu.rigel.service.workflow.integration.constant.LayUpTag;
import com.baidu.rigel.service.workflow.integration.constant.ProcessStatus;
import com.baidu.rigel.service.workflow.integration.constant.TaskStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;
import org.springframework.util.ObjectUtils;

/**
 * 
 * 流程实例、流程业务对象、任务和任务执行人的查询条件
 */

public class WfFinderCondition implements FinderCondition, Serializable {
	
	private static final long serialVersionUID = 7113976366015927145L;
	
	/**
	 * Shared by all instances and used only by checkConditions, to report which list was empty.
	 */
	private static Logger log = Logger.getLogger(WfFinderCondition.class.getName());

	/**
	 * Keys of the customizer map. build looks up one customizer per key: select replaces the
	 * default select, and condition runs after the generated from, where and order-by parts.
	 */
	public enum FinderCustomizerType {
		select, condition
	}

	/**
	 * Defaults to normal, so a new condition filters Task.layUpTag and therefore joins Task.
	 * Setting null removes both effects, unless the default select or other task fields still need
	 * Task.
	 */
	private LayUpTag layUpTag = LayUpTag.normal;

	/**
	 * When true, the add methods reject a null value or collection with IllegalArgumentException.
	 * When false, a null single value is stored as a list element, and a null collection reaches
	 * ArrayList.addAll, which throws NullPointerException.
	 */
	private boolean throwWhenNull = false;
	/**
	 * Each list stays null until its first add or set. Null means no condition on that field; a
	 * list that exists but is empty is what checkConditions rejects.
	 */
	private List<Long> taskIds = null;
	private List<Long> processInstanceIdsInTask = null;
	private List<Long> processInstanceIdsInProcess = null;
	private List<String> engineProcessInstanceIdsInProcess = null;
	private List<String> engineProcessInstanceIdsInTask = null;
	private List<String> processDefineIdsInProcess = null;
	private List<Long> boIds = null;
	private List<String> taskDefineIds = null;
	private List<String> taskNames = null;
	private List<String> engineActivityIds = null;
	/**
	 * Statuses are turned into integer ordinal lists by build, not compared by name.
	 */
	private List<TaskStatus> taskStatuses = null;
	private List<ProcessStatus> processStatuses = null;
	private List<String> exeMans = null;
	/**
	 * Each entry is a two-element array of a Task field name and an order string, kept in the
	 * order added. validOrderByItem and the getOrderByItem accessors index into this form.
	 */
	private List<String[]> orderByTaskFieldNames = null;

	/**
	 * Holds at most one customizer per type, because put replaces an earlier one.
	 */
	private Map<FinderCustomizerType, FinderCustomizer> finderCustomizers = new HashMap<FinderCustomizerType, FinderCustomizer>();

	/**
	 * Count target. It is used only when both this and propertyOfCountField are set; otherwise
	 * getCountFields counts Task.id.
	 */
	private Class<?> classOfCountField;
	private String propertyOfCountField;

	/**
	 * Compared with equals, so order strings are case-sensitive: "desc" is not DESC.
	 */
	public static final String ASC = "ASC";
	public static final String DESC = "DESC";

	/**
	 * Creator of the last build, null until the first build runs.
	 */
	private HqlCreator creator = null;
	/**
	 * Set true only at the end of prepareFromAndWhere and cleared by most add and set methods.
	 * getQl and getParams rebuild whenever it is false.
	 */
	private boolean built = false;

	/**
	 * When true, build joins ProcessBusinessObject even if no business-object ids were given.
	 */
	private boolean busiQueryExtension = false;

	// 内部使用，决定了调用build时默认的Select和其搭配的查询逻辑
	private Class<?> defaultSelectClz = Task.class;

	/**
	 * Delegates with throwWhenNull false; the default select stays Task.
	 */
	public WfFinderCondition() {
		this(false);
	}

	/**
	 * Sets the entity that build selects when no select customizer is present. A null class fails
	 * the Spring assertion with IllegalArgumentException.
	 */
	public WfFinderCondition(Class<?> clz) {
		Assert.notNull(clz);
		this.defaultSelectClz = clz;
	}

	/**
	 * Keeps Task as the default select; only the null handling of the add methods changes.
	 */
	public WfFinderCondition(boolean throwWhenNull) {
		this.throwWhenNull = throwWhenNull;
	}

	/**
	 * Appends one task id and creates the list on first use. Duplicates are kept, and clearing
	 * built makes the next getQl or getParams rebuild.
	 */
	public WfFinderCondition addTaskId(Long taskId) {
		if (this.throwWhenNull && taskId == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (taskIds == null) {
			taskIds = new ArrayList<Long>();
		}
		taskIds.add(taskId);
		this.built = false;
		return this;
	}

	/**
	 * Replaces the stored creator with one from HqlCreatorFactory and fills it in a fixed order.
	 * The select comes first, then the from and where parts, and then the condition customizer, so
	 * that customizer sees everything the generated query already holds.
	 */
	public final void build() {
		creator = HqlCreatorFactory.getCreator();

		// A select customizer takes over the select completely. defaultSelectClz is then unused
		// for the select, but it still decides in prepareFromAndWhere whether Task is joined.
		if (this.getFinderCustomizers().get(FinderCustomizerType.select) != null) {
			this.getFinderCustomizers().get(FinderCustomizerType.select).append(creator);
		} else {
			creator.addSelectBo(this.defaultSelectClz);
		}
		// prepareFromAndWhere is also what sets built to true; build itself never touches the
		// flag, so an override of that method must set it or every getQl call rebuilds.
		creator = this.prepareFromAndWhere(creator);

		// Runs last, after joins, order-by and the lay-up condition have been added.
		if (this.getFinderCustomizers().get(FinderCustomizerType.condition) != null) {
			this.getFinderCustomizers().get(FinderCustomizerType.condition).append(creator);
		}
	}

	public final boolean isBuilt() {
		return built;
	}

	public final void setBuilt(boolean built) {
		this.built = built;
	}

	/**
	 * Reads the creator without building, so build, getQl or getParams must have run first. With
	 * no count field, or with only one of class and property set through the setters, it counts
	 * Task.id.
	 */
	public String getCountFields() {
		if (this.getClassOfCountField() == null || this.getPropertyOfCountField() == null) {
			return this.creator.getCountHql(Task.class, "id");
		}
		return this.creator.getCountHql(this.getClassOfCountField(), this.getPropertyOfCountField());
	}

	/**
	 * Builds lazily, then returns the creator's HQL. A following getParams call reuses the same
	 * creator as long as no add or set ran in between, which keeps placeholders and values
	 * aligned.
	 */
	public String getQl() {
		if (!this.isBuilt()) {
			this.build();
		}
		return this.creator.getHql();
	}

	/**
	 * Same lazy build as getQl, so calling either one first gives matching text and parameters.
	 */
	public Object[] getParams() {
		if (this.isBuilt() == false) {
			this.build();
		}
		return this.creator.getParams();
	}

	/**
	 * Adds one where condition per non-null list and records which of four entities those
	 * conditions touch. It then adds join conditions and from entries for exactly those entities,
	 * and returns the same creator it was given after changing it.
	 */
	protected HqlCreator prepareFromAndWhere(HqlCreator creator) {
		boolean needTask = false;
		boolean needProcessInstance = false;
		boolean needProcessBo = false;
		boolean needExeMan = false;

		// Each block is skipped for a null list. A non-null list is handed to HqlUtils.makeInOrEq
		// even when empty; only checkConditions looks for empty lists.
		if (this.getTaskIds() != null) {
			needTask = true;
			HqlUtils.makeInOrEq(creator, Task.class, "id", this.getTaskIds(), false);
		}
		if (this.getProcessInstanceIdsInTask() != null) {
			needTask = true;
			HqlUtils.makeInOrEq(creator, Task.class, "processInstanceId", this.getProcessInstanceIdsInTask(), false);
		}

		if (this.getEngineProcessInstanceIdsInTask() != null) {
			needTask = true;
			HqlUtils.makeInOrEq(creator, Task.class, "engineProcessInstanceId", this.getEngineProcessInstanceIdsInTask(), false);
		}

		if (this.getProcessInstanceIdsInProcess() != null) {
			needProcessInstance = true;
			HqlUtils.makeInOrEq(creator, ProcessInstance.class, "id", this.getProcessInstanceIdsInProcess(), false);
		}

		if (this.getEngineProcessInstanceIdsInProcess() != null) {
			needProcessInstance = true;
			HqlUtils.makeInOrEq(creator, ProcessInstance.class, "engineProcessInstanceId", this.getEngineProcessInstanceIdsInProcess(), false);
		}

		if (this.getBoIds() != null) {
			needProcessBo = true;
			HqlUtils.makeInOrEq(creator, ProcessBusinessObject.class, "boId", this.getBoIds(), false);
		}

		if (this.getExeMans() != null) {
			needExeMan = true;
			HqlUtils.makeInOrEq(creator, TaskExeMan.class, "exeMan", this.getExeMans(), true);
		}

		if (this.getTaskDefineIds() != null) {
			needTask = true;
			HqlUtils.makeInOrEq(creator, Task.class, "taskDefineId", this.getTaskDefineIds(), true);
		}

		if (this.getTaskNames() != null) {
			needTask = true;
			HqlUtils.makeInOrEq(creator, Task.class, "taskName", this.getTaskNames(), true);
		}

		if (this.getEngineActivityIds() != null) {
			needTask = true;
			HqlUtils.makeInOrEq(creator, Task.class, "engineActivityId", this.getEngineActivityIds(), true);
		}

		// The state column is compared with the integer list from ProcessStatus.ordinals.
		if (this.getProcessStatuses() != null) {
			needProcessInstance = true;
			List<Integer> ordinals = ProcessStatus.ordinals(this.getProcessStatuses());
			HqlUtils.makeInOrEq(creator, ProcessInstance.class, "state", ordinals, false);
		}

		// When TaskStatus.isAll accepts the chosen statuses, no state condition is added, and the
		// statuses alone do not pull in Task. The list is copied into an array only for that call.
		if (this.getTaskStatuses() != null && !TaskStatus.isAll(this.getTaskStatuses().toArray(new TaskStatus[this.getTaskStatuses().size()]))) {
			needTask = true;
			List<Integer> ordinals = TaskStatus.ordinals(this.getTaskStatuses());
			HqlUtils.makeInOrEq(creator, Task.class, "state", ordinals, false);
		}

		if (this.getProcessDefineIdsInProcess() != null) {
			needProcessInstance = true;
			HqlUtils.makeInOrEq(creator, ProcessInstance.class, "processDefineId", this.getProcessDefineIdsInProcess(), true);
		}

		// Forces the business-object entity in without adding any condition on it.
		if (busiQueryExtension) {
			needProcessBo = true;
		}

		// The default select and the lay-up filter below read Task.
		if (Task.class.equals(this.defaultSelectClz) || this.getLayUpTag() != null) {
			needTask = true;
		}

		// The three join steps run in this order because each can widen the flags the next one
		// reads: the first may turn on needProcessInstance and the second needTask. Example with
		// only boIds and the default Task select: needProcessBo and needTask are true, so the
		// first step adds ProcessInstance and joins it to ProcessBusinessObject. The second joins
		// Task to ProcessInstance, and the third is skipped because needExeMan is false.
		if (needProcessBo && (needProcessInstance || needTask || needExeMan)) {
			needProcessInstance = true;
			creator.addAndWhere(ConditionFactory.join(ProcessInstance.class, "id", ProcessBusinessObject.class, "processInstanceId"));
		}
		// Task and TaskExeMan reach ProcessBusinessObject only through ProcessInstance, so any mix
		// of the process side with the task side joins Task to ProcessInstance here.
		if ((needProcessBo || needProcessInstance) && (needTask || needExeMan)) {
			needTask = true;
			needProcessInstance = true;
			creator.addAndWhere(ConditionFactory.join(Task.class, "processInstanceId", ProcessInstance.class, "id"));
		}
		// TaskExeMan links only to Task, so executors combined with any other entity join on
		// taskId and force Task in. Example: exeMans with a TaskExeMan select and layUpTag null
		// leaves only needExeMan true. None of the three joins is added, and only TaskExeMan is
		// declared in from.
		if ((needProcessBo || needProcessInstance || needTask) && (needExeMan)) {
			needTask = true;
			creator.addAndWhere(ConditionFactory.join(TaskExeMan.class, "taskId", Task.class, "id"));
		}

		// Each needed entity is declared once, with a null alias, after the joins have settled the
		// flags.
		if (needProcessBo) {
			creator.addFrom(ProcessBusinessObject.class, null);
		}
		if (needProcessInstance) {
			creator.addFrom(ProcessInstance.class, null);
		}
		if (needTask) {
			creator.addFrom(Task.class, null);
		}
		if (needExeMan) {
			creator.addFrom(TaskExeMan.class, null);
		}

		// Order items are not validated here. Any order string other than exactly DESC, including
		// null or "desc", sorts ascending.
		if (getOrderByTaskFieldNames() != null) {
			for (String[] orderByItem : getOrderByTaskFieldNames()) {
				if (DESC.equals(getOrderByItemOrder(orderByItem))) {
					creator.addOrderBy(new OrderDesc(Task.class, getOrderByItemFieldName(orderByItem)));
				} else {
					creator.addOrderBy(new OrderAsc(Task.class, getOrderByItemFieldName(orderByItem)));
				}
			}
		}
		// The tag is stored as its enum ordinal, so reordering the LayUpTag constants changes
		// which rows match.
		if (this.getLayUpTag() != null) {
			creator.addAndWhere(ConditionFactory.eq(Task.class, "layUpTag", Integer.valueOf(this.getLayUpTag().ordinal())));
		}

		built = true;
		return creator;
	}

	/**
	 * Returns false at the first list that exists but is empty, after logging a warning; null
	 * lists pass. Order-by entries are handled differently: an empty list or an invalid entry
	 * fails a Spring assertion with IllegalArgumentException instead of returning false.
	 */
	protected boolean checkConditions() {

		if (this.getProcessInstanceIdsInTask() != null && this.getProcessInstanceIdsInTask().isEmpty()) {
			log.warning("check empty: ProcessInstanceIdsInTask");
			return false;
		}

		if (this.getProcessInstanceIdsInProcess() != null && this.getProcessInstanceIdsInProcess().isEmpty()) {
			log.warning("check empty: getProcessInstanceIdsInProcess");
			return false;
		}

		if (this.getEngineProcessInstanceIdsInProcess() != null && this.getEngineProcessInstanceIdsInProcess().isEmpty()) {
			log.warning("check empty: EngineProcessInstanceIdsInProcess");
			return false;
		}

		if (this.getEngineProcessInstanceIdsInTask() != null && this.getEngineProcessInstanceIdsInTask().isEmpty()) {
			log.warning("check empty: ProcessInstanceIdsInTask");
			return false;
		}

		if (this.getBoIds() != null && this.getBoIds().isEmpty()) {
			log.warning("check empty: BoIds");
			return false;
		}

		if (this.getTaskIds() != null && this.getTaskIds().isEmpty()) {
			log.warning("check empty: TaskIds");
			return false;
		}

		if (this.getBoIds() != null && this.getBoIds().isEmpty()) {
			log.warning("check empty: BoIds");
			return false;
		}

		if (this.getTaskDefineIds() != null && this.getTaskDefineIds().isEmpty()) {
			log.warning("check empty: getTaskDefineIds");
			return false;
		}

		if (this.getProcessDefineIdsInProcess() != null && this.getProcessDefineIdsInProcess().isEmpty()) {
			log.warning("check empty: processDefineIdsInProcess");
			return false;
		}

		if (this.getTaskNames() != null && this.getTaskNames().isEmpty()) {
			log.warning("check empty: TaskNames");
			return false;
		}

		if (this.getEngineActivityIds() != null && this.getEngineActivityIds().isEmpty()) {
			log.warning("check empty: EngineActivityIds");
			return false;
		}

		if (this.getTaskStatuses() != null && this.getTaskStatuses().isEmpty()) {
			log.warning("check empty: TaskStatuses");
			return false;
		}

		if (this.getProcessStatuses() != null && this.getProcessStatuses().isEmpty()) {
			log.warning("check empty: ProcessStatuses");
			return false;
		}

		if (this.getExeMans() != null && this.getExeMans().isEmpty()) {
			log.warning("check empty: ExeMans");
			return false;
		}

		// An order-by list that is non-null but empty, or one holding an entry that
		// validOrderByItem rejects, throws rather than returning false.
		if (this.getOrderByTaskFieldNames() != null) {
			Assert.isTrue(this.getOrderByTaskFieldNames().size() > 0, "orderBy.length:0");
			for (String[] orderByItem : this.getOrderByTaskFieldNames()) {
				Assert.isTrue(validOrderByItem(orderByItem), "illegle orderBy:" + ObjectUtils.getDisplayString(orderByItem));
			}
		}

		return true;
	}

	/**
	 * These interface methods always throw UnsupportedOperationException here; a subclass has to
	 * override each one that its callers use.
	 */
	@Override
	public String getCurrentUserName() {
		throw new UnsupportedOperationException("can be overrided");
	}

	@Override
	public String getFinalCountQl() {
		throw new UnsupportedOperationException("can be overrided");
	}

	@Override
	public ViewBean getViewInfo() {
		throw new UnsupportedOperationException("can be overrided");
	}

	@Override
	public void setViewInfo(ViewBean bean) {
		throw new UnsupportedOperationException("can be overrided");
	}

	/**
	 * Follows the same rules as addTaskId for a whole collection. Elements are appended in
	 * iteration order, and the collection object itself is not kept.
	 */
	public final WfFinderCondition addTaskIdAll(Collection<Long> taskIds) {
		if (this.throwWhenNull && taskIds == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.taskIds == null) {
			this.taskIds = new ArrayList<Long>();
		}
		this.taskIds.addAll(taskIds);
		this.built = false;
		return this;
	}

	/**
	 * This list filters Task.processInstanceId, while the InProcess variants filter
	 * ProcessInstance.id, so the choice decides which entity is joined.
	 */
	public final WfFinderCondition addProcessInstanceIdInTask(Long processInstanceId) {
		if (this.throwWhenNull && processInstanceId == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.processInstanceIdsInTask == null) {
			this.processInstanceIdsInTask = new ArrayList<Long>();
		}
		this.processInstanceIdsInTask.add(processInstanceId);
		this.built = false;
		return this;
	}

	public final WfFinderCondition addProcessInstanceIdInTaskAll(Collection<Long> processInstanceIds) {
		if (this.throwWhenNull && processInstanceIds == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.processInstanceIdsInTask == null) {
			this.processInstanceIdsInTask = new ArrayList<Long>();
		}
		this.processInstanceIdsInTask.addAll(processInstanceIds);
		this.built = false;
		return this;
	}

	public final WfFinderCondition addProcessInstanceIdInProcess(Long processInstanceId) {
		if (this.throwWhenNull && processInstanceId == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.processInstanceIdsInProcess == null) {
			this.processInstanceIdsInProcess = new ArrayList<Long>();
		}
		this.processInstanceIdsInProcess.add(processInstanceId);
		this.built = false;
		return this;
	}

	public final WfFinderCondition addProcessInstanceIdInProcessAll(Collection<Long> processInstanceIds) {
		if (this.throwWhenNull && processInstanceIds == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.processInstanceIdsInProcess == null) {
			this.processInstanceIdsInProcess = new ArrayList<Long>();
		}
		this.processInstanceIdsInProcess.addAll(processInstanceIds);
		this.built = false;
		return this;
	}

	/**
	 * The InProcess variants filter ProcessInstance.engineProcessInstanceId; the InTask variants
	 * below filter Task.engineProcessInstanceId.
	 */
	public final WfFinderCondition addEngineProcessInstanceIdInProcess(String engineProcessInstanceIdInProcess) {
		if (this.throwWhenNull && engineProcessInstanceIdInProcess == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.engineProcessInstanceIdsInProcess == null) {
			this.engineProcessInstanceIdsInProcess = new ArrayList<String>();
		}
		this.engineProcessInstanceIdsInProcess.add(engineProcessInstanceIdInProcess);
		this.built = false;
		return this;
	}

	public final WfFinderCondition addEngineProcessInstanceIdInProcessAll(Collection<String> engineProcessInstanceIdsInProcess) {
		if (this.throwWhenNull && engineProcessInstanceIdsInProcess == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.engineProcessInstanceIdsInProcess == null) {
			this.engineProcessInstanceIdsInProcess = new ArrayList<String>();
		}
		this.engineProcessInstanceIdsInProcess.addAll(engineProcessInstanceIdsInProcess);
		this.built = false;
		return this;
	}

	public final WfFinderCondition addEngineProcessInstanceIdInTask(String engineProcessInstanceIdInTask) {
		if (this.throwWhenNull && engineProcessInstanceIdInTask == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.engineProcessInstanceIdsInTask == null) {
			this.engineProcessInstanceIdsInTask = new ArrayList<String>();
		}
		this.engineProcessInstanceIdsInTask.add(engineProcessInstanceIdInTask);
		this.built = false;
		return this;
	}

	public final WfFinderCondition addEngineProcessInstanceIdInTaskAll(Collection<String> engineProcessInstanceIdsInTask) {
		if (this.throwWhenNull && engineProcessInstanceIdsInTask == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.engineProcessInstanceIdsInTask == null) {
			this.engineProcessInstanceIdsInTask = new ArrayList<String>();
		}
		this.engineProcessInstanceIdsInTask.addAll(engineProcessInstanceIdsInTask);
		this.built = false;
		return this;
	}

	/**
	 * Business-object ids filter ProcessBusinessObject.boId. That entity is reached from tasks
	 * only through ProcessInstance, so it also brings in ProcessInstance when Task is needed.
	 */
	public final WfFinderCondition addBoId(Long boId) {
		if (this.throwWhenNull && boId == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.boIds == null) {
			this.boIds = new ArrayList<Long>();
		}
		this.boIds.add(boId);
		this.built = false;
		return this;
	}

	public final WfFinderCondition addBoIdAll(Collection<Long> boIds) {
		if (this.throwWhenNull && boIds == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.boIds == null) {
			this.boIds = new ArrayList<Long>();
		}
		this.boIds.addAll(boIds);
		this.built = false;
		return this;
	}

	public final WfFinderCondition addTaskDefineId(String taskDefineId) {
		if (this.throwWhenNull && taskDefineId == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.taskDefineIds == null) {
			this.taskDefineIds = new ArrayList<String>();
		}
		this.taskDefineIds.add(taskDefineId);
		this.built = false;
		return this;
	}

	public final WfFinderCondition addTaskDefineIdAll(Collection<String> taskDefineIds) {
		if (this.throwWhenNull && taskDefineIds == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.taskDefineIds == null) {
			this.taskDefineIds = new ArrayList<String>();
		}
		this.taskDefineIds.addAll(taskDefineIds);
		this.built = false;
		return this;
	}

	public final WfFinderCondition addTaskName(String taskName) {
		if (this.throwWhenNull && taskName == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.taskNames == null) {
			this.taskNames = new ArrayList<String>();
		}
		this.taskNames.add(taskName);
		this.built = false;
		return this;
	}

	public final WfFinderCondition addTaskNameAll(Collection<String> taskNames) {
		if (this.throwWhenNull && taskNames == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.taskNames == null) {
			this.taskNames = new ArrayList<String>();
		}
		this.taskNames.addAll(taskNames);
		this.built = false;
		return this;
	}

	public final WfFinderCondition addEngineActivityId(String engineActivityId) {
		if (this.throwWhenNull && engineActivityId == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.engineActivityIds == null) {
			this.engineActivityIds = new ArrayList<String>();
		}
		this.engineActivityIds.add(engineActivityId);
		this.built = false;
		return this;
	}

	public final WfFinderCondition addEngineActivityIds(Collection<String> engineActivityIds) {
		if (this.throwWhenNull && engineActivityIds == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.engineActivityIds == null) {
			this.engineActivityIds = new ArrayList<String>();
		}
		this.engineActivityIds.addAll(engineActivityIds);
		this.built = false;
		return this;
	}

	/**
	 * The same status may be added more than once, and duplicates pass on to the ordinals list.
	 */
	public final WfFinderCondition addTaskStatus(TaskStatus taskStatus) {
		if (this.throwWhenNull && taskStatus == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.taskStatuses == null) {
			this.taskStatuses = new ArrayList<TaskStatus>();
		}
		this.taskStatuses.add(taskStatus);
		this.built = false;
		return this;
	}

	public final WfFinderCondition addTaskStatusAll(Collection<TaskStatus> taskStatuses) {
		if (this.throwWhenNull && taskStatuses == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.taskStatuses == null) {
			this.taskStatuses = new ArrayList<TaskStatus>();
		}
		this.taskStatuses.addAll(taskStatuses);
		this.built = false;
		return this;
	}

	public final WfFinderCondition addProcessStatus(ProcessStatus processStatus) {
		if (this.throwWhenNull && processStatus == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.processStatuses == null) {
			this.processStatuses = new ArrayList<ProcessStatus>();
		}
		this.processStatuses.add(processStatus);
		this.built = false;
		return this;
	}

	public final WfFinderCondition addProcessStatusAll(Collection<ProcessStatus> processStatuses) {
		if (this.throwWhenNull && processStatuses == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.processStatuses == null) {
			this.processStatuses = new ArrayList<ProcessStatus>();
		}
		this.processStatuses.addAll(processStatuses);
		this.built = false;
		return this;
	}

	/**
	 * Executor names filter TaskExeMan.exeMan. With any other entity in play, TaskExeMan is joined
	 * to Task through taskId.
	 */
	public final WfFinderCondition addExeMan(String exeMan) {
		if (this.throwWhenNull && exeMan == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.exeMans == null) {
			this.exeMans = new ArrayList<String>();
		}
		this.exeMans.add(exeMan);
		this.built = false;
		return this;
	}

	public final WfFinderCondition addExeManAll(Collection<String> exeMans) {
		if (this.throwWhenNull && exeMans == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.exeMans == null) {
			this.exeMans = new ArrayList<String>();
		}
		this.exeMans.addAll(exeMans);
		this.built = false;
		return this;
	}

	public final WfFinderCondition addProcessDefineIdInProcess(String processDefineId) {
		if (this.throwWhenNull && processDefineId == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.processDefineIdsInProcess == null) {
			this.processDefineIdsInProcess = new ArrayList<String>();
		}
		this.processDefineIdsInProcess.add(processDefineId);
		this.built = false;
		return this;
	}

	public final WfFinderCondition addProcessDefineIdInProcessAll(Collection<String> processDefineIds) {
		if (this.throwWhenNull && processDefineIds == null) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.processDefineIdsInProcess == null) {
			this.processDefineIdsInProcess = new ArrayList<String>();
		}
		this.processDefineIdsInProcess.addAll(processDefineIds);
		this.built = false;
		return this;
	}

	/**
	 * Stores the pair as given. The field name is checked against Task only by validOrderByItem,
	 * which build does not call. With throwWhenNull false, a null name or order is stored too.
	 */
	public final WfFinderCondition addOrderByTaskFieldName(String taskFieldName, String order) {
		if (this.throwWhenNull && (taskFieldName == null || order == null)) {
			throw new IllegalArgumentException("input is null");
		}
		if (this.orderByTaskFieldNames == null) {
			this.orderByTaskFieldNames = new ArrayList<String[]>();
		}
		String[] orderByItem = new String[] { taskFieldName, order };
		this.orderByTaskFieldNames.add(orderByItem);
		this.built = false;
		return this;
	}

	/**
	 * A second customizer of the same type replaces the first.
	 */
	public final WfFinderCondition addFinderCustomizer(FinderCustomizerType customizerType, FinderCustomizer finderCustomizer) {
		Assert.notNull(customizerType);
		Assert.notNull(finderCustomizer);
		this.finderCustomizers.put(customizerType, finderCustomizer);
		this.built = false;
		return this;
	}

	/**
	 * Class and property must be both null or both non-null; a single null fails the assertion
	 * with IllegalArgumentException. Both null reverts to counting Task.id.
	 */
	public final WfFinderCondition addCountField(Class<?> persistentClass, String property) {
		Assert.isTrue(persistentClass != null && property != null || persistentClass == null && property == null);
		this.classOfCountField = persistentClass;
		this.propertyOfCountField = property;
		this.built = false;
		return this;
	}

	/**
	 * Leaves built as it is, so a query already built keeps its select until an add or set method
	 * that clears the flag runs.
	 */
	public final WfFinderCondition addDefaultSelectClazz(Class<?> clz) {
		Assert.notNull(clz);
		this.defaultSelectClz = clz;
		return this;
	}

	public final WfFinderCondition addBusiQueryExtension(boolean isExtension) {
		this.busiQueryExtension = isExtension;
		return this;
	}

	/**
	 * Example: {"id", "DESC"} passes only if Task itself declares a field named id. Inherited
	 * fields fail because hasField uses getDeclaredField. Arrays of another length, blank names
	 * and lowercase "asc" also fail.
	 */
	public static final boolean validOrderByItem(String[] orderByItem) {
		return orderByItem != null && orderByItem.length == 2 && hasField(Task.class, orderByItem[0]) && (ASC.equals(orderByItem[1]) || DESC.equals(orderByItem[1]));
	}

	/**
	 * No bounds or null check; callers pass items in the two-element form.
	 */
	public static final String getOrderByItemFieldName(String[] orderByItem) {
		return orderByItem[0];
	}

	public static final String getOrderByItemOrder(String[] orderByItem) {
		return orderByItem[1];
	}

	/**
	 * Blank names are rejected before reflection, and any exception from getDeclaredField, such as
	 * NoSuchFieldException, yields false.
	 */
	private static boolean hasField(Class clz, String taskFieldName) {
		Assert.notNull(clz, "clz:" + clz);
		if (StringUtils.isBlank(taskFieldName)) {
			return false;
		}
		try {
			clz.getDeclaredField(taskFieldName);
			return true;
		} catch (Exception ex) {
		}
		return false;
	}

	/**
	 * Getters return the live list. Changing it directly does not clear built, so an already built
	 * query stays unchanged until an add or set method runs.
	 */
	public final List<String> getEngineProcessInstanceIdsInProcess() {
		return engineProcessInstanceIdsInProcess;
	}

	/**
	 * Setters keep the caller's list object rather than a copy, so later changes through that
	 * reference also skip the built reset.
	 */
	public final void setEngineProcessInstanceIdsInProcess(List<String> engineProcessInstanceIdsInProcess) {
		this.engineProcessInstanceIdsInProcess = engineProcessInstanceIdsInProcess;
		this.built = false;
	}

	public final List<Long> getBoIds() {
		return boIds;
	}

	public final void setBoIds(List<Long> boIds) {
		this.boIds = boIds;
		this.built = false;
	}

	public final List<String> getTaskDefineIds() {
		return taskDefineIds;
	}

	public final void setTaskDefineIds(List<String> taskDefineIds) {
		this.taskDefineIds = taskDefineIds;
		this.built = false;
	}

	public final List<TaskStatus> getTaskStatuses() {
		return taskStatuses;
	}

	public final void setTaskStatuses(List<TaskStatus> taskStatuses) {
		this.taskStatuses = taskStatuses;
		this.built = false;
	}

	public final List<ProcessStatus> getProcessStatuses() {
		return processStatuses;
	}

	public final void setProcessStatuses(List<ProcessStatus> processStatuses) {
		this.processStatuses = processStatuses;
		this.built = false;
	}

	public final List<String> getExeMans() {
		return exeMans;
	}

	public final void setExeMans(List<String> exeMans) {
		this.exeMans = exeMans;
		this.built = false;
	}

	public final List<String[]> getOrderByTaskFieldNames() {
		return orderByTaskFieldNames;
	}

	public final void setOrderByTaskFieldNames(List<String[]> orderByTaskFieldNames) {
		this.orderByTaskFieldNames = orderByTaskFieldNames;
		this.built = false;
	}

	public final List<String> getEngineActivityIds() {
		return engineActivityIds;
	}

	public final void setEngineActivityIds(List<String> engineActivityIds) {
		this.engineActivityIds = engineActivityIds;
		this.built = false;
	}

	public final LayUpTag getLayUpTag() {
		return layUpTag;
	}

	public final void setLayUpTag(LayUpTag layUpTag) {
		this.layUpTag = layUpTag;
		this.built = false;
	}

	public final List<String> getTaskNames() {
		return taskNames;
	}

	public final void setTaskNames(List<String> taskNames) {
		this.taskNames = taskNames;
		this.built = false;
	}

	public final List<String> getEngineProcessInstanceIdsInTask() {
		return engineProcessInstanceIdsInTask;
	}

	public final void setEngineProcessInstanceIdsInTask(List<String> engineProcessInstanceIdsInTask) {
		this.engineProcessInstanceIdsInTask = engineProcessInstanceIdsInTask;
		this.built = false;
	}

	public final boolean isThrowWhenNull() {
		return throwWhenNull;
	}

	/**
	 * Affects only later add calls; values already stored are not rechecked.
	 */
	public final void setThrowWhenNull(boolean throwWhenNull) {
		this.throwWhenNull = throwWhenNull;
		this.built = false;
	}

	public final List<Long> getTaskIds() {
		return taskIds;
	}

	public final void setTaskIds(List<Long> taskIds) {
		this.taskIds = taskIds;
		this.built = false;
	}

	/**
	 * Returns the live map. Putting into it directly skips the null assertions and the built reset
	 * that addFinderCustomizer performs.
	 */
	public final Map<FinderCustomizerType, FinderCustomizer> getFinderCustomizers() {
		return finderCustomizers;
	}

	public final Class<?> getClassOfCountField() {
		return classOfCountField;
	}

	public final void setClassOfCountField(Class<?> classOfCountField) {
		this.classOfCountField = classOfCountField;
		this.built = false;
	}

	public final String getPropertyOfCountField() {
		return propertyOfCountField;
	}

	public final void setPropertyOfCountField(String propertyOfCountField) {
		this.propertyOfCountField = propertyOfCountField;
		this.built = false;
	}

	public List<Long> getProcessInstanceIdsInTask() {
		return processInstanceIdsInTask;
	}

	public void setProcessInstanceIdsInTask(List<Long> processInstanceIdsInTask) {
		this.processInstanceIdsInTask = processInstanceIdsInTask;
		this.built = false;
	}

	public List<Long> getProcessInstanceIdsInProcess() {
		return processInstanceIdsInProcess;
	}

	public void setProcessInstanceIdsInProcess(List<Long> processInstanceIdsInProcess) {
		this.processInstanceIdsInProcess = processInstanceIdsInProcess;
		this.built = false;
	}

	public Class<?> getDefaultSelectClz() {
		return defaultSelectClz;
	}

	/**
	 * Same effect as addDefaultSelectClazz but without its null assertion and without chaining.
	 */
	public void setDefaultSelectClz(Class<?> defaultSelecClz) {
		this.defaultSelectClz = defaultSelecClz;
	}

	public boolean isBusiQueryExtension() {
		return busiQueryExtension;
	}

	/**
	 * Same effect as addBusiQueryExtension, without chaining.
	 */
	public void setBusiQueryExtension(boolean busiQueryExtension) {
		this.busiQueryExtension = busiQueryExtension;
	}

	public List<String> getProcessDefineIdsInProcess() {
		return processDefineIdsInProcess;
	}

	public void setProcessDefineIdsInProcess(List<String> processDefineIdsInProcess) {
		this.processDefineIdsInProcess = processDefineIdsInProcess;
		this.built = false;
	}
}
