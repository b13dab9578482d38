/*
 * Contract for reading the full area word list, and for adding, deleting by id or updating a
 * single word.
 */
package com.baidu.rigel.sale.callout.areaword.service;

import com.baidu.rigel.sale.callout.areaword.bo.AreaWord;

import java.util.List;

public interface AreaWordService {

    List<AreaWord> getAllAreaWords();

    void addAreaWord(AreaWord word);

    void deleteAreaWord(long areaWordId);
    
    void updateAreaWord(AreaWord word);

}
