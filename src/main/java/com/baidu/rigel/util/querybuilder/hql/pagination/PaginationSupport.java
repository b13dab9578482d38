package com.baidu.rigel.util.querybuilder.hql.pagination;

/**
 * One page of a query: the index of its first row, and its size.
 */
public class PaginationSupport {

    private final int startIndex;

    private final int pageSize;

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
}
