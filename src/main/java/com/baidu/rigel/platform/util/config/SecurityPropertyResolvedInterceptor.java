/*
 * Decrypts configuration values that carry a security marker before callers see them. A value
 * counts as marked when it is a String containing the prefix anywhere. It is then handed to a
 * PlaceholderResolver built in afterPropertiesSet, whose callback passes each placeholder to the
 * encryption handler's decrypt.
 */
package com.baidu.rigel.platform.util.config;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.InitializingBean;

public class SecurityPropertyResolvedInterceptor implements PropertyResolvedInterceptor, InitializingBean {

	private EncryptionHandler encryptionHandler;

	private static final String SECURITY_PREFIX = "$!{";
	private static final String SECURITY_SUFFIX = "}!$";

	private String securityPrefix = SECURITY_PREFIX;
	private String securitySuffix = SECURITY_SUFFIX;

	private PlaceholderResolver placeholderResolver;

	@SuppressWarnings("rawtypes")
	public List doListPropertyResolved(String key, List values) {
		// Null and empty lists come back as the same object; otherwise a new list in the same
		// order is built, with each element checked on its own under the same key.
		if (CollectionUtils.isNotEmpty(values)) {
			List listRet = new ArrayList(values.size());
			for (Object value : values) {
				listRet.add(doPropertyResolved(key, value));
			}
			return listRet;
		}
		return values;
	}

	public Object doPropertyResolved(String key, Object value) {
		if (isNeedEncrypt(value)) {
			return decrypt(value);
		}
		return value;
	}

	protected Object decrypt(Object original) {
		if (original instanceof String) {
			return placeholderResolver.doParse((String) original);
		} 
		return original;
	}

	protected boolean isNeedEncrypt(Object key) {
		if (key instanceof String) {
			String val = (String) key;
			// Only the prefix is looked for, at any position, so both "user=$!{k}!$" and "$!{"
			// alone return true.
			if (val != null && val.indexOf(securityPrefix) != -1) {
				return true;
			}
		}
		return false;
	}

	public EncryptionHandler getEncryptionHandler() {
		return encryptionHandler;
	}

	public void setEncryptionHandler(EncryptionHandler encryptionHandler) {
		this.encryptionHandler = encryptionHandler;
	}

	public void setSecurityPrefix(String securityPrefix) {
		this.securityPrefix = securityPrefix;
	}

	public void setSecuritySuffix(String securitySuffix) {
		this.securitySuffix = securitySuffix;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// Prefix and suffix are read here, so their setters must be called before this method.
		// encryptionHandler is instead read on each callback, and decrypt needs this method to
		// have run.
		placeholderResolver = new PlaceholderResolver(new PlaceholderResolved() {

			@Override
			public String doResolved(String placeholder) {
				return encryptionHandler.decrypt(placeholder);
			}
		});
		placeholderResolver.setPlaceholderPrefix(securityPrefix);
		placeholderResolver.setPlaceholderSuffix(securitySuffix);
	}

}
