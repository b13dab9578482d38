/*
 * Carries four string attributes (company name, phone, real company name, customer name) on top of
 * the fields inherited from TinyseData. Each is exposed through a plain getter and setter with no
 * checks or conversion.
 */
package com.baidu.rigel.tinyse.data;

import com.baidu.rigel.service.tinyse.data.TinyseData;

public class ShifenData extends TinyseData {
    /**
     * All four fields stay null until their setter is called.
     */
    private String companyname;
    private String phone;
    private String realcompanyname;
    private String customername;
    public String getCompanyname() {
        return companyname;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealcompanyname() {
        return realcompanyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealcompanyname(String realcompanyname) {
        this.realcompanyname = realcompanyname;
    }

	public String getCustomername() {
		return customername;
	}

	public void setCustomername(String customername) {
		this.customername = customername;
	}
}
