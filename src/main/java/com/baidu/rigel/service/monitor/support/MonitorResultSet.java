/*
 * Gathers MonitorResult objects under one name, made only through instance. Results keep their
 * insertion order, and getResults hands back the internal list itself, so a caller's changes reach
 * the set.
 */
package com.baidu.rigel.service.monitor.support;

import java.util.ArrayList;
import java.util.List;

/**
 * The monitor results gathered under one name; two sets with the same name are equal.
 */
public class MonitorResultSet {

    private final String name;

    private final List<MonitorResult> results = new ArrayList<MonitorResult>();

    private MonitorResultSet(String name) {
        this.name = name;
    }

    public static MonitorResultSet instance(String name) {
        return new MonitorResultSet(name);
    }

    public void addResult(MonitorResult result) {
        results.add(result);
    }

    public String getName() {
        return name;
    }

    public List<MonitorResult> getResults() {
        return results;
    }

    @Override
    public boolean equals(Object o) {
        // Only the name counts here and in hashCode, so two sets with the same name but different
        // results act as one map key.
        return o instanceof MonitorResultSet && name.equals(((MonitorResultSet) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
