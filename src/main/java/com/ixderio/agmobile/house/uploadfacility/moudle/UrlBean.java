/*
 * A plain mutable holder with no checks and no derived values; each field changes only through its
 * own setter.
 */
package com.ixderio.agmobile.house.uploadfacility.moudle;

/**
 * One map tile to download: its url, tile type and level/column/row.
 */
public class UrlBean {

    private String url;
    private String type;
    /**
     * level, col and row default to 0 until set, so a tile that was never filled in reads as level
     * 0, column 0, row 0 rather than failing.
     */
    private int level;
    private int col;
    private int row;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }
}
