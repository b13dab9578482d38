package com.baidu.rigel.service.fileexport.action;

/**
 * An action for export which by implementing {@link OutputStreamExportAction} can render(write) it
 * as an OutputStream
 * 
 * 
 */
public interface OutputStreamExportAction extends OutputStreamAction {
    /**
     * Name for the exported output that accompanies the bytes written by render.
     */
    String getExportName();
}
