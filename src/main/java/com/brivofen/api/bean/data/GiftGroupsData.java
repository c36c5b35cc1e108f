/*
 * List response for gift groups: a total count and the GiftGroup list.
 */
package com.brivofen.api.bean.data;

import com.brivofen.pos.db.product.GiftGroup;

import java.util.List;

public class GiftGroupsData {
    public int total;
    public List<GiftGroup> giftGroups;


}
