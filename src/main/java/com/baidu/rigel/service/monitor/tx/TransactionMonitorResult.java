/*
 * Extends MonitorResult with a transaction id, a type flag and named lists of nested results, and
 * orders records by time taken so the manager's TreeBag can keep the slowest. compareTo,
 * getResultCount and the per-name getters all read the one name-to-list map filled by
 * addMonitorResult.
 */
package com.baidu.rigel.service.monitor.tx;

import com.baidu.rigel.service.monitor.support.MonitorResult;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.time.DateFormatUtils;

public class TransactionMonitorResult extends MonitorResult implements
		Comparable<TransactionMonitorResult> {

	private static final long serialVersionUID = 1533892338724328845L;

	public static final int TYPE_LOCAL = 0x01;

	public static final int TYPE_XA = 0x02;

	private String tid;

	private int type;

	public TransactionMonitorResult(String id, String desc, int type) {
		super(id, desc);
		this.type = type;
	}

	/**
	 * Keeps names in first-added order; adding a name again replaces its list.
	 */
	private Map<String, List<MonitorResult>> monitorResults = new LinkedHashMap<String, List<MonitorResult>>();

	public void addMonitorResult(String name, List<MonitorResult> results) {
		monitorResults.put(name, results);
	}

	public Set<String> getMonitorResultNames() {
		return monitorResults.keySet();
	}

	/**
	 * A missing name and a null or empty list both yield an immutable empty list, so callers
	 * iterate without checks.
	 */
	public List<MonitorResult> getMonitorResults(String name) {
		if (!monitorResults.containsKey(name)) {
			return Collections.emptyList();
		}

		List<MonitorResult> results = monitorResults.get(name);

		if (CollectionUtils.isEmpty(results)) {
			return Collections.emptyList();
		}

		return results;
	}

	public int getMonitorResultCount(String name) {
		return getMonitorResults(name).size();
	}

	/**
	 * Sums timeTook() over that name's results; 0 when there are none.
	 */
	public long getMonitorResultTime(String name) {
		long ret = 0;
		List<MonitorResult> results = getMonitorResults(name);

		for (MonitorResult monitorResult : results) {
			ret += monitorResult.timeTook();
		}

		return ret;
	}

	/**
	 * Orders by timeTook() ascending. On a tie, a record with nested results ranks above one
	 * without: both at 10 ms, this with 3 results and o with none gives 1. If both or neither have
	 * results, the hash code difference decides, so distinct records compare as 0 only when their
	 * hash codes match.
	 */
	public int compareTo(TransactionMonitorResult o) {
		if (o == null) {
			return 1;
		}

		if (timeTook() == o.timeTook()) {
			int result = 0;
			if (getResultCount() > 0) {
				result++;
			}

			if (o.getResultCount() > 0) {
				result--;
			}
			if (result == 0) {
				return this.hashCode() - o.hashCode();
			} else {
				return result;
			}
		} else {
			return timeTook() > o.timeTook() ? 1 : -1;
		}
	}

	/**
	 * Total across all names, skipping null lists.
	 */
	public int getResultCount() {
		Iterator<Map.Entry<String, List<MonitorResult>>> iter = monitorResults
				.entrySet().iterator();
		int count = 0;
		while (iter.hasNext()) {
			Map.Entry<String, List<MonitorResult>> results = iter.next();
			if (results.getValue() != null)
				count += results.getValue().size();
		}
		return count;
	}

	public final String getTid() {
		return tid;
	}

	public final void setTid(String tid) {
		this.tid = tid;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Transaction Monitor(").append(getId());
		buffer.append(" begin_time=");
		// A record that never began prints begin_time=0.
		if (getBegin() == null) {
			buffer.append("0");
		} else {
			buffer.append(DateFormatUtils.format(getBegin(),
					"yyyy-MM-dd HH:mm:ss"));
		}

		buffer.append(" time_took=").append(timeTook());
		buffer.append(" success=").append(isSuccess());
		if (!isSuccess() && getErrorMsg() != null) {
			buffer.append("(error=").append(getErrorMsg()).append(")");
		}
		buffer.append(" transaction_description=").append(getDesc());
		buffer.append(")");

		return buffer.toString();
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

}
