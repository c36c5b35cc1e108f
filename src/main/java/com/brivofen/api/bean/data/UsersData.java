/*
 * User list response: a total count and UserProfile entries.
 */
package com.brivofen.api.bean.data;

import com.brivofen.api.bean.UserProfile;

import java.util.List;

public class UsersData {
    public int total;
    public List<UserProfile> users;

}
