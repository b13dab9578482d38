/*
 * Holds the fields of a CAS check request: a user id, an app id, and a token string whose length
 * setSt records in stlen.
 */
package com.baidu.rigel.servicegateway.usercenter.protocol;

public class CasCheckRequest {
	
	private long ucid;
	private long appid;
	private int stlen;
	private String st;
	
	public long getAppid() {
		return appid;
	}
	public String getSt() {
		return st;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}
	public void setSt(String st) {
		this.st = st;
		// A null token leaves stlen at its previous value, which is zero if no token was ever set.
		if (st != null) {
			this.stlen = st.length();
		}
	}

	public int getStlen() {
		return stlen;
	}

	public long getUcid() {
		return ucid;
	}

	public void setUcid(long ucid) {
		this.ucid = ucid;
	}

}
