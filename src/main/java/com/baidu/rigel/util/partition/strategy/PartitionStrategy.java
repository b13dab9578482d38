/*
 * Maps a partition key to its PartID and lists every partition.
 */
package com.baidu.rigel.util.partition.strategy;

import com.baidu.rigel.util.partition.PartID;
import com.baidu.rigel.util.partition.PartKey;

import java.util.List;

public interface PartitionStrategy {

    PartID getPartitions(PartKey key); 
    
    List<PartID> getAllPartitions();
    
}
