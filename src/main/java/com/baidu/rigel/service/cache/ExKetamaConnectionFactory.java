/*
 * Lets the spymemcached Ketama connection factory have its per-operation timeout set through a
 * constructor or setter. getOperationTimeout returns the stored value, which is 1000 unless
 * changed.
 */
package com.baidu.rigel.service.cache;

import net.spy.memcached.KetamaConnectionFactory;

public class ExKetamaConnectionFactory extends KetamaConnectionFactory {
    private long operationTimeout = 1000;

    public ExKetamaConnectionFactory() {
        super();
    }

    public ExKetamaConnectionFactory(int qLen, int bufSize) {
        super(qLen, bufSize);
    }

    public ExKetamaConnectionFactory(int qLen, int bufSize, long operationTimeout) {
        super(qLen, bufSize);
        this.operationTimeout = operationTimeout;
    }

    @Override
    public long getOperationTimeout() {
        return operationTimeout;
    }

    public void setOperationTimeout(long operationTimeout) {
        this.operationTimeout = operationTimeout;
    }

}
