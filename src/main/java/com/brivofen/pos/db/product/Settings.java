/*
 * Key-value setting record stored by LitePal, grouped by groupName and optionally by category,
 * with a code, display name, string value and fieldType. The constructors differ in which of
 * codeType and category they set. The accessors read and write fields directly, except setSort,
 * which returns the object so calls can be chained.
 */
package com.brivofen.pos.db.product;

import org.litepal.crud.DataSupport;

/**
 * 设置
 */
public class Settings extends DataSupport {
	public boolean hide;
	public boolean deleted;
	public String fieldType;
	public int sort;

	/**
	 * A plain field named id, separate from serId; getSerId and setSerId touch only serId.
	 */
	public long id;
	public String code;
	public String name;
	public String value;
	public String memo;
	public int createTime;
	public String groupName;//设置分组
	public int updateTime;
	public String codeType;
	public String locale;//multi-language
	public long serId;
	public String category;

	public Settings() {
	}

	/**
	 * Fixes codeType to "local", while category, locale and serId keep their defaults.
	 */
	public Settings(String groupName, String code, String name, String value, String fieldType) {
		this.groupName = groupName;
		this.codeType = "local";
		this.code = code;
		this.name = name;
		this.value = value;
		this.fieldType = fieldType;
	}

	/**
	 * Same as the five-argument form, except that the caller supplies codeType.
	 */
	public Settings(String codeType,String groupName, String code, String name, String value, String fieldType) {
		this.codeType = codeType;
		this.groupName =groupName;
		this.code = code;
		this.name = name;
		this.value = value;
		this.fieldType = fieldType;
	}

	/**
	 * The only constructor that sets category; sort, hide and deleted still default to 0 and
	 * false.
	 */
	public Settings(String codeType,String groupName, String category, String code, String name, String value, String fieldType) {
		this.groupName =groupName;
		this.category =category;
		this.codeType =codeType;
		this.code = code;
		this.name = name;
		this.value = value;
		this.fieldType = fieldType;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getCreateTime() {
		return createTime;
	}

	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}


	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public String getFieldType() {
		return fieldType;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	public boolean isHide() {
		return hide;
	}

	public void setHide(boolean hide) {
		this.hide = hide;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSort() {
		return sort;
	}

	/**
	 * Returns this, so setSort can follow a constructor call directly, as in new
	 * Settings(...).setSort(3).
	 */
	public Settings setSort(int sort) {
		this.sort = sort;
		return this;
	}

	public int getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(int updateTime) {
		this.updateTime = updateTime;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getCodeType() {
		return codeType;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public long getSerId() {
		return serId;
	}

	public void setSerId(long serId) {
		this.serId = serId;
	}
}
