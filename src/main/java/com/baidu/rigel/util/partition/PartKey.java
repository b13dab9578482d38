/*
 * Serializable partitioning key exposing a single long value to strategies.
 */
package com.baidu.rigel.util.partition;

import java.io.Serializable;

public interface PartKey extends Serializable{
    /**
     * key
     * @return key
     */
    long getKey();
}
