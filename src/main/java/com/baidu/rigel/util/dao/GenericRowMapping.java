/*
 * Spring row-mapper contract whose mapRow returns a typed T instead of Object.
 */
package com.baidu.rigel.util.dao;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public interface GenericRowMapping<T> extends RowMapper {
    /**
     * 封装结果集RowMapper。
     * 
     */

    public T mapRow(ResultSet rs, int rowNum) throws SQLException;

}
