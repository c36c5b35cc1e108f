/*
 * Generic list holder: a total count and a list of any model type.
 */
package com.brivofen.api.bean.data;

import java.util.List;

public class Data<Model> {
    public int total;
    public List<Model> list;
}
