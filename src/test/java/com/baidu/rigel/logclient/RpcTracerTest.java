/*
 * Drives the RPC consumer and provider interceptors directly around `RpcRequest` objects, running
 * the provider side on a separate single-thread executor so its per-thread trace state is apart
 * from the test thread's. The first test checks that a consumer call and the provider call it
 * reaches share the request and sequence ids. The second test checks that a consumer call made
 * inside a provider call becomes its child.
 */
package com.baidu.rigel.logclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.baidu.rigel.logclient.sdk.Utils;
import com.baidu.rigel.logclient.sdk.tianlu.ConsumerInterceptor;
import com.baidu.rigel.logclient.sdk.tianlu.ProviderInterceptor;
import com.baidu.tianlu.rpc.RpcRequest;
import com.baidu.tianlu.rpc.RpcResponse;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.Test;

/** A call through the tianlu interceptors: the consumer's and the provider's records are linked. */
public class RpcTracerTest {

    @Test
    public void consumerAndProviderRecordsAreLinked() throws Throwable {
        final RpcRequest request = new RpcRequest(new InetSocketAddress("127.0.0.1", 8118), "CustomerFacade",
                "findCustomer", null, new Object[] {42L});
        final RpcResponse response = new RpcResponse("customer 42", null);
        // The consumer's `preInvoke` must come before the provider runs, since the provider picks
        // up the ids that the request carries.
        new ConsumerInterceptor().preInvoke(request);
        // the provider runs the call on its own thread, with the attributes the request carried
        String providerLogId = Executors.newSingleThreadExecutor().submit(new Callable<String>() {
            public String call() throws Exception {
                try {
                    new ProviderInterceptor().preInvoke(request);
                    new ProviderInterceptor().postInvoke(request, response);
                } catch (Throwable t) {
                    throw new Exception(t);
                }
                // Read on the provider's thread right after its `postInvoke`, so the id names the
                // provider record.
                return Utils.getLastLogId();
            }
        }).get();
        // The consumer's `postInvoke` runs on the test thread, so the following `getLastLogId`
        // names the consumer record.
        new ConsumerInterceptor().postInvoke(request, response);

        Map<String, String> consumer = LogFileRecords.await("logId", Utils.getLastLogId(), "logType", "rpc_consumer");
        Map<String, String> provider = LogFileRecords.await("logId", providerLogId, "logType", "rpc_provider");
        assertEquals("CustomerFacade.findCustomer", provider.get("interfaceName"));
        assertEquals(consumer.get("requestId"), provider.get("requestId"));
        assertEquals(consumer.get("sequenceId"), provider.get("sequenceId"));
        // The provider record carries the consumer's log source id.
        assertEquals("1", provider.get("consumerLogSrcId"));
        assertEquals("customer 42", consumer.get("result"));
    }

    @Test
    public void aCallOfARootProviderCallNumbersOnFromTheRoot() throws Throwable {
        final InetSocketAddress address = new InetSocketAddress("127.0.0.1", 8118);
        final RpcRequest root = new RpcRequest(address, "CustomerFacade", "listCustomers", null, new Object[0]);
        final RpcRequest child = new RpcRequest(address, "OrderFacade", "findOrders", null, new Object[0]);
        final RpcResponse response = new RpcResponse("none", null);
        String[] logIds = Executors.newSingleThreadExecutor().submit(new Callable<String[]>() {
            public String[] call() throws Exception {
                try {
                    new ProviderInterceptor().preInvoke(root);
                    // Because the root provider call is open on this thread, the child consumer
                    // call takes its request id and gets the root's sequence id as its parent.
                    new ConsumerInterceptor().preInvoke(child);
                    new ConsumerInterceptor().postInvoke(child, response);
                    // Captured before the root's `postInvoke`, which replaces the last log id with
                    // the provider record's id.
                    String childLogId = Utils.getLastLogId();
                    new ProviderInterceptor().postInvoke(root, response);
                    return new String[] {Utils.getLastLogId(), childLogId};
                } catch (Throwable t) {
                    throw new Exception(t);
                }
            }
        }).get();

        Map<String, String> provider = LogFileRecords.await("logId", logIds[0], "logType", "rpc_provider");
        Map<String, String> consumer = LogFileRecords.await("logId", logIds[1], "logType", "rpc_consumer");
        assertEquals(provider.get("requestId"), consumer.get("requestId"));
        assertEquals(provider.get("sequenceId"), consumer.get("parentId"));
        assertNotEquals(provider.get("sequenceId"), consumer.get("sequenceId"));
    }
}
