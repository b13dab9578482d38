/*
 * Checks the full HTML PageTag writes for 45 items shown 20 per page, with the current page set to
 * 1. WebChain starts on the injected Spring context, and a request for /list.jsp runs through it
 * to an inline servlet. That servlet builds the tag on a mock page context over the same request
 * and response, sets each attribute as a string, then calls doStartTag and doEndTag. The response
 * body, read back as a string, must match exactly.
 */
package com.baidu.rigel.util.web;

import static org.junit.Assert.assertEquals;

import com.baidu.rigel.platform.web.WebChain;
import com.baidu.rigel.util.web.taglib.PageTag;

import java.io.IOException;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockPageContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class PageTagTest {

    @Autowired
    private ApplicationContext context;

    @Test
    public void pageTagLinksThePagesAroundTheCurrentOne() throws Exception {
        WebChain.start(context);
        String html = WebChain.run(WebChain.request("/list.jsp"), new GenericServlet() {
            public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException {
                // UTF-8 so the Chinese link labels come back intact from getContentAsString.
                res.setCharacterEncoding("UTF-8");
                PageTag tag = new PageTag();
                tag.setPageContext(new MockPageContext(WebChain.SERVLET_CONTEXT, (HttpServletRequest) req, (HttpServletResponse) res));
                tag.setUrl("list.action");
                tag.setTotalSize("45");
                tag.setPageSize("20");
                tag.setCurPage("1");
                try {
                    tag.doStartTag();
                    tag.doEndTag();
                } catch (JspException e) {
                    // service may throw only ServletException or IOException, so the tag's
                    // JspException is wrapped.
                    throw new ServletException(e);
                }
            }
        }).getContentAsString();
        // 45 items at 20 per page make ceil(45/20) = 3 pages, numbered 0 to 2 in the links and
        // labelled 1 to 3. Current page 1 is bold as "2". First and previous both link page 0, and
        // next and last both link page 2.
        assertEquals("<a href='list.action?page=0'>首页</a> <a href='list.action?page=0'>上一页</a> "
                + "<a href='list.action?page=0'>1</a> <b page=1>2</b> <a href='list.action?page=2'>3</a> "
                + "<a href='list.action?page=2'>下一页</a> <a href='list.action?page=2'>末页</a> ", html);
    }
}
