package com.baidu.rigel.util.querybuilder.hql.pagination;

/**
 * One page of a query: the index of its first row, its size, and the total row count.
 */
public class PaginationSupport {

    private final int startIndex;

    private final int pageSize;

    private long totalCount;

    public PaginationSupport(int startIndex, int pageSize) {
        this.startIndex = startIndex;
        this.pageSize = pageSize;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }
}
