/*
 * Mutable bean for one monthly record of a work item, holding text details, contract money
 * amounts, physical progress figures and payment document references. Every field has a matching
 * getter and setter that stores or returns the value unchanged, with no validation and no computed
 * values. The month and year are primitive ints, while most numeric amounts use wrapper types, so
 * an unset amount reads as null rather than zero.
 */
package zalmelin.co.id.simtaru.entiti;

import java.sql.Date;

public class Sarpras {
    /**
     * Primitive ints default to 0, so an object never given an id, bulan or tahun reports 0 rather
     * than null, and nothing here checks that bulan lies between 1 and 12.
     */
    private int id;
    private int bulan;
    private int tahun;
    private String kegiatan;
    private String pekerjaan;
    private String pelaksana;
    /**
     * Wrapper Double lets a missing amount stay null; code that unboxes it into a double, for
     * example in arithmetic, throws NullPointerException when it was never set.
     */
    private Double nilaipagudpa;
    private Double nilaiap;
    private Double nilaiygdiborongkan;
    private Double nilaiygdikontrakan;
    /**
     * Stored as given; nothing here derives it from the other Double amounts, so it can disagree
     * with them.
     */
    private Double sisatender;
    private String nomorspk;
    /**
     * java.sql.Date keeps a date value and its toString prints only year, month and day in
     * yyyy-mm-dd form.
     */
    private Date tglspk;
    /**
     * Integer rather than int, so an unknown value stays null instead of 0.
     */
    private Integer jangkawaktu;
    private String pho;
    private String fho;
    /**
     * The plan figure and both realisation figures are independent fields; nothing here compares
     * them or limits them to a range.
     */
    private Double rencanafisik;
    private Double realisasifisikblnlalu;
    private Double realisasifisikblnini;
    /**
     * These four document references are plain strings with no format check, so empty or null
     * values are accepted.
     */
    private String sp2Dblnlalu;
    private String sp2Dblnini;
    private String spjblnlalu;
    private String spjblnini;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBulan() {
        return bulan;
    }

    public void setBulan(int bulan) {
        this.bulan = bulan;
    }

    public int getTahun() {
        return tahun;
    }

    public void setTahun(int tahun) {
        this.tahun = tahun;
    }

    public String getKegiatan() {
        return kegiatan;
    }

    public void setKegiatan(String kegiatan) {
        this.kegiatan = kegiatan;
    }

    public String getPekerjaan() {
        return pekerjaan;
    }

    public void setPekerjaan(String pekerjaan) {
        this.pekerjaan = pekerjaan;
    }

    public String getPelaksana() {
        return pelaksana;
    }

    public void setPelaksana(String pelaksana) {
        this.pelaksana = pelaksana;
    }

    public Double getNilaipagudpa() {
        return nilaipagudpa;
    }

    public void setNilaipagudpa(Double nilaipagudpa) {
        this.nilaipagudpa = nilaipagudpa;
    }

    public Double getNilaiap() {
        return nilaiap;
    }

    public void setNilaiap(Double nilaiap) {
        this.nilaiap = nilaiap;
    }

    public Double getNilaiygdiborongkan() {
        return nilaiygdiborongkan;
    }

    public void setNilaiygdiborongkan(Double nilaiygdiborongkan) {
        this.nilaiygdiborongkan = nilaiygdiborongkan;
    }

    public Double getNilaiygdikontrakan() {
        return nilaiygdikontrakan;
    }

    public void setNilaiygdikontrakan(Double nilaiygdikontrakan) {
        this.nilaiygdikontrakan = nilaiygdikontrakan;
    }

    public Double getSisatender() {
        return sisatender;
    }

    public void setSisatender(Double sisatender) {
        this.sisatender = sisatender;
    }

    public String getNomorspk() {
        return nomorspk;
    }

    public void setNomorspk(String nomorspk) {
        this.nomorspk = nomorspk;
    }

    /**
     * Returns the stored Date object itself, not a copy, so a caller that calls setTime on it
     * changes this record too.
     */
    public Date getTglspk() {
        return tglspk;
    }

    /**
     * Keeps the caller's Date reference, so later changes the caller makes to that object show
     * through this record.
     */
    public void setTglspk(Date tglspk) {
        this.tglspk = tglspk;
    }

    public Integer getJangkawaktu() {
        return jangkawaktu;
    }

    public void setJangkawaktu(Integer jangkawaktu) {
        this.jangkawaktu = jangkawaktu;
    }

    public String getPho() {
        return pho;
    }

    public void setPho(String pho) {
        this.pho = pho;
    }

    public String getFho() {
        return fho;
    }

    public void setFho(String fho) {
        this.fho = fho;
    }

    public Double getRencanafisik() {
        return rencanafisik;
    }

    public void setRencanafisik(Double rencanafisik) {
        this.rencanafisik = rencanafisik;
    }

    public Double getRealisasifisikblnlalu() {
        return realisasifisikblnlalu;
    }

    public void setRealisasifisikblnlalu(Double realisasifisikblnlalu) {
        this.realisasifisikblnlalu = realisasifisikblnlalu;
    }

    public Double getRealisasifisikblnini() {
        return realisasifisikblnini;
    }

    public void setRealisasifisikblnini(Double realisasifisikblnini) {
        this.realisasifisikblnini = realisasifisikblnini;
    }

    public String getSp2Dblnlalu() {
        return sp2Dblnlalu;
    }

    public void setSp2Dblnlalu(String sp2Dblnlalu) {
        this.sp2Dblnlalu = sp2Dblnlalu;
    }

    public String getSp2Dblnini() {
        return sp2Dblnini;
    }

    public void setSp2Dblnini(String sp2Dblnini) {
        this.sp2Dblnini = sp2Dblnini;
    }

    public String getSpjblnlalu() {
        return spjblnlalu;
    }

    public void setSpjblnlalu(String spjblnlalu) {
        this.spjblnlalu = spjblnlalu;
    }

    public String getSpjblnini() {
        return spjblnini;
    }

    public void setSpjblnini(String spjblnini) {
        this.spjblnini = spjblnini;
    }
}
