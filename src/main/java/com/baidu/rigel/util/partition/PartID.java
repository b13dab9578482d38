package com.baidu.rigel.util.partition;

import java.io.Serializable;

/**
 * The partition a strategy maps a key to.
 */
public interface PartID extends Serializable {
}
