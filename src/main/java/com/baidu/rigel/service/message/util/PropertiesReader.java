package com.baidu.rigel.service.message.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * 读取配置
 */
public class PropertiesReader {
	
	/**
	 * get value by key.
	 * 
	 * @param file_name	the property file file_path
	 * @param key	key
	 * @return	 value
	 * @exception MissingResourceException if the file is not found
	 */
	public static String getValue(String file_name, String key) throws MissingResourceException {
		Properties p = fillProperties(file_name);
		String value = p.getProperty(key);
		return value == null ? null : value.trim();
	}
	
	/**
	 * load the key-value pairs of the property file from the classpath.
	 * @param file_name
	 * @return
	 * @exception MissingResourceException if the file is not found
	 */
	public static Properties fillProperties(String file_name) throws MissingResourceException {
		if(file_name == null) throw new MissingResourceException("file name is null",file_name,"");//$NON-NLS-1$
		// "sms" and "sms.properties" load the same resource.
		if(!file_name.endsWith(".properties")) file_name += ".properties";//$NON-NLS-1$//$NON-NLS-2$
		// A name without a leading slash resolves relative to this class's package on the
		// classpath.
		InputStream is= (PropertiesReader.class).getResourceAsStream(file_name);//$NON-NLS-1$
		if(is == null) throw new MissingResourceException("file not found",file_name,"");//$NON-NLS-1$
		Properties p=new Properties();
		try {
			p.load(is);
		} catch (IOException e) {
			throw new MissingResourceException(e.getMessage(), file_name, "");//$NON-NLS-1$
		}finally{
			// A failed close is ignored; the properties already loaded are still returned.
			if(is!=null)try {is.close();} catch (IOException e) {}
		}

		return p;
	} 
}
