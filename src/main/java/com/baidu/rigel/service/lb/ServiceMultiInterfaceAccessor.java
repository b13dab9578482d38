/*
 * Keeps extra interface names beside the inherited service interface and, when they are set, loads
 * each name as a Class that must be an interface.
 */
package com.baidu.rigel.service.lb;

import com.baidu.rigel.platform.util.ServiceInterfaceAccessor;

import java.util.ArrayList;
import java.util.List;

public abstract class ServiceMultiInterfaceAccessor extends ServiceInterfaceAccessor {
    
    private List<String> extraInterfaces;
    
    private List<Class> extraServiceInterfaces;

    public List<String> getExtraInterfaces() {
        return extraInterfaces;
    }

    public List<Class> getExtraServiceInterfaces() {
        return extraServiceInterfaces;
    }

    public void setExtraInterfaces(List<String> extraInterfaces) {
        this.extraInterfaces = extraInterfaces;
        // A null or empty list returns here, leaving extraServiceInterfaces as it was, null if it
        // was never set.
        if (extraInterfaces == null || extraInterfaces.isEmpty()) {
            return;
        }
        extraServiceInterfaces = new ArrayList<Class>(extraInterfaces.size());
        try {
            for (String extraInterface : extraInterfaces) {
                Class interfaze = Class.forName(extraInterface);
                if (!interfaze.isInterface()) {
                    throw new IllegalArgumentException("'extraServiceInterfaces' must be interface");
                }
                extraServiceInterfaces.add(interfaze);
            }
        } catch (ClassNotFoundException e) {
           // Both an unknown class name and a non-interface class reach the caller as
           // IllegalArgumentException; classes loaded before the failure stay in the list.
           throw new IllegalArgumentException(e);
        }
        
    }
    
    
}
