/*
 * Builds a second `CompositeConfigFactory` over a test properties file, using the program
 * factory's property-resolved interceptor, and checks that values come back resolved through the
 * static composite config. Because `afterPropertiesSet` replaces that shared config, the `finally`
 * block runs the program factory's `afterPropertiesSet` again to put the program's configuration
 * back for other tests.
 */
package com.baidu.rigel.platform.util.config;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class CompositeConfigFactoryTest {

    @Autowired
    private CompositeConfigFactory programFactory;

    @Test
    public void encryptedValuesAreReadPlain() throws Exception {
        ConfigBean file = new ConfigBean();
        file.setType("properties");
        file.setPath("platform/composite-config.properties");
        CompositeConfigFactory factory = new CompositeConfigFactory();
        factory.setConfigs(Collections.singleton(file));
        // The interceptor comes from the program's factory, so values from the test file are
        // resolved the same way as the program's own.
        factory.setPropertyResolvedInterceptor(programFactory.getPropertyResolvedInterceptor());
        try {
            factory.afterPropertiesSet();
            assertEquals("1", CompositeConfigFactory.getCompositeConfig().getString("x"));
            assertEquals("crm-secret", CompositeConfigFactory.getCompositeConfig().getString("y"));
            // The resolved value comes back as a one-element list, so it is not split.
            assertEquals(Arrays.asList("crm-secret"), CompositeConfigFactory.getCompositeConfig().getList("y"));
        } finally {
            programFactory.afterPropertiesSet();
        }
    }
}
