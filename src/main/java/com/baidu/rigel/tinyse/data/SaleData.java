/*
 * Search record that adds a company name to the fields it inherits from TinyseData, through one
 * getter and setter pair.
 */
package com.baidu.rigel.tinyse.data;

import com.baidu.rigel.service.tinyse.data.TinyseData;

/**
 * sale检索数据: 客户id和公司名称
 */
public class SaleData extends TinyseData {
    private static final long serialVersionUID = 1L;

    private String companyname;

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }
}
