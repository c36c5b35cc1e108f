/*
 * Holds a GuiGe entry: an int type and index plus a code and a name string.
 */
package com.brivofen.pos.bean;

public class GuiGeInfo {

    public int guiGeType;
    public String guiGeCode;
    public String guiGeName;
    public int guiGeIndex;

    /**
     * Leaves both ints at zero and both strings null for callers to fill in.
     */
    public GuiGeInfo() {
    }

    public GuiGeInfo(int guiGeType, String guiGeCode, String guiGeName, int guiGeIndex) {
        this.guiGeType = guiGeType;
        this.guiGeCode = guiGeCode;
        this.guiGeName = guiGeName;
        this.guiGeIndex = guiGeIndex;
    }
}
