package com.brivofen.api.bean.data;

import com.brivofen.api.bean.LoginManagePrivileges;

/** Manager startup settings: the manager's rights. */
public class LoginManageSetting {
    public LoginManagePrivileges privileges;
}
