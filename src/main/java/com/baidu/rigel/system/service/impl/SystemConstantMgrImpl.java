/*
 * Loads settings from a classpath properties file into SystemConstant's static fields, and
 * forwards database monitor queries to an injected SystemMonitorDao. setSystemMonitorDao must run
 * before getDbMonitorResult is called.
 */
package com.baidu.rigel.system.service.impl;

import com.baidu.rigel.system.constant.SystemConstant;
import com.baidu.rigel.system.dao.SystemMonitorDao;
import com.baidu.rigel.system.service.SystemConstantMgr;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SystemConstantMgrImpl implements SystemConstantMgr {
    private static Log log = LogFactory.getLog(SystemConstantMgrImpl.class);
    private SystemMonitorDao systemMonitorDao;
	
	
	public SystemMonitorDao getSystemMonitorDao() {
		return systemMonitorDao;
	}

	public void setSystemMonitorDao(SystemMonitorDao systemMonitorDao) {
		this.systemMonitorDao = systemMonitorDao;
	}

	public void loadSystemConf() {
        loadConfFile();
    }
 
    /**
     * Finds the file through the current thread's context class loader. Each key that is present
     * is trimmed before it is stored, so " a,b " becomes "a,b". A missing key only logs an error
     * and leaves the current value in place.
     */
    private void loadConfFile(){
    	
    	Properties properties = new Properties();
    	InputStream is = null;
    	try {
			is = Thread.currentThread().getContextClassLoader().getResourceAsStream("com/baidu/beidou/system/constant/system_constant.properties");
			properties.load(is);
			
			String configTerm = null;
			
			//加载CPMIS_IPS
			configTerm = properties.getProperty("CPMIS_IPS");
			if(configTerm == null){
				log.error("SystemConstant : CPMIS_IPS is null");
			}else{
				SystemConstant.setCPMIS_IPS(configTerm.trim());
				log.info("SystemConstant : CPMIS_IPS == "+SystemConstant.getCPMIS_IPS());
			}

			configTerm = properties.getProperty("MONITOR_SERVER_IP");
			if(configTerm == null){
				log.error("SystemConstant : MONITOR_SERVER_IP is null");
			}else{
				SystemConstant.setMONITOR_SERVER_IP(configTerm.trim());
				log.info("SystemConstant : MONITOR_SERVER_IP == "+SystemConstant.getMONITOR_SERVER_IP());
			}
			
		} catch (IOException e) {
			// Only properties.load can throw here, before any setter runs, so both constants keep
			// their earlier values.
			e.printStackTrace();
			log.error("load config file error:SystemConstantMgrImpl");
		} finally{
			// Closing in finally releases the stream whether loading succeeded or failed.
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

    }

    
    /**
     * Do some select integrated tests on database
     */
	@Override
	public List  getDbMonitorResult() {
		// Throws NullPointerException if setSystemMonitorDao was never called.
		return this.systemMonitorDao.getDbMonitorResult();
	}
}
