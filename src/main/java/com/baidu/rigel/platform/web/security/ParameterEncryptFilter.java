/*
 * Decrypts the request parameters listed in the securityKey parameter and passes the request on
 * with the plain values. doFilter reads the list of field names, decrypts each field's values
 * through decrypt with SecurityTool's shared key, and hands the results to a request wrapper for
 * the rest of the chain. isEncryptedUrl reads the URI set that doInit builds from the semicolon
 * list given to setEncryptedUrls, so setEncryptedUrls must come before doInit and doInit before
 * any doFilter. A URI in that set is rejected when it carries no key list. A value that cannot be
 * decrypted answers 400; other failures become a ServletException.
 */
package com.baidu.rigel.platform.web.security;

import com.baidu.rigel.platform.web.HttpServletRequestWrapper;
import com.baidu.rigel.platform.web.filter.support.JndiSupportFilter;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jasypt.exceptions.EncryptionOperationNotPossibleException;
import org.jasypt.util.text.BasicTextEncryptor;

/**
 * 
 * ParameterEncryptFilter description:
 * 参数加密解密的过滤器,除post请求参数中的secuerityKey是参数加密的key列表
 * 
 * 
 */
public class ParameterEncryptFilter extends JndiSupportFilter {

    /**
     * Raw semicolon-separated URI list; it is read only in doInit, so a later change has no
     * effect.
     */
    private String encryptedUrls;

    /**
     * Exact-match set of URIs that must carry the key list; it is empty when no list was given.
     */
    private Set<String> encryptedUrlSet;

    @Override
    public void destroy() {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain chain) throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        HttpServletResponse httpResponse = (HttpServletResponse) response;
        String uri = httpRequest.getRequestURI();
        String[] securityFields = httpRequest.getParameterValues(
                SecurityTool.SECURITY_FIELD_NAME);
        // A listed URI must name its encrypted fields, so a request without the key list fails
        // here instead of reaching the chain.
        if (securityFields == null && isEncryptedUrl(uri)) {
            throw new ServletException("miss encrypted key is not allowed");
        }
        // On other URIs a request without the key list passes through unchanged.
        if (securityFields == null) {
            chain.doFilter(request, response);
            return;
        } else {
            // Decrypted arrays keyed by field name; only the fields named in the key list are put
            // here.
            Map<String, Object> parameters = new HashMap<String, Object>(
                    securityFields.length);
            try {
                for (String securityField : securityFields) {
                    String[] arrs = request.getParameterValues(securityField);
                    // A field named in the key list but missing from the request is an error
                    // rather than being skipped.
                    if (arrs == null) {
                        throw new RuntimeException(
                                "invalid security key. the encrypted value is null");
                    }
                    arrs = decrypt(arrs);
                    parameters.put(securityField, arrs);
                }
            }
            catch (Exception e) {
                // Only a value that cannot be decrypted with the key gets 400 Bad Request; the
                // missing-field RuntimeException and anything else is wrapped and thrown.
                if (e instanceof EncryptionOperationNotPossibleException) {
                    httpResponse.sendError(
                            HttpServletResponse.SC_BAD_REQUEST);
                    return;
                }
                throw new ServletException(e);
            }
            // The wrapper gets the original request together with the decrypted map.
            chain.doFilter(new HttpServletRequestWrapper(httpRequest, parameters),
                    response);
        }
    }

    private String[] decrypt(String[] texts) {
        if (texts == null) {
            return null;
        }
        String[] decryptTexts = new String[texts.length];
        // A new encryptor is keyed with SecurityTool.encryptKey on every call, so values must have
        // been encrypted with that same password, for example by SecurityTool.encryptNUEValue.
        BasicTextEncryptor textEncryptor = new BasicTextEncryptor();
        textEncryptor.setPassword(SecurityTool.encryptKey);
        for (int i = 0; i < texts.length; i++) {
            // One failing value throws and aborts the whole array.
            decryptTexts[i] = textEncryptor.decrypt(texts[i]);
        }
        return decryptTexts;
    }

    @Override
    public void doInit(FilterConfig config) throws ServletException {
        encryptedUrlSet = new HashSet<String>();
        if (encryptedUrls != null) {
            // Example: "/a.do;/b.do" gives {"/a.do", "/b.do"}; each entry must match getRequestURI
            // exactly, which includes the context path and has no query string.
            String[] urlarr = encryptedUrls.split(";");
            encryptedUrlSet.addAll(Arrays.asList(urlarr));
        }
    }

    private boolean isEncryptedUrl(String url) {
        if (url == null) {
            return false;
        }
        return encryptedUrlSet.contains(url);
    }

    public void setEncryptedUrls(String encryptedUrls) {
        this.encryptedUrls = encryptedUrls;
    }

}
