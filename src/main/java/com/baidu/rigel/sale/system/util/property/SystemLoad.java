/*
 * Loads sys-configure.xml from the classpath into SysProperty's static fields during Spring bean
 * initialization. Digester creates a SysProperty instance for the root conf element and calls the
 * matching setter with each listed child element's text. Because those setters write statics, the
 * values become visible program-wide once parsing finishes.
 */
package com.baidu.rigel.sale.system.util.property;

import java.io.InputStream;

import org.apache.commons.digester.Digester;
import org.springframework.beans.factory.InitializingBean;

public class SystemLoad implements InitializingBean {

    public void loadSystemConf() {
        Digester digester = new Digester();
        digester = setSystemConfRule(digester);
        try {
            // The file is looked up on this class's class loader, so it must be on the classpath.
            InputStream in = this.getClass().getClassLoader()
                            .getResourceAsStream("sys-configure.xml");
            // Any exception is rethrown, so startup fails rather than continuing with whatever
            // SysProperty held before the failure.
            digester.parse(in);
        } catch (Exception e) {
            throw new IllegalStateException("Failed to load sys-configure.xml", e);
        }
    }

    private Digester setSystemConfRule(Digester digester) {
        // A className attribute on conf can name a different class to instantiate instead of
        // SysProperty.
        digester.addObjectCreate("conf", "com.baidu.rigel.sale.system.util.property.SysProperty",
                                 "className");
        // Each rule maps a child element of conf to a property name, which must match a setter on
        // the created object. For example, "querybid_path" reaches setQuerybid_path.
        digester.addBeanPropertySetter("conf/ALL_ROOT_TAG", "ALL_ROOT_TAG");
        digester.addBeanPropertySetter("conf/LONGOUT_PAGE", "LONGOUT_PAGE");
        digester.addBeanPropertySetter("conf/UCWEB_PAGE", "UCWEB_PAGE");
        digester.addBeanPropertySetter("conf/lowest_pose_type", "lowest_pose_type");
        digester.addBeanPropertySetter("conf/querybid_path", "querybid_path");
        digester.addBeanPropertySetter("conf/queryibid_path", "queryibid_path");
        digester.addBeanPropertySetter("conf/querypv_path", "querypv_path");
        digester.addBeanPropertySetter("conf/MAIN_CTIIP", "MAIN_CTIIP");
        digester.addBeanPropertySetter("conf/BACK_CTIIP", "BACK_CTIIP");
        digester.addBeanPropertySetter("conf/SALE_LEVEL_DEFAULT", "SALE_LEVEL_DEFAULT");
        digester.addBeanPropertySetter("conf/CALLIN_ROOT_TAG", "CALLIN_ROOT_TAG");
        digester.addBeanPropertySetter("conf/CALLOUT_ROOT_TAG", "CALLOUT_ROOT_TAG");
        digester.addBeanPropertySetter("conf/SKILL_DESC_RANDOM", "SKILL_DESC_RANDOM");
        digester.addBeanPropertySetter("conf/SKILL_DESC_OTHER", "SKILL_DESC_OTHER");

        return digester;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        loadSystemConf();
    }

}
