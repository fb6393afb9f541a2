/*
 * Data holder for one record: an int id, the ints bulan and tahun, text fields for names, the
 * jalan, dukuh, rtrw, desa and kec values, nomorhakmilik and a nosuratrekomendasi string. It also
 * holds two nullable Double measures and a java.sql.Date. It links to no other object, and every
 * setter stores its argument unchanged with no validation.
 */
package zalmelin.co.id.simtaru.entiti;

import java.sql.Date;

public class Ijinpenurunantrotoar {
    private int id;
    /**
     * Primitive ints default to 0 when unset and accept any int value; no range is enforced here.
     */
    private int bulan;
    private int tahun;
    private String namapemohon;
    private String alamatpemohon;
    private String jalan;
    private String dukuh;
    private String rtrw;
    /**
     * Plain strings, not Desa or Kec objects, so this record keeps no reference to those classes.
     */
    private String desa;
    private String kec;
    /**
     * Double rather than double, so an unset value is null; unboxing a null into a double throws
     * NullPointerException.
     */
    private Double panjangdisetujui;
    private String namapemilik;
    private String nomorhakmilik;
    /**
     * Same nullability as panjangdisetujui, and no sign or unit check: a negative number is stored
     * as given.
     */
    private Double luaslahan;
    private String nosuratrekomendasi;
    /**
     * java.sql.Date, unlike the java.util.Date fields in Imb. The getter returns the stored
     * mutable instance, so changing it changes this record.
     */
    private Date tglsuratrekomendasi;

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

    public String getNamapemohon() {
        return namapemohon;
    }

    public void setNamapemohon(String namapemohon) {
        this.namapemohon = namapemohon;
    }

    public String getAlamatpemohon() {
        return alamatpemohon;
    }

    public void setAlamatpemohon(String alamatpemohon) {
        this.alamatpemohon = alamatpemohon;
    }

    public String getJalan() {
        return jalan;
    }

    public void setJalan(String jalan) {
        this.jalan = jalan;
    }

    public String getDukuh() {
        return dukuh;
    }

    public void setDukuh(String dukuh) {
        this.dukuh = dukuh;
    }

    public String getRtrw() {
        return rtrw;
    }

    public void setRtrw(String rtrw) {
        this.rtrw = rtrw;
    }

    public String getDesa() {
        return desa;
    }

    public void setDesa(String desa) {
        this.desa = desa;
    }

    public String getKec() {
        return kec;
    }

    public void setKec(String kec) {
        this.kec = kec;
    }

    public Double getPanjangdisetujui() {
        return panjangdisetujui;
    }

    public void setPanjangdisetujui(Double panjangdisetujui) {
        this.panjangdisetujui = panjangdisetujui;
    }

    public String getNamapemilik() {
        return namapemilik;
    }

    public void setNamapemilik(String namapemilik) {
        this.namapemilik = namapemilik;
    }

    public String getNomorhakmilik() {
        return nomorhakmilik;
    }

    public void setNomorhakmilik(String nomorhakmilik) {
        this.nomorhakmilik = nomorhakmilik;
    }

    public Double getLuaslahan() {
        return luaslahan;
    }

    public void setLuaslahan(Double luaslahan) {
        this.luaslahan = luaslahan;
    }

    public String getNosuratrekomendasi() {
        return nosuratrekomendasi;
    }

    public void setNosuratrekomendasi(String nosuratrekomendasi) {
        this.nosuratrekomendasi = nosuratrekomendasi;
    }

    public Date getTglsuratrekomendasi() {
        return tglsuratrekomendasi;
    }

    public void setTglsuratrekomendasi(Date tglsuratrekomendasi) {
        this.tglsuratrekomendasi = tglsuratrekomendasi;
    }
}
