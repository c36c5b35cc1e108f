package com.brivofen.pos2.bean;

import com.brivofen.pos.dao.TagPool;

import java.util.List;

/** A page of stored label tags. */
public class TagPoolData {
    public List<TagPool> data;
}
