package com.baidu.rigel.service.fileexport.action;

import java.io.OutputStream;

/**
 * An action for export which by implementing {@link OutputStreamAction} can render(write) it as
 * an OutputStream
 * 
 * 
 */
public interface OutputStreamAction {
    /**
     * Write the response data to outputStream
     * 
     * @param outputStream
     * @throws Exception
     */
    void render(OutputStream outputStream) throws Exception;
}
