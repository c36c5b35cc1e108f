/*
 * Holds a list of text lines for one day's item.
 */
package com.brivofen.api.bean;

import java.util.List;

public class GermanDayItem {

    public List<String> items;

}
