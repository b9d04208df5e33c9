/*
 * Holds one table row as four strings, type, history, pcz and wpc, all set by the constructor in
 * that order and replaceable one by one through setters.
 */
package com.ixderio.agmobile.house.surveystatistic.model;

public class TableItem {

    private String type;
    private String history;
    private String pcz;
    private String wpc;


    /**
     * The arguments are positional and all String, so swapping two still compiles; nothing is
     * checked, so null is kept as passed.
     */
    public TableItem(String type, String history, String pcz, String wpc) {
        this.type = type;
        this.history = history;
        this.pcz = pcz;
        this.wpc = wpc;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public void setPcz(String pcz) {
        this.pcz = pcz;
    }

    public void setWpc(String wpc) {
        this.wpc = wpc;
    }

    public String getType() {
        return type;
    }

    public String getHistory() {
        return history;
    }

    public String getPcz() {
        return pcz;
    }

    public String getWpc() {
        return wpc;
    }
}
