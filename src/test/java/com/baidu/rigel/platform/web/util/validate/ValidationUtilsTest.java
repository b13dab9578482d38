/*
 * Fetches the ValidationUtils tool that /WEB-INF/toolbox.xml registers under "validate" and checks
 * the JSON it builds from the validator annotations on one action method. FooAction carries a
 * required-string rule on save and a regex rule on call. getValidateData is given the name
 * "FooAction" and a method name and returns a JSON object keyed by field name. WebChain.start is
 * not called: only the shared servlet context is used, with bare mock request and response.
 */
package com.baidu.rigel.platform.web.util.validate;

import static org.junit.Assert.assertEquals;

import com.baidu.rigel.platform.web.BaseActionSupport;
import com.baidu.rigel.platform.web.WebChain;
import com.opensymphony.xwork2.validator.annotations.RegexFieldValidator;
import com.opensymphony.xwork2.validator.annotations.RequiredStringValidator;

import org.apache.struts2.convention.annotation.Action;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.tools.view.context.ChainedContext;
import org.apache.velocity.tools.view.servlet.ServletToolboxManager;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class ValidationUtilsTest {

    /**
     * Nested and public static, so the tool can reach its annotated methods; each method declares
     * exactly one validator.
     */
    public static class FooAction extends BaseActionSupport {
        @Action("save")
        @RequiredStringValidator(fieldName = "name", message = "name is required")
        public String save() {
            return SUCCESS;
        }

        @Action("call")
        @RegexFieldValidator(fieldName = "phone", expression = "\\d+", message = "digits only")
        public String call() {
            return SUCCESS;
        }
    }

    @Test
    public void viewsGetAnActionsValidatorsAsJson() throws Exception {
        // A ChainedContext over fresh mocks is enough to build the toolbox; the engine is null
        // because no template is merged.
        ChainedContext view = new ChainedContext((VelocityEngine) null, new MockHttpServletRequest(),
                new MockHttpServletResponse(), WebChain.SERVLET_CONTEXT);
        ValidationUtils validate = (ValidationUtils) ServletToolboxManager
                .getInstance(WebChain.SERVLET_CONTEXT, "/WEB-INF/toolbox.xml").getToolbox(view).get("validate");
        // Whitespace is stripped before comparing, so the layout of the JSON does not matter; the
        // required-string rule on name comes out as minLength 1.
        assertEquals("{\"name\":{\"minLength\":1}}", validate.getValidateData("FooAction", "save").replaceAll("\\s", ""));
    }

    @Test
    public void aRegexKeepsItsBackslashesInTheJson() throws Exception {
        ChainedContext view = new ChainedContext((VelocityEngine) null, new MockHttpServletRequest(),
                new MockHttpServletResponse(), WebChain.SERVLET_CONTEXT);
        ValidationUtils validate = (ValidationUtils) ServletToolboxManager
                .getInstance(WebChain.SERVLET_CONTEXT, "/WEB-INF/toolbox.xml").getToolbox(view).get("validate");
        // In Java source, "\\\\d+" is the JSON text \\d+, which decodes to the regex \d+, the same
        // pattern the annotation declares. The escape must survive so the view gets a working
        // pattern.
        assertEquals("{\"phone\":{\"rule\":\"\\\\d+\"}}", validate.getValidateData("FooAction", "call").replaceAll("\\s", ""));
    }
}
