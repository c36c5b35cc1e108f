/*
 * Holds a list of Category records together with a separate product count kept as a long.
 */
package com.brivofen.pos.bean;

import com.brivofen.pos.db.product.Category;

import java.util.List;

public class CategoryBean {

    public List<Category> categories;
    public long categoryProductCount;
}
