/*
 * Wraps GermanDayItem entries in one list field, with no total count.
 */
package com.brivofen.api.bean.data;

import com.brivofen.api.bean.GermanDayItem;

import java.util.List;

public class GermanDayData {
    public List<GermanDayItem> data;
}
