package com.baidu.rigel.service.fileexport.view;

import org.apache.struts2.views.freemarker.FreemarkerResult;

/**
 * Freemarker result served with the "text/xml" content type.
 */
public class XmlFreemarkerResult extends FreemarkerResult {

    /**
     * Every template rendered by this result is sent as XML.
     */
    public String getContentType() {
        return "text/xml";
    }
}
