/*
 * A plain serializable bean with one getter and setter per field and no validation. Setters store
 * the given values as they are, so the params list is the caller's own list.
 */
package com.baidu.rigel.service.workflow.busiview.dto;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 列表中一行的一个操作: 名称, 链接地址, 链接标记和参数(每个参数一个text/value对).
 */
public class OperationInfo implements Serializable {
    /**
     * Fixed, so serialized instances stay readable across builds while it is unchanged.
     */
    private static final long serialVersionUID = -6150380612420398521L;

    private String name;

    private String url;

    private String linkTag;

    /**
     * One map per parameter; every field stays null until its setter is called.
     */
    private List<Map<String, String>> params;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLinkTag() {
        return linkTag;
    }

    public void setLinkTag(String linkTag) {
        this.linkTag = linkTag;
    }

    public List<Map<String, String>> getParams() {
        return params;
    }

    public void setParams(List<Map<String, String>> params) {
        this.params = params;
    }
}
