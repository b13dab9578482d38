/*
 * Composite key made of a dictionary group and a serial number. Its equals and hashCode depend
 * only on that pair, so equal pairs match in hashed collections.
 */
package com.baidu.rigel.sale.system.bo;

import java.io.Serializable;

/**
 * 字典组合主键（分组 + 序号）
 */
public class DicId implements Serializable {

	/** 字典分组 **/
	private Short groupid;

	/** 序号 **/
	private Short sn;

	public DicId() {
	}

	public DicId(Short groupid, Short sn) {
		this.groupid = groupid;
		this.sn = sn;
	}

	public Short getGroupid() {
		return groupid;
	}

	public void setGroupid(Short groupid) {
		this.groupid = groupid;
	}

	public Short getSn() {
		return sn;
	}

	public void setSn(Short sn) {
		this.sn = sn;
	}

	@Override
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof DicId))
			return false;
		DicId castOther = (DicId) other;

		// Each component matches when both sides are the same reference, which also covers both
		// being null, or when both are non-null and Short.equals holds.
		return ((this.getGroupid() == castOther.getGroupid()) || (this
				.getGroupid() != null
				&& castOther.getGroupid() != null && this.getGroupid().equals(
				castOther.getGroupid())))
				&& ((this.getSn() == castOther.getSn()) || (this.getSn() != null
						&& castOther.getSn() != null && this.getSn().equals(
						castOther.getSn())));
	}

	@Override
	public int hashCode() {
		// Short.hashCode is the value itself and a null part adds 0. For example, groupid 1 and sn
		// 2 give (17*37+1)*37+2 = 23312.
		int result = 17;

		result = 37 * result
				+ (getGroupid() == null ? 0 : this.getGroupid().hashCode());
		result = 37 * result
				+ (getSn() == null ? 0 : this.getSn().hashCode());
		return result;
	}

}
