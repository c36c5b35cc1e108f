/*
 * Receives either one tag pool or the whole current list to print.
 */
package com.brivofen.pos2.ui.dialog;

import com.brivofen.pos.dao.TagPool;

import java.util.List;

public interface TagPoolListener {
    void printOne(TagPool tagPool);

    void printAll(List<TagPool> tagPools);
}
