/*
 * This Struts action is used by the validator tests. Once validation passes, execute prints
 * needRestatTotal and returns NONE, so no result is rendered. When validation fails, the Result
 * annotation maps "input" to an httpheader result. That result carries status 400 and a
 * fieldErrors header holding the key set of the field errors, and the tests read both.
 */
package com.baidu.rigel.platform.web.action;

import com.baidu.rigel.util.web.aware.RestatAware;
import com.opensymphony.xwork2.ActionSupport;

import java.io.IOException;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.convention.annotation.Result;

/** A form action of the tests: RestatFormAction-validation.xml checks it; it prints whether to count again. */
@Result(name = "input", type = "httpheader", params = { "status", "400", "headers.fieldErrors", "${fieldErrors.keySet()}" })
public class RestatFormAction extends ActionSupport implements RestatAware {

    // type, name and date are bound from request parameters of the same names; validation reads
    // them through the getters.
    private String type;
    private String name;
    private String date;
    // It changes only through setNeedRestatTotal, the RestatAware setter, and stays false until
    // that setter is called.
    private boolean needRestatTotal;

    public String execute() throws IOException {
        // Prints "true" or "false"; returning NONE keeps Struts from rendering anything after this
        // output.
        ServletActionContext.getResponse().getWriter().print(needRestatTotal);
        return NONE;
    }

    public void setNeedRestatTotal(boolean bool) {
        needRestatTotal = bool;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
