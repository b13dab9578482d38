package com.baidu.rigel.platform.vo;

import java.util.List;

/**
 * One page of a list: its page number and size, the total row count and the rows. The page
 * number and size are read under two spellings.
 */
public class PagineBean {

    private int curPageNum;

    private int pageSize;

    private long totalRecNum;

    private List<Object> dataList;

    public int getCurPageNum() {
        return curPageNum;
    }

    public void setCurPageNum(int curPageNum) {
        this.curPageNum = curPageNum;
    }

    public int getCur_page_num() {
        return curPageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPage_size() {
        return pageSize;
    }

    public long getTotalRecNum() {
        return totalRecNum;
    }

    public void setTotalRecNum(long totalRecNum) {
        this.totalRecNum = totalRecNum;
    }

    public List<Object> getDataList() {
        return dataList;
    }

    public void setDataList(List<Object> dataList) {
        this.dataList = dataList;
    }
}
