/*
 * Keeps process-wide settings as mutable static fields. The defaults apply until
 * SystemConstantMgrImpl.loadSystemConf replaces them from a properties file.
 */
package com.baidu.rigel.system.constant;

public class SystemConstant {
	
    /**
     * CPMIS IP列表字符串
     */
    public static String CPMIS_IPS          = "127.0.0.2,127.0.0.3";
    
    /**
     * Stays empty until a loaded MONITOR_SERVER_IP value replaces it.
     */
    public static String MONITOR_SERVER_IP  = "";
    
    public static String getCPMIS_IPS() {
        return CPMIS_IPS;
    }
   
    public static void setCPMIS_IPS(String cPMIS_IPS) {
        CPMIS_IPS = cPMIS_IPS;
    }

    public static String getMONITOR_SERVER_IP() {
        return MONITOR_SERVER_IP;
    }

    public static void setMONITOR_SERVER_IP(String mONITOR_SERVER_IP) {
        MONITOR_SERVER_IP = mONITOR_SERVER_IP;
    }
}
