package com.baidu.rigel.sale.callout.state.spi;

import com.baidu.rigel.sale.callout.state.DocumnetBuilder;

import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.io.SAXReader;

public class DefaultDocumentBuilder implements DocumnetBuilder{

    private Document doc = null;
    private String meteData;
    private static DefaultDocumentBuilder builder = null;

    private static final Object lock = new Object();
    private static final Log log = LogFactory.getLog(DefaultDocumentBuilder.class);

    /**
     * Parses until a call succeeds. Later calls neither read nor close their input and return the
     * cached builder.
     */
    public static DefaultDocumentBuilder getInstance(InputStream input) {   
    	synchronized (lock) {
            if (builder == null) {
            	builder = new DefaultDocumentBuilder();
                SAXReader saxReader = null;
                try {
                    saxReader = new SAXReader();
                    // 禁止解析外部实体
                    saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    // On failure the error is logged and a builder with a null document is
                    // returned without being kept as the singleton, so a later call parses again.
                    builder.doc = saxReader.read(input);
                    input.close();
                } catch (Exception e) {
                    log.error("构建文档对象失败", e);
                    DefaultDocumentBuilder failed = builder;
                    builder = null;
                    return failed;
                } finally {
                    try {
                        // Closes again after a successful read; closing an already closed stream
                        // has no effect.
                        input.close();
                    }
                    catch (Exception e) {
                        log.error("关闭流对象失败", e);
                    }
                }
            }
        }
        return builder;
    }
    
    /* (non-Javadoc)
	 * @see com.baidu.rigel.sale.callout.state.DocumnetBuilder#getDocument()
	 */
    @Override
	public Document getDocument() {
        return doc;
    }

    /**
     * @return the meteData
     */
    public String getMeteData() {
        return meteData;
    }

    /**
     * @param meteData the meteData to set
     */
    public void setMeteData(String meteData) {
        this.meteData = meteData;
    }
}
