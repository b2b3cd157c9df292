package com.cn.dordaria.entries;

/**
 * An entry of the close-music timer list: its label and whether it is chosen.
 */
public class CloseMusicTime {
    private String name;
    private boolean bSelected;

    public CloseMusicTime(String name, boolean bSelected) {
        this.name = name;
        this.bSelected = bSelected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isbSelected() {
        return bSelected;
    }

    public void setbSelected(boolean bSelected) {
        this.bSelected = bSelected;
    }
}
