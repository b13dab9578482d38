/*
 * Converts delegate names between a comma-separated string and a de-duplicated array, and parses a
 * comma-separated ID list into unique Longs; splitting trims each piece, drops blank ones and
 * keeps first-seen order.
 */
package com.baidu.rigel.service.workflow.integration.utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

public abstract class DelegationTaskTraceUtils {
	public static final String TASK_DELEGATION_SPLIT = ", ";
	public static final String TASK_DELEGATION_ID_SPLIT = ","; 

	public static String[] convertTaskDelegationMans(String taskDelegationMans) {
		if (!StringUtils.hasText(taskDelegationMans)) {
			return null;
		}

		String splitString = TASK_DELEGATION_SPLIT.trim();
		// Splitting on the trimmed separator "," accepts input with or without the space, e.g. "a,
		// b,a" yields ["a","b"].
		String[] splitResult = taskDelegationMans.split(splitString);
		Set<String> afterTrim = new LinkedHashSet<String>();
		for (String s : splitResult) {
			if (StringUtils.hasText(s)) {
				afterTrim.add(s.trim());
			}
		}
		return afterTrim.toArray(new String[afterTrim.size()]);
	}

	public static String convertTaskDelegationMans(String[] taskDelegationMans) {
		// A null or empty array gives null rather than "".
		if (ObjectUtils.isEmpty(taskDelegationMans)) {
			return null;
		}

		StringBuilder sb = new StringBuilder();
		for (String taskDelegation : taskDelegationMans) {
			sb.append(taskDelegation).append(TASK_DELEGATION_SPLIT);
		}
		// strip the trailing separator
		sb = sb.delete(sb.length() - TASK_DELEGATION_SPLIT.length(), sb.length());
		// Names are joined with ", ", so the string overload can split the result back into the
		// same names.
		return sb.toString();

	}

	public static List<Long> parseBatchDelegationTaskIds(String delegationTaskIds){
		if (!StringUtils.hasText(delegationTaskIds)) {
			return new ArrayList<Long>();
		}

		String splitString = TASK_DELEGATION_ID_SPLIT.trim();
		String[] splitResult = delegationTaskIds.split(splitString);
		Set<Long> afterTrim = new LinkedHashSet<Long>();
		for (String s : splitResult) {
			if (StringUtils.hasText(s)) {
				// A non-numeric piece throws NumberFormatException; duplicates such as "3,3" keep
				// one entry.
				afterTrim.add(new Long(s.trim()));
			}
		}
		return  new ArrayList<Long>(afterTrim);
	}
}
