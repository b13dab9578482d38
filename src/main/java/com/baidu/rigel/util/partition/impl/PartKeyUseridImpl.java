/*
 * Partition key built from an int user id, widened to long; for example, 42 becomes 42L.
 */
package com.baidu.rigel.util.partition.impl;

import com.baidu.rigel.util.partition.PartKey;

public class PartKeyUseridImpl implements PartKey {
    /** serialVersionUID */
    private static final long serialVersionUID = -6574520917811040151L;
    
    private int userid = 0;
    
    public PartKeyUseridImpl(int userid){
        this.userid = userid;
    }

    @Override
    public long getKey() {
        return userid;
    }

}
