/*
 * Fixes the inherited output stream result's content type to the Excel MIME type.
 */
package com.baidu.rigel.service.fileexport.view;

public class XlsStreamResult extends OutputStreamResult {
    public static final String XLS_MIME_TYPE = "application/vnd.ms-excel";

    @Override
    public String getContentType() {
        return XLS_MIME_TYPE;
    }
}
