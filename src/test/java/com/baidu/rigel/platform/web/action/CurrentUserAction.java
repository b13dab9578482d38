package com.baidu.rigel.platform.web.action;

import com.baidu.rigel.platform.web.BaseActionSupport;

import java.io.IOException;

import org.apache.struts2.ServletActionContext;

/** An action of the tests: prints the logged-in user's account name, whether the user holds the auth tag customer, the current position. */
public class CurrentUserAction extends BaseActionSupport {

    public String execute() throws IOException {
        ServletActionContext.getResponse().getWriter().print(ucHelper.getUser().getUcname() + " "
                + ucHelper.hasAuth("customer") + " " + ucHelper.getCurrentPos().getPosid());
        return NONE;
    }
}
