package com.baidu.rigel.service.fileexport.view;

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
