package com.baidu.rigel.service.schedule.quartz.jdbcjobstore;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.quartz.impl.jdbcjobstore.StdJDBCDelegate;

/**
 * 以Blob方式读取quartz序列化对象的MySQL代理。
 * 
 */

public class MySQLDelegate extends StdJDBCDelegate {

    /**
     * <p>
     * Create new MySQLDelegate instance.
     * </p>
     * 
     * @param logger
     *            the logger to use during execution
     * @param tablePrefix
     *            the prefix of all table names
     * @param instanceId
     *            the instance Id of the DataSource
     */
    public MySQLDelegate(Log logger, String tablePrefix, String instanceId) {
        super(logger, tablePrefix, instanceId);
    }

    /**
     * <p>
     * Create new MySQLDelegate instance.
     * </p>
     * 
     * @param logger
     *            the logger to use during execution
     * @param tablePrefix
     *            the prefix of all table names
     * @param instanceId
     *            the instance Id of the DataSource
     * @param useProperties
     *            use java.util.Properties for storage, or BLOBs
     */
    public MySQLDelegate(Log logger, String tablePrefix, String instanceId, Boolean useProperties) {
        super(logger, tablePrefix, instanceId, useProperties);
    }

    /**
     * 从Blob列反序列化对象，列为空时返回null。
     */
    @Override
    protected Object getObjectFromBlob(ResultSet rs, String colName)
            throws ClassNotFoundException, IOException, SQLException {
        InputStream binaryInput = null;
        Blob b = rs.getBlob(colName);
        if (b == null) {
            return null;
        }
        binaryInput = b.getBinaryStream();
        // An empty stream returns null here, because constructing ObjectInputStream on no bytes
        // fails reading its header.
        if (binaryInput != null && binaryInput.available() != 0) {
            Object obj = null;
            ObjectInputStream in = new ObjectInputStream(binaryInput);
            try {
                obj = in.readObject();
            } finally {
                // Closing the object stream also closes the blob stream beneath it.
                in.close();
            }
            return obj;
        } else {
            return null;
        }
    }

    @Override
    protected Object getJobDetailFromBlob(ResultSet rs, String colName)
            throws ClassNotFoundException, IOException, SQLException {
        // With properties enabled, the raw bytes are handed back as a stream for the caller to
        // load, not deserialized.
        if (canUseProperties()) {
            InputStream binaryInput = null;
            Blob b = rs.getBlob(colName);
            if (b == null) {
                return null;
            }
            // Blob positions start at 1
            byte[] bytes = b.getBytes(1L, (int) b.length());
            // A zero-length blob yields null, the same result as an empty object column.
            if (bytes != null && bytes.length != 0) {
                binaryInput = new ByteArrayInputStream(bytes);
                return binaryInput;
            }
            return null;
        } else {
            return getObjectFromBlob(rs, colName);
        }
    }
}
