/*
 * Records the RMI endpoints that Spring configures in this application. Client proxies are
 * recorded by their service URL and port. Any other detected bean, namely a service exporter, is
 * recorded by registry host, port and service name, together with its resolved service interface
 * class. Both tables are static, insertion-ordered maps that keep the last entry per key and are
 * handed out directly by the static getters.
 */
package com.baidu.rigel.service.monitor.rmi;

import com.baidu.rigel.platform.util.NetworkInterfaceUtils;
import com.baidu.rigel.service.monitor.BeanTypeMonitor;
import com.baidu.rigel.service.monitor.SpringBean;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.remoting.rmi.RmiProxyFactoryBean;
import org.springframework.remoting.rmi.RmiServiceExporter;
import org.springframework.util.ClassUtils;

public class RmiServiceMonitor implements BeanTypeMonitor {

    private static final Logger LOGGER = Logger.getLogger(RmiServiceMonitor.class);

    private static final String CLIENT_SERVER_URL_PROP = "serviceUrl";

    private static final String SERVER_PORT_PROP = "registryPort";

    private static final String SERVER_HOST_PROP = "registryHost";

    private static final String SERVER_NAME_PROP = "serviceName";

    private static final String SERVER_INTERFACE_PROP = "serviceInterface";

    /**
     * Key "host:port/serviceName", value the exported interface class.
     */
    private static final Map<String, Class> rmiServers = new LinkedHashMap<String, Class>();

    /**
     * Key the client's full service URL, value its port as text.
     */
    private static final Map<String, String> rmiClients = new LinkedHashMap<String, String>();

    private static final String COLON = ":";

    public static Map<String, Class> getRmiServers() {
        return rmiServers;
    }

    public static Map<String, String> getRmiClients() {
        return rmiClients;
    }

    /**
     * A null bean is ignored; proxies go to the client table and every other bean is treated as an
     * exporter.
     */
    public void beanDetected(SpringBean bean) {
        if (bean == null) {
            return;
        }

        Object monitorBean = bean.getBean();
        if (monitorBean instanceof RmiProxyFactoryBean) {
            processRmiClientInfo(bean);
        } else {
            processRmiServerInfo(bean);
        }

    }

    private void processRmiClientInfo(SpringBean bean) {
        Map<String, Object> props = bean.getProperties();
        String url = (String) props.get(CLIENT_SERVER_URL_PROP);

        if (url != null) {
            try {
                URI uri = new URI(url);
                String host = uri.getHost();
                if (isLocalIp(host)) {
                    host = NetworkInterfaceUtils.getLocalIpAddress();
                }
                rmiClients.put(url, uri.getPort() + "");
            } catch (URISyntaxException e) {
                LOGGER.error(e.getMessage());
            }
        }
    }

    /**
     * A missing registryPort falls back to 1099, the standard RMI registry port, and a missing or
     * loopback host is replaced with what NetworkInterfaceUtils.getLocalIpAddress returns.
     * Example: registryHost "localhost", no port and serviceName "OrderService" give the key
     * "<local address>:1099/OrderService"; the name part reads "null" if serviceName is absent.
     */
    private void processRmiServerInfo(SpringBean bean) {
        Map<String, Object> props = bean.getProperties();
        String port = (String) props.get(SERVER_PORT_PROP);
        String host = (String) props.get(SERVER_HOST_PROP);
        String name = (String) props.get(SERVER_NAME_PROP);

        if (port == null) {
            port = "1099";
        }
        if (isLocalIp(host)) {
            host = NetworkInterfaceUtils.getLocalIpAddress();
        }

        // Called before the exporter's properties are applied: its interface is read from them too.
        rmiServers.put(host + COLON + port + "/" + name,
                ClassUtils.resolveClassName((String) props.get(SERVER_INTERFACE_PROP), bean.getCl()));
    }

    /**
     * Accepts the two Spring RMI classes and their subclasses; null never matches.
     */
    public boolean isMonitorClass(Class clazz) {
        if (clazz == null) {
            return false;
        }
        if (RmiProxyFactoryBean.class.isAssignableFrom(clazz)
                || RmiServiceExporter.class.isAssignableFrom(clazz)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isLocalIp(String ip) {
        if (ip == null) {
            return true;
        }
        if ("127.0.0.1".equals(ip) || "localhost".equals(ip)) {
            return true;
        } else {
            return false;
        }
    }
}
