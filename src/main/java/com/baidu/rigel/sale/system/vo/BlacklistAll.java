/*
 * Mutable holder that pairs one Blacklist with its list of BlacklistPhone entries, so both travel
 * together as one value object; both fields stay null until set.
 */
package com.baidu.rigel.sale.system.vo;

import com.baidu.rigel.sale.system.bo.Blacklist;
import com.baidu.rigel.sale.system.bo.BlacklistPhone;

import java.util.List;

public class BlacklistAll 
{
	private List<BlacklistPhone> phonelist;
	private Blacklist blacklist;
	public List<BlacklistPhone> getPhonelist() {
		return phonelist;
	}
	public void setPhonelist(List<BlacklistPhone> phonelist) {
		this.phonelist = phonelist;
	}
	public Blacklist getBlacklist() {
		return blacklist;
	}
	public void setBlacklist(Blacklist blacklist) {
		this.blacklist = blacklist;
	}
}
