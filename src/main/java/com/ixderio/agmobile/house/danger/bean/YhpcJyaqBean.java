/*
 * Holds one set of values as a Jackson-mapped, Serializable data object. Each private field has a
 * plain getter and setter, and nothing is derived or validated. Several fields use Integer rather
 * than int, so a property missing from the input stays null instead of turning into 0. File-path
 * fields are stored beside their related value fields, and no code links one to the other.
 */
package com.ixderio.agmobile.house.danger.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A Jackson 1.x annotation. Input properties that match no setter are skipped instead of making
 * deserialization fail, so extra fields in the JSON do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class YhpcJyaqBean implements Serializable{

    private String id;
    private String yhfwbh;
    /**
     * jyyt, sfcfwjyxk, sfqdscztdj, sfhdjyxkz, sfcjfwaqjdbg, sfcjxfyshbaccsx and jyytType are
     * boxed. Their getters can return null, and unboxing a null into an int throws
     * NullPointerException, so check for null first.
     */
    private Integer jyyt;
    private Integer sfcfwjyxk;
    private Integer sfqdscztdj;
    /**
     * sfwfjyxk is a String while the neighbouring sf fields are Integer, so it must be compared as
     * text, for example with equals("1"), not as a number.
     */
    private String sfwfjyxk;
    private String yyzz;
    private Integer sfhdjyxkz;
    private String jyxkhy;
    private Integer sfcjfwaqjdbg;
    private String jyaqJddw;
    private String jyaqTyshxydm;
    private Integer sfcjxfyshbaccsx;
    private Integer jyytType;
    /**
     * yyzzPath, jyxkhyPath, fwaqjdbgPath and fwytzmzpPath are held apart from yyzz, jyxkhy,
     * fwaqjdbg and fwytzmzp and from yyzznr and jyxkhynr. Setting one never updates the others.
     */
    private String yyzzPath;
    private String jyxkhyPath;
    private String fwaqjdbgPath;
    private String fwytzmzpPath;
    private String yyzznr;
    private String jyxkhynr;
    private String fwaqjdbg;
    private String fwytzmzp;
    private String ldrksOrKrnrks;

    /**
     * Each setter stores its argument unchanged, null included, and each getter returns it as
     * stored.
     */
    public String getYyzzPath() {
        return yyzzPath;
    }

    public void setYyzzPath(String yyzzPath) {
        this.yyzzPath = yyzzPath;
    }

    public String getJyxkhyPath() {
        return jyxkhyPath;
    }

    public void setJyxkhyPath(String jyxkhyPath) {
        this.jyxkhyPath = jyxkhyPath;
    }

    public String getFwaqjdbgPath() {
        return fwaqjdbgPath;
    }

    public void setFwaqjdbgPath(String fwaqjdbgPath) {
        this.fwaqjdbgPath = fwaqjdbgPath;
    }

    public String getFwytzmzpPath() {
        return fwytzmzpPath;
    }

    public void setFwytzmzpPath(String fwytzmzpPath) {
        this.fwytzmzpPath = fwytzmzpPath;
    }

    public String getYhfwbh() {
        return yhfwbh;
    }

    public void setYhfwbh(String yhfwbh) {
        this.yhfwbh = yhfwbh;
    }

    public Integer getJyyt() {
        return jyyt;
    }

    public void setJyyt(Integer jyyt) {
        this.jyyt = jyyt;
    }

    public Integer getSfqdscztdj() {
        return sfqdscztdj;
    }

    public void setSfqdscztdj(Integer sfqdscztdj) {
        this.sfqdscztdj = sfqdscztdj;
    }

    public String getYyzz() {
        return yyzz;
    }

    public void setYyzz(String yyzz) {
        this.yyzz = yyzz;
    }

    public Integer getSfhdjyxkz() {
        return sfhdjyxkz;
    }

    public void setSfhdjyxkz(Integer sfhdjyxkz) {
        this.sfhdjyxkz = sfhdjyxkz;
    }

    public String getJyxkhy() {
        return jyxkhy;
    }

    public void setJyxkhy(String jyxkhy) {
        this.jyxkhy = jyxkhy;
    }

    public Integer getSfcfwjyxk() {
        return sfcfwjyxk;
    }

    public void setSfcfwjyxk(Integer sfcfwjyxk) {
        this.sfcfwjyxk = sfcfwjyxk;
    }

    public Integer getSfcjfwaqjdbg() {
        return sfcjfwaqjdbg;
    }

    public void setSfcjfwaqjdbg(Integer sfcjfwaqjdbg) {
        this.sfcjfwaqjdbg = sfcjfwaqjdbg;
    }

    public String getJyaqJddw() {
        return jyaqJddw;
    }

    public void setJyaqJddw(String jyaqJddw) {
        this.jyaqJddw = jyaqJddw;
    }

    public String getJyaqTyshxydm() {
        return jyaqTyshxydm;
    }

    public void setJyaqTyshxydm(String jyaqTyshxydm) {
        this.jyaqTyshxydm = jyaqTyshxydm;
    }

    public Integer getSfcjxfyshbaccsx() {
        return sfcjxfyshbaccsx;
    }

    public void setSfcjxfyshbaccsx(Integer sfcjxfyshbaccsx) {
        this.sfcjxfyshbaccsx = sfcjxfyshbaccsx;
    }

    public String getFwaqjdbg() {
        return fwaqjdbg;
    }

    public void setFwaqjdbg(String fwaqjdbg) {
        this.fwaqjdbg = fwaqjdbg;
    }

    public String getYyzznr() {
        return yyzznr;
    }

    public void setYyzznr(String yyzznr) {
        this.yyzznr = yyzznr;
    }

    public String getJyxkhynr() {
        return jyxkhynr;
    }

    public void setJyxkhynr(String jyxkhynr) {
        this.jyxkhynr = jyxkhynr;
    }

    public String getFwytzmzp() {
        return fwytzmzp;
    }

    public void setFwytzmzp(String fwytzmzp) {
        this.fwytzmzp = fwytzmzp;
    }

    public String getLdrksOrKrnrks() {
        return ldrksOrKrnrks;
    }

    public void setLdrksOrKrnrks(String ldrksOrKrnrks) {
        this.ldrksOrKrnrks = ldrksOrKrnrks;
    }


    /**
     * jyytType is independent of jyyt, and neither setter changes the other. Code that needs both
     * must set each one.
     */
    public Integer getJyytType() {
        return jyytType;
    }

    public void setJyytType(Integer jyytType) {
        this.jyytType = jyytType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSfwfjyxk() {
        return sfwfjyxk;
    }

    /**
     * Accepts any string, including an empty one, with no check against the values other code may
     * expect.
     */
    public void setSfwfjyxk(String sfwfjyxk) {
        this.sfwfjyxk = sfwfjyxk;
    }
}
