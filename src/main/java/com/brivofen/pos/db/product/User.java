/*
 * Persisted user profile row for LitePal, with contact, role and language fields and the operable
 * warehouses stored as a JSON string.
 */
package com.brivofen.pos.db.product;

import org.litepal.crud.DataSupport;

public class User extends DataSupport {
	public int id;
	public String realName;
	public String phone;
	public String address;
	public String email;
	public String username;
	public String position;// 职位
	public String role;

	public String avatarUrl;
	public String userOperableWarehouseJson; // 保存用户可操作的仓库，json
	public int userId;

	public String language;

}
