/*
 * Tracks each transaction from start to commit or rollback, keeping a live map of open records
 * plus bounded histories of failed and slowest finished ones. addTransactionMonitorStatus opens a
 * record under the id from TransactionManagerStatus. addMonitorResult gathers nested results into
 * a thread-local map under that same id. Commit or rollback stamps the end, copies in the gathered
 * results, logs the record and files it, and end then discards the thread's results. Commit or
 * rollback must run on the thread that gathered the results and before end, or the record is filed
 * without them; all state is static and shared by every instance.
 */
package com.baidu.rigel.service.monitor.tx;

import com.baidu.rigel.service.datasource.transaction.TransactionManagerStatus;
import com.baidu.rigel.service.monitor.support.MonitorResult;
import com.baidu.rigel.service.monitor.support.MonitorResultSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.bag.TreeBag;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class TransactionMonitorManager {

	private static final Logger LOGGER = Logger
			.getLogger(TransactionMonitorManager.class);
	/**
	 * Lowering a bound doesn't shrink a history that is already larger: each later add removes
	 * just one entry, so its size stays where it was.
	 */
	private static int maxErrorCount = 200;
	private static int maxTopTimeCostCount = 50;
	/**
	 * Package prefixes whose joinpoints are not monitored; null or empty excludes nothing.
	 */
	private static Set<String> excludeServicePackages;
	/**
	 * Returned in place of a transaction id when the joinpoint is excluded; no record is stored
	 * under it.
	 */
	private static final String EXCLUDE_ID = "id_exclude_by_package_filter";

	/**
	 * Open records keyed by transaction id; single calls are guarded, but iterating needs the
	 * map's own lock, which getTransactions takes.
	 */
	private static final Map<String, TransactionMonitorResult> statusHolder = Collections
			.synchronizedMap(new LinkedHashMap<String, TransactionMonitorResult>());

	/**
	 * Failed records, oldest first, capped by addErrorStatus.
	 */
	private static final ConcurrentLinkedQueue<TransactionMonitorResult> errorTransactions = new ConcurrentLinkedQueue<TransactionMonitorResult>();

	/**
	 * Committed records sorted by TransactionMonitorResult.compareTo, quickest first; every access
	 * goes through methods synchronized on the class.
	 */
	private static final TreeBag topTimeCostTransactions = new TreeBag();

	/**
	 * Per thread: transaction id to the named result sets gathered during that transaction.
	 */
	private static final ThreadLocal<Map<String, Set<MonitorResultSet>>> RESULTS_SET = new ThreadLocal<Map<String, Set<MonitorResultSet>>>();

	private static Set<MonitorResultSet> getResultSets() {
		String txId = TransactionManagerStatus.getTransactionStatusUniqueId();
		return getResultSets(txId);
	}

	/**
	 * Creates the thread's map on first use, so clearResultSets and setResultSet can call
	 * RESULTS_SET.get() without a null check; returns null when the id has no entry.
	 */
	private static Set<MonitorResultSet> getResultSets(String txId) {
		if (RESULTS_SET.get() == null) {
			RESULTS_SET
					.set(new LinkedHashMap<String, Set<MonitorResultSet>>());
		}
		return RESULTS_SET.get().get(txId);
	}

	/**
	 * Empties the set and drops its key, so later lookups return null.
	 */
	private static void clearResultSets(String txId) {
		Set<MonitorResultSet> resultSets = getResultSets(txId);
		if (CollectionUtils.isNotEmpty(resultSets)) {
			resultSets.clear();
		}
		RESULTS_SET.get().remove(txId);
	}

	/**
	 * A null or empty set is replaced by a fresh LinkedHashSet, which keeps result-set names in
	 * first-added order.
	 */
	private static void setResultSet(MonitorResultSet resultSet) {
		Set<MonitorResultSet> resultSets = getResultSets();
		if (CollectionUtils.isEmpty(resultSets)) {
			resultSets = new LinkedHashSet<MonitorResultSet>();
		}
		resultSets.add(resultSet);
		String txId = TransactionManagerStatus.getTransactionStatusUniqueId();
		RESULTS_SET.get().put(txId, resultSets);
	}

	/**
	 * Matches by equals against a probe built from the name, returning the stored set so
	 * addMonitorResult appends to it.
	 */
	private static MonitorResultSet getResultSet(String name) {
		Set<MonitorResultSet> resultSets = getResultSets();
		if (CollectionUtils.isEmpty(resultSets)) {
			return null;
		}

		MonitorResultSet resultSet = MonitorResultSet.instance(name);
		for (MonitorResultSet monitorResultSet : resultSets) {
			if (monitorResultSet.equals(resultSet)) {
				return monitorResultSet;
			}
		}
		return null;
	}

	/**
	 * Re-adding a set already present leaves the Set unchanged, so the same set is only ever
	 * stored once per name.
	 */
	public static void addMonitorResult(String name, MonitorResult result) {
		MonitorResultSet resultSet = getResultSet(name);
		if (resultSet == null) {
			resultSet = MonitorResultSet.instance(name);
		}
		resultSet.addResult(result);
		setResultSet(resultSet);
	}

	/**
	 * With maxErrorCount 200, the 201st failure makes the size 201 and the oldest is polled,
	 * leaving 200.
	 */
	private static void addErrorStatus(TransactionMonitorResult status) {
		errorTransactions.add(status);
		if (errorTransactions.size() > maxErrorCount) {
			errorTransactions.poll();
		}
	}

	public static List<TransactionMonitorResult> getErrorsTransactions() {
		return (new ArrayList<TransactionMonitorResult>(errorTransactions));
	}

	public static synchronized List<TransactionMonitorResult> getTopTimeCostTransactions() {

		return (new ArrayList<TransactionMonitorResult>(topTimeCostTransactions));
	}

	/**
	 * first() is the quickest record, so removing one copy keeps the slowest entries; with a bound
	 * of 50, the 51st commit evicts the fastest of the 51.
	 */
	public static synchronized void addCommitedStatus(
			TransactionMonitorResult status) {
		topTimeCostTransactions.add(status);

		if (topTimeCostTransactions.size() > maxTopTimeCostCount) {
			topTimeCostTransactions.remove(topTimeCostTransactions.first(), 1);
		}
	}

	/**
	 * @see com.baidu.rigel.service.datasource.transaction.TransactionManagerStatus
	 *      #getTransactionStatusUniqueId()
	 */
	private static String getTid() {
		String tid = TransactionManagerStatus
				.getTransactionStatusUniqueId();
		return tid;
	}

	/**
	 * Otherwise the record starts its clock now and is stored under the current id, replacing any
	 * open record with the same id.
	 */
	public static String addTransactionMonitorStatus(String txAttr, String joinpointIdentification) {
		if (isExclude(joinpointIdentification)) {
			return EXCLUDE_ID;
		}

		TransactionMonitorResult status = new TransactionMonitorResult(joinpointIdentification, txAttr,
				TransactionMonitorResult.TYPE_LOCAL);
		status.begin();
		String tid = getTid();
		status.setTid(tid);
		statusHolder.put(tid, status);
		return tid;
	}

	public static void begin(String txId) {
	}

	/**
	 * Must follow commit or rollback, since both read the results this drops.
	 */
	public static void end(String txId) {
		clearResultSets(txId);
	}

	/**
	 * An unknown id, including one already committed or rolled back, only logs a warning.
	 */
	public static void commitTransactionMonitorStatus(String tid) {
		if (statusHolder.containsKey(tid)) {
			TransactionMonitorResult status = statusHolder.get(tid);
			status.finish();

			Set<MonitorResultSet> resultSets = getResultSets(tid);
			if (CollectionUtils.isNotEmpty(resultSets)) {
				for (MonitorResultSet resultSet : resultSets) {
					status.addMonitorResult(resultSet.getName(),
							resultSet.getResults());
				}
			}

			LOGGER.warn(status);
			addCommitedStatus(status);
			statusHolder.remove(tid);
		} else {
			LOGGER.warn("transaction monitor id " + tid
					+ " not found, monitor ignored");
		}
	}

	/**
	 * Like commit, but marks the record failed with errorMsg and files it in the error history
	 * instead of the top list.
	 */
	public static void rollbackTransactionMonitorStatus(String tid,
			String errorMsg) {
		if (statusHolder.containsKey(tid)) {
			TransactionMonitorResult status = statusHolder.get(tid);
			status.finish();
			status.failed(errorMsg);

			Set<MonitorResultSet> resultSets = getResultSets(tid);
			if (CollectionUtils.isNotEmpty(resultSets)) {
				for (MonitorResultSet resultSet : resultSets) {
					status.addMonitorResult(resultSet.getName(),
							resultSet.getResults());
				}
			}

			LOGGER.warn(status);
			addErrorStatus(status);
			statusHolder.remove(tid);
		} else {
			LOGGER.warn("transaction monitor id " + tid
					+ " not found, monitor ignored");
		}
	}

	public static List<TransactionMonitorResult> getTransactions() {
		return getTransactions(false);
	}

	public static List<TransactionMonitorResult> getTransactions(boolean active) {

		Map<String, TransactionMonitorResult> tempMap;
		// The copy constructor iterates the map, so it runs under the map's lock; the HashMap copy
		// means the list isn't in insertion order.
		synchronized (statusHolder) {
			tempMap = new HashMap<String, TransactionMonitorResult>(
					statusHolder);
		}

		List<TransactionMonitorResult> statusList = new ArrayList<TransactionMonitorResult>(
				tempMap.size());
		for (Map.Entry<String, TransactionMonitorResult> entry : tempMap.entrySet()) {
			TransactionMonitorResult status = entry.getValue();
			if (!active) {
				statusList.add(status);
			} else {
				if (status.isActive()) {
					statusList.add(status);
				}
			}
		}
		return (statusList);

	}

	public static List<TransactionMonitorResult> getActiveTransactions() {

		return getTransactions(true);
	}

	/**
	 * Synchronized on the class like addCommitedStatus so the TreeBag isn't cleared mid-update;
	 * per-thread result sets are left untouched.
	 */
	protected static synchronized void clear() {
		statusHolder.clear();
		errorTransactions.clear();
		topTimeCostTransactions.clear();
	}

	/**
	 * Instance setters forward to the static ones, so configuring any instance changes the limit
	 * for all.
	 */
	public void setMaxErrorCount(int maxErrorCount) {
		setMaxErrorCountStatic(maxErrorCount);
	}

	public static void setMaxErrorCountStatic(int maxErrorCount) {
		TransactionMonitorManager.maxErrorCount = maxErrorCount;
	}

	public void setMaxTopTimeCostCount(int maxTopTimeCostCount) {
		setMaxTopTimeCostCountStatic(maxTopTimeCostCount);
	}

	public static void setMaxTopTimeCostCountStatic(int maxTopTimeCostCount) {
		TransactionMonitorManager.maxTopTimeCostCount = maxTopTimeCostCount;
	}

	/**
	 * Plain prefix test: with prefix a.b, both a.b.C.run and a.bc.D.run are excluded.
	 */
	private static boolean isExclude(String classname) {
		if (CollectionUtils.isEmpty(excludeServicePackages)) {
			return false;
		}

		for (String excludepackage : excludeServicePackages) {
			if (StringUtils.startsWith(classname, excludepackage)) {
				return true;
			}
		}
		return false;

	}

	public void setExcludeServicePackages(Set<String> excludeServicePackages) {
		setExcludeServicePackagesStatic(excludeServicePackages);
	}

	public final static void setExcludeServicePackagesStatic(Set<String> excludeServicePackages) {
		TransactionMonitorManager.excludeServicePackages = excludeServicePackages;
	}

}
