/*
 * Serializable carrier of one statistics row: two long counts and four double figures, each stored
 * exactly as given, with no derivation or checks between them.
 */
package com.baidu.rigel.util.vo;

import java.io.Serializable;

public class StatInfo implements Serializable{
	/**
	 * Fields have package access, so classes in this package can read or set them without the
	 * accessors.
	 */
	long pv;
	long click;
	double rate;
	double cp;
	double kvp;
	double cost;
	
	public long getPv() {
		return pv;
	}
	public void setPv(long preCount) {
		this.pv = preCount;
	}
	public long getClick() {
		return click;
	}
	public void setClick(long clkCount) {
		this.click = clkCount;
	}
	public double getRate() {
		return rate;
	}
	public void setRate(double clkPerPre) {
		this.rate = clkPerPre;
	}
	public double getCp() {
		return cp;
	}
	public void setCp(double priPerClk) {
		this.cp = priPerClk;
	}
	public double getKvp() {
		return kvp;
	}
	public void setKvp(double priPerThdClk) {
		this.kvp = priPerThdClk;
	}
	public double getCost() {
		return cost;
	}
	public void setCost(double fee) {
		this.cost = fee;
	}
	
	
}
