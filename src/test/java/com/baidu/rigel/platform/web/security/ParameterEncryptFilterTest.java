/*
 * Sends /reload-sys-conf.action through the WebChain filters with the parameter named by
 * securityKey encrypted by SecurityTool, and checks three outcomes. A valid cipher text reaches
 * the action, which prints "reload succeeded". A value that is not a cipher text gets status 400.
 * A request with neither parameter makes the chain throw a ServletException.
 */
package com.baidu.rigel.platform.web.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.baidu.rigel.platform.web.WebChain;

import javax.servlet.ServletException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class ParameterEncryptFilterTest {

    @Autowired
    private ApplicationContext context;

    @Test
    public void encryptedParametersReachTheAction() throws Exception {
        WebChain.start(context);
        MockHttpServletRequest request = WebChain.request("/reload-sys-conf.action");
        // securityKey names the parameter that holds cipher text, here type.
        request.addParameter("securityKey", "type");
        request.addParameter("type", new SecurityTool().encryptNUEValue(
                "com.baidu.rigel.system.service.impl.SystemConstantMgrImpl,loadSystemConf"));
        assertEquals("reload succeeded", WebChain.run(request).getContentAsString().trim());
        // setParameter replaces the earlier value, so the same request is sent again with a type
        // that cannot be decrypted.
        request.setParameter("type", "not-a-cipher-text");
        assertEquals(400, WebChain.run(request).getStatus());
        try {
            // A fresh request with no parameters; only the expected exception lets the test pass.
            WebChain.run(WebChain.request("/reload-sys-conf.action"));
            fail("an encrypted url without its key passed");
        } catch (ServletException expected) {
        }
    }
}
