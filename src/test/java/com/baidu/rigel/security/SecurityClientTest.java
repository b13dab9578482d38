/*
 * Round-trips a phone number through the security service from the Spring context and checks that
 * failures arrive as SecurityProviderException carrying the server's error code, both for an
 * unknown security id and for a client logging in with a bad password.
 */
package com.baidu.rigel.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.baidu.rigel.security.interfaces.SecurityService;
import com.baidu.rigel.security.interfaces.exception.SecurityProviderException;
import com.baidu.rigel.security.thrift.client.SecurityClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Needs the security stand-in that bin/services.sh starts. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class SecurityClientTest {

    @Autowired
    private SecurityService securityClient;
    @Value("${security.host}")
    private String host;
    @Value("${security.port}")
    private int port;

    @Test
    public void decryptGivesBackWhatEncryptHidAndFailuresCarryTheServersCode() throws Exception {
        // Security id 1 is expected to exist on the server; the ciphertext must differ from the
        // input and decrypt back with the same id.
        String cipherText = securityClient.encrypt("13800000000", 1);
        assertNotEquals("13800000000", cipherText);
        assertEquals("13800000000", securityClient.decrypt(cipherText, 1));
        try {
            securityClient.encrypt("13800000000", 999);
            fail();
        } catch (SecurityProviderException e) {
            assertEquals(SecurityProviderException.NO_SUCH_SECURITY_ID, e.getErrCode());
        }
        // A separate client on the same host and port with user crm and a wrong password must fail
        // authorization; it is closed in finally because this test builds it, not the context.
        SecurityClient client = new SecurityClient(host, port);
        client.setUser("crm");
        client.setPassword("wrong");
        try {
            client.decrypt(cipherText, 1);
            fail();
        } catch (SecurityProviderException e) {
            assertEquals(SecurityProviderException.AUTHORIZE_FAILED, e.getErrCode());
        } finally {
            client.close();
        }
    }
}
