package com.baidu.rigel.system.service;

import java.util.List;

public interface SystemConstantMgr {

    /**
     * load config term’s values to SystemConstant
     */
    public void loadSystemConf(); 
    
  
    /**
     * Do some select integrated tests on database
     */
    public List getDbMonitorResult();
    
}
