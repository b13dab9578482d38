/*
 * Builds client-side RemoteInvocations for generic calls. Each invocation is tagged with the
 * configured service name, and its arguments and parameter types are marshalled with an
 * object-stream wire format. GenericProxyRemoteInvocationExecutor reverses this on the server.
 * afterPropertiesSet requires name to be set.
 */
package com.baidu.rigel.service.remote.rmi.general;

import com.baidu.rigel.service.remote.support.transaction.XASslRemoteInvocationFactory;
import com.jl.framework.common.wireformat.ByteSequence;
import com.jl.framework.common.wireformat.ObjectStreamWireFormatFactory;
import com.jl.framework.common.wireformat.WireFormat;

import java.io.IOException;

import org.aopalliance.intercept.MethodInvocation;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.remoting.support.RemoteInvocation;
import org.springframework.util.Assert;

public class GenericProxyRemoteInvocationFactory extends
        XASslRemoteInvocationFactory implements InitializingBean {
    private String name;

    protected String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * remote invoke 描述。调用的服务名称在此指定，调用的参数进行第二次序列化，
     * 参数类型单独序列化后存入属性中。
     */
    public RemoteInvocation createRemoteInvocation(
            MethodInvocation methodInvocation) {
        RemoteInvocation ri = super.createRemoteInvocation(methodInvocation);
        // GenericRmiServiceProxyLayer reads this attribute to pick the target service.
        ri.addAttribute("generic_service_name", getName());
        // Tells the server-side executor that it must unmarshal the arguments.
        ri.addAttribute("arguments_marshal",
                Boolean.TRUE.toString());
        // A new wire format is created for each call, so calls share no marshalling state.
        WireFormat wf = new ObjectStreamWireFormatFactory().createWireFormat();
        try {
            Object[] args = ri.getArguments();
            ByteSequence bytes = wf.marshal(args);
            // All arguments become one byte[] element. For example, two arguments (String,
            // Integer) travel as a one-element array holding their serialized bytes.
            Object[] marshalledArgs = { bytes.getData() };

            // 参数本身序列化进行封装。
            ri.setArguments(marshalledArgs);

            // 调用的class类型需要额外类进行序列化。
            Class[] clazz = ri.getParameterTypes();
            // Types are marshalled into their own attribute because the transported arguments no
            // longer match them.
            bytes = wf.marshal(clazz);
            ri.addAttribute("arguments_class_marshal",
                    bytes.getData());

            // 参数类型已单独序列化，此处置为null。
            ri.setParameterTypes(null);
            return ri;
        } catch (IOException e) {
            // A marshalling IOException is rethrown as an unchecked RuntimeException, so the
            // remote call fails before it is sent.
            throw new RuntimeException(e);
        }
    }

    public void afterPropertiesSet() throws Exception {
        Assert
                .hasText(getName(),
                        "Property 'name' not set");
    }
}
