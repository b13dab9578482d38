/*
 * Sends forms to /restat-form.action through WebChain and reads the validation outcome from the
 * status and the fieldErrors header that RestatFormAction's input result sets. One test checks
 * that name becomes required when type is 1. The other tries three dates and expects only a real
 * calendar date to pass.
 */
package com.baidu.rigel.platform.web.validator;

import static org.junit.Assert.assertEquals;

import com.baidu.rigel.platform.web.WebChain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class CondiReqValidatorTest {

    @Autowired
    private ApplicationContext context;

    @Test
    public void fieldIsRequiredWhenTheConditionHolds() throws Exception {
        WebChain.start(context);
        MockHttpServletRequest request = WebChain.request("/restat-form.action");
        // Only type is sent, so the condition holds and the missing name is the only field error.
        request.addParameter("type", "1");
        MockHttpServletResponse response = WebChain.run(request);
        assertEquals(400, response.getStatus());
        // The header holds the key set of the field errors, printed as a list.
        assertEquals("[name]", response.getHeader("fieldErrors"));
    }

    @Test
    public void dateStringTakesOnlyRealDates() throws Exception {
        WebChain.start(context);
        // 20241399 has month 13, 20240230 is 30 February, and 20240229 is a leap day in 2024; only
        // the last is a real date.
        for (String date : new String[] { "20241399", "20240230", "20240229" }) {
            MockHttpServletRequest request = WebChain.request("/restat-form.action");
            request.addParameter("date", date);
            // A passing date sets no header, so getHeader returns null. The date itself is the
            // assertion message, so a failure names the input that caused it.
            assertEquals(date, date.equals("20240229") ? null : "[date]", WebChain.run(request).getHeader("fieldErrors"));
        }
    }
}
