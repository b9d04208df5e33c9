/*
 * Holds one labelled row of three strings (a name, a number and a percentage), set together by the
 * constructor and replaceable one at a time through the setters.
 */
package com.ixderio.agmobile.house.surveystatistic.model;

public class ListItem {

    private String name;
    private String num;
    private String percent;


    /**
     * Nothing is parsed or checked, so null or non-numeric text is stored exactly as passed.
     */
    public ListItem(String name, String num, String percent) {
        this.name = name;
        this.num = num;
        this.percent = percent;

    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getPercent() {
        return percent;
    }
}
