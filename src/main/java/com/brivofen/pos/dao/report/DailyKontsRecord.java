/*
 * Holds a flat set of values: an id, a ymd string, a seller id and name, create and expire time
 * strings, a serial number, three input amounts and two input counts. Nothing is computed or
 * checked here. Every field is public and also has a getter and a setter. Both access paths read
 * and write the same field, so a value set one way is seen the other way.
 */
package com.brivofen.pos.dao.report;

public class DailyKontsRecord {

	/**
	 * A boxed Long, so it can be null. It is null after the no-argument constructor, while the int
	 * and double fields start at 0 and 0.0.
	 */
	public Long id;
	public String ymd;
	public int salerId;
	public String salerName;
	/**
	 * Both times are kept as plain strings with no parsing. Nothing checks their format or that
	 * createTime comes before expireTime.
	 */
	public String createTime;
	public String expireTime;
	public int serialNumber;
	/**
	 * Amounts are binary doubles, so a sum such as 0.1 + 0.2 gives 0.30000000000000004. Round
	 * before comparing or showing totals.
	 */
	public double inputCashbox;
	public double inputCash;
	public double inputDebit;
	/**
	 * Each count sits beside its amount, but nothing links them. A count of 0 with a nonzero
	 * inputDebit is stored as given.
	 */
	public int inputDebitNum;
	public double inputCredit;
	public int inputCreditNum;

	/**
	 * Public Constructor
	 */
	public DailyKontsRecord() {
		// Leaves id, ymd, salerName and both time strings null and every number at zero. Setters
		// or direct field writes fill them later.
		super();
	}

	/**
	 * @param id
	 * @param ymd
	 * @param salerId
	 * @param salerName
	 * @param createTime
	 * @param expireTime
	 * @param serialNumber
	 * @param inputCashbox
	 * @param inputCash
	 * @param inputDebit
	 * @param inputDebitNum
	 * @param inputCredit
	 * @param inputCreditNum
	 */
	public DailyKontsRecord(Long id, String ymd, int salerId,
			String salerName, String createTime, String expireTime,
			int serialNumber, double inputCashbox, double inputCash,
			double inputDebit, int inputDebitNum, double inputCredit,
			int inputCreditNum) {
		// Arguments map to fields in declaration order. inputCashbox, inputCash and inputDebit are
		// three adjacent doubles, so swapping two of them still compiles and stores each value in
		// the wrong field.
		super();
		this.id = id;
		this.ymd = ymd;
		this.salerId = salerId;
		this.salerName = salerName;
		this.createTime = createTime;
		this.expireTime = expireTime;
		this.serialNumber = serialNumber;
		this.inputCashbox = inputCashbox;
		this.inputCash = inputCash;
		this.inputDebit = inputDebit;
		this.inputDebitNum = inputDebitNum;
		this.inputCredit = inputCredit;
		this.inputCreditNum = inputCreditNum;
	}

	/**
	 * Accessors are sorted by name rather than field order, which is why getInputCash comes before
	 * getInputCashbox.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public Long getId() {
		return id;
	}

	public double getInputCash() {
		return inputCash;
	}

	public double getInputCashbox() {
		return inputCashbox;
	}

	public double getInputCredit() {
		return inputCredit;
	}

	public int getInputCreditNum() {
		return inputCreditNum;
	}

	public double getInputDebit() {
		return inputDebit;
	}

	public int getInputDebitNum() {
		return inputDebitNum;
	}

	public int getSalerId() {
		return salerId;
	}

	public String getSalerName() {
		return salerName;
	}

	public int getSerialNumber() {
		return serialNumber;
	}

	public String getYmd() {
		return ymd;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setInputCash(double inputCash) {
		this.inputCash = inputCash;
	}

	public void setInputCashbox(double inputCashbox) {
		this.inputCashbox = inputCashbox;
	}

	public void setInputCredit(double inputCredit) {
		this.inputCredit = inputCredit;
	}

	public void setInputCreditNum(int inputCreditNum) {
		this.inputCreditNum = inputCreditNum;
	}

	public void setInputDebit(double inputDebit) {
		this.inputDebit = inputDebit;
	}

	public void setInputDebitNum(int inputDebitNum) {
		this.inputDebitNum = inputDebitNum;
	}

	public void setSalerId(int salerId) {
		this.salerId = salerId;
	}

	public void setSalerName(String salerName) {
		this.salerName = salerName;
	}

	public void setSerialNumber(int serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setYmd(String ymd) {
		this.ymd = ymd;
	}
}
