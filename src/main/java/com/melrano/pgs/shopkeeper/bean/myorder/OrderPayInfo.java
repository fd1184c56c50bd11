/*
 * Holds payment figures for one order: an id, a version and a status as ints, plus two amounts as
 * doubles, with plain accessors and no checks.
 */
package com.melrano.pgs.shopkeeper.bean.myorder;

public class OrderPayInfo {
	private int sumId;
	private int version;
	private int billStatus;
	/**
	 * Both amounts are doubles, so a sum such as 0.1 + 0.2 gives 0.30000000000000004 and needs
	 * rounding before it is shown or compared.
	 */
	private double totalAmountMoney;//实际到货金额
	private double totalAmountPoints;//积分

	public int getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(int billStatus) {
		this.billStatus = billStatus;
	}

	public int getSumId() {
		return sumId;
	}

	public void setSumId(int sumId) {
		this.sumId = sumId;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public double getTotalAmountPoints() {
		return totalAmountPoints;
	}

	public void setTotalAmountPoints(double totalAmountPoints) {
		this.totalAmountPoints = totalAmountPoints;
	}

	public double getTotalAmountMoney() {
		return totalAmountMoney;
	}

	public void setTotalAmountMoney(double totalAmountMoney) {
		this.totalAmountMoney = totalAmountMoney;
	}
}
