/*
 * Groups a list of DeskRoomInfo entries with an integer-to-integer map, both null until assigned.
 */
package com.brivofen.pos.bean;

import java.util.List;
import java.util.Map;

public class DeskData {

    public List<DeskRoomInfo> rooms;
    public Map<Integer, Integer> map;
}
