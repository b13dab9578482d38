// Stand-in for the pangu customer server: exports CustomerFacade over RMI (Spring's RMI invoker, which the program's
// SslRmiProxyFactoryBean calls) on 127.0.0.1, answering from an in-memory table of customers and their phones.
package com.baidu.rigel.pangu.sale.rmi.callout.stub;

import com.baidu.rigel.pangu.sale.cust.vo.CustomerVO;
import com.baidu.rigel.pangu.sale.rmi.callout.facade.CustomerFacade;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.remoting.rmi.RmiServiceExporter;

public class PanguServerStub implements CustomerFacade {

    /** cust_id -> {cust_id, cust_full_name, cust_url, domain, pos_id, phones} */
    private final Map<Long, Map<String, Object>> custs = new ConcurrentSkipListMap<>();

    PanguServerStub() {
        add(9001L, "盘古示例有限公司", "http://www.pangu-demo.com", "pangu-demo.com", 7L, "010-88886666", "13900000001");
        add(9002L, "盘古示例有限公司北京分公司", "http://bj.pangu-demo.com", "pangu-demo.com", 8L, "010-88887777");
    }

    private void add(Long id, String name, String url, String domain, Long posId, String... phones) {
        Map<String, Object> c = new HashMap<>();
        c.put("cust_id", id);
        c.put("cust_full_name", name);
        c.put("cust_url", url);
        c.put("domain", domain);
        c.put("pos_id", posId);
        c.put("phones", Arrays.asList(phones));
        custs.put(id, c);
    }

    private List<Map<String, Object>> where(Predicate<Map<String, Object>> p) {
        return custs.values().stream().filter(p).map(HashMap::new).collect(Collectors.toList());
    }

    private static String str(Map<String, Object> c, String key) {
        return String.valueOf(c.get(key));
    }

    private <V> Map<Long, V> byId(Long[] ids, Function<Map<String, Object>, V> f) {
        Map<Long, V> m = new LinkedHashMap<>();
        Arrays.stream(ids).filter(custs::containsKey).forEach(id -> m.put(id, f.apply(custs.get(id))));
        return m;
    }

    private static CustomerVO vo(Map<String, Object> c) {
        CustomerVO vo = new CustomerVO();
        vo.setCustId((Long) c.get("cust_id"));
        vo.setCustFullName(str(c, "cust_full_name"));
        return vo;
    }

    public List<Map<String, Object>> findByUrl(String url) {
        return where(c -> str(c, "cust_url").equals(url));
    }

    public List<Map<String, Object>> findByDomain(String domain) {
        return where(c -> str(c, "domain").equals(domain));
    }

    public List<Map<String, Object>> findByCustName(String custName) {
        return where(c -> str(c, "cust_full_name").equals(custName));
    }

    public List<Map<String, Object>> findByPhone(String phone) {
        return where(c -> ((List<?>) c.get("phones")).contains(phone));
    }

    public List<Map<String, Object>> listPreMatchCustUrl(String url, int preUrlMatchDegree) {
        int n = Math.min(preUrlMatchDegree, url.length());
        return where(c -> str(c, "cust_url").startsWith(url.substring(0, n)));
    }

    public List<Map<String, Object>> listPreMatchCustDomain(String domain) {
        return where(c -> str(c, "domain").startsWith(domain));
    }

    public CustomerVO getCustomerSimpleInfo(Long custId) {
        return custs.containsKey(custId) ? vo(custs.get(custId)) : null;
    }

    public List<Long> listMatchCustBranchName(String fatherCustBranchName, Long custNameId) {
        return where(c -> str(c, "cust_full_name").startsWith(fatherCustBranchName) && !c.get("cust_id").equals(custNameId))
            .stream().map(c -> (Long) c.get("cust_id")).collect(Collectors.toList());
    }

    public List<Long> listMatchCustName(String fatherCustName) {
        return findByCustName(fatherCustName).stream().map(c -> (Long) c.get("cust_id")).collect(Collectors.toList());
    }

    public Map<Long, Long> findCustPosIdById(Long... custIds) {
        return byId(custIds, c -> (Long) c.get("pos_id"));
    }

    public Map<Long, String> findCustNameById(Long... custIds) {
        return byId(custIds, c -> str(c, "cust_full_name"));
    }

    public Map<Long, CustomerVO> getCustomerSimpleInfos(Long... custIds) {
        return byId(custIds, PanguServerStub::vo);
    }

    public boolean findByCustIdsAndPosid(List<Long> netEaseCustIds, Long manageUid, Long posId) {
        return !where(c -> netEaseCustIds.contains(c.get("cust_id")) && Objects.equals(c.get("pos_id"), posId)).isEmpty();
    }

    public List<Map<String, Object>> findCustCompareInfoByCustIds(List<Long> custIds) {
        return where(c -> custIds.contains(c.get("cust_id")));
    }

    public boolean saveDistributeCust(CustomerVO customerVO, List<Map<String, Object>> compareInfos) {
        add(customerVO.getCustId(), customerVO.getCustFullName(), "", "", null);
        return true;
    }

    /** Registry and service listen on 127.0.0.1 only, and the stub the client receives connects there. */
    public static class Loopback implements RMIClientSocketFactory, RMIServerSocketFactory, Serializable {
        /**
         * The host argument is ignored, unlike the default RMI socket factory, which connects to
         * the host it is given.
         */
        public Socket createSocket(String host, int port) throws IOException {
            return new Socket(InetAddress.getLoopbackAddress(), port);
        }

        /**
         * Backlog 50 is the ServerSocket default; unlike the default RMI factory, which listens on
         * every local address, this binds the loopback address only.
         */
        public ServerSocket createServerSocket(int port) throws IOException {
            return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        }
    }

    public static RmiServiceExporter start(int port) throws IOException {
        RmiServiceExporter exporter = new RmiServiceExporter();
        exporter.setServiceName("CustomerFacade");
        exporter.setService(new PanguServerStub());
        exporter.setServiceInterface(CustomerFacade.class);
        exporter.setRegistryPort(port);
        exporter.setRegistryClientSocketFactory(new Loopback());
        exporter.setClientSocketFactory(new Loopback());
        exporter.afterPropertiesSet();
        return exporter;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
