/*
 * Flat data holder for one record made of 38 private fields, each with a getter that returns it
 * and a setter that stores the argument unchanged. It has one int id, five java.util.Date fields,
 * two nullable Double measures and thirty strings. There are no links to other objects and no
 * validation, so fields can be filled in any order and any of them may stay null. Several names
 * repeat with a suffix, such as rtrw and rtrwbangunan or tgllhr and tgllhrpemeganghak. Each is a
 * separate field, and setting one never changes the other.
 */
package zalmelin.co.id.simtaru.entiti;

import java.util.Date;

public class Imb {
    /**
     * Primitive int, so an unset id is 0 rather than null.
     */
    private int id;
    /**
     * java.util.Date holds a full millisecond instant, not only a calendar day, and it is mutable.
     */
    private Date tglpermohonan;
    private Date tglmasuk;
    private String namapemohon;
    private String tempatlhr;
    private Date tgllhr;
    private String pekerjaan;
    /**
     * Free text with no format check, so any string, an empty one or null is accepted.
     */
    private String rtrw;
    /**
     * Plain strings, not Desa or Kec objects, so this record keeps no reference to those classes
     * and nothing ties these values to their keys.
     */
    private String desa;
    private String kec;
    private String kab;
    private String provinsi;
    private String jenisbangunan;
    private String pondasi;
    private String dinding;
    private String rangkaatap;
    private String atap;
    private String lantai;
    private String jalanmilik;
    /**
     * Double wrapper, so null means no value. Code that unboxes it into a double, such as in
     * arithmetic, throws NullPointerException when it is null.
     */
    private Double jarakdrasjalan;
    private String sertifikathak;
    private String nomorpersil;
    private String namapemeganghaksertifikat;
    private String tmptlhrpemeganghak;
    /**
     * Kept apart from tgllhr; the class never compares, copies or derives one date from the other.
     */
    private Date tgllhrpemeganghak;
    private String pekerjaanpemeganghak;
    private String alamatpemeganghak;
    /**
     * Nullable like jarakdrasjalan, with no unit or sign check, so a value such as -12.5 is stored
     * exactly as given.
     */
    private Double luastanah;
    /**
     * These four fields repeat the rtrw, desa and kec idea with a bangunan suffix, but they are
     * stored separately. Filling the earlier ones does not fill these.
     */
    private String dukuhbangunan;
    private String rtrwbangunan;
    private String desabangunan;
    private String kecbangunan;
    /**
     * The four batas fields are independent strings; the class requires none of them, and any may
     * remain null.
     */
    private String batasutara;
    private String batastimur;
    private String batasselatan;
    private String batasbarat;
    /**
     * Paired in name with tglsuratrekomendasi but never checked against it, so one can be set
     * while the other stays null.
     */
    private String nosuratrekomendasi;
    private Date tglsuratrekomendasi;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the same Date instance the setter received, so the caller and this object share it,
     * and a setTime call on it changes this record.
     */
    public Date getTglpermohonan() {
        return tglpermohonan;
    }

    /**
     * Stores the reference without copying, so a later change to the passed Date also shows up
     * here.
     */
    public void setTglpermohonan(Date tglpermohonan) {
        this.tglpermohonan = tglpermohonan;
    }

    public Date getTglmasuk() {
        return tglmasuk;
    }

    public void setTglmasuk(Date tglmasuk) {
        this.tglmasuk = tglmasuk;
    }

    public String getNamapemohon() {
        return namapemohon;
    }

    public void setNamapemohon(String namapemohon) {
        this.namapemohon = namapemohon;
    }

    public String getTempatlhr() {
        return tempatlhr;
    }

    public void setTempatlhr(String tempatlhr) {
        this.tempatlhr = tempatlhr;
    }

    public Date getTgllhr() {
        return tgllhr;
    }

    public void setTgllhr(Date tgllhr) {
        this.tgllhr = tgllhr;
    }

    public String getPekerjaan() {
        return pekerjaan;
    }

    public void setPekerjaan(String pekerjaan) {
        this.pekerjaan = pekerjaan;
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

    public String getKab() {
        return kab;
    }

    public void setKab(String kab) {
        this.kab = kab;
    }

    public String getProvinsi() {
        return provinsi;
    }

    public void setProvinsi(String provinsi) {
        this.provinsi = provinsi;
    }

    public String getJenisbangunan() {
        return jenisbangunan;
    }

    public void setJenisbangunan(String jenisbangunan) {
        this.jenisbangunan = jenisbangunan;
    }

    public String getPondasi() {
        return pondasi;
    }

    public void setPondasi(String pondasi) {
        this.pondasi = pondasi;
    }

    public String getDinding() {
        return dinding;
    }

    public void setDinding(String dinding) {
        this.dinding = dinding;
    }

    public String getRangkaatap() {
        return rangkaatap;
    }

    public void setRangkaatap(String rangkaatap) {
        this.rangkaatap = rangkaatap;
    }

    public String getAtap() {
        return atap;
    }

    public void setAtap(String atap) {
        this.atap = atap;
    }

    public String getLantai() {
        return lantai;
    }

    public void setLantai(String lantai) {
        this.lantai = lantai;
    }

    public String getJalanmilik() {
        return jalanmilik;
    }

    public void setJalanmilik(String jalanmilik) {
        this.jalanmilik = jalanmilik;
    }

    public Double getJarakdrasjalan() {
        return jarakdrasjalan;
    }

    public void setJarakdrasjalan(Double jarakdrasjalan) {
        this.jarakdrasjalan = jarakdrasjalan;
    }

    public String getSertifikathak() {
        return sertifikathak;
    }

    public void setSertifikathak(String sertifikathak) {
        this.sertifikathak = sertifikathak;
    }

    public String getNomorpersil() {
        return nomorpersil;
    }

    public void setNomorpersil(String nomorpersil) {
        this.nomorpersil = nomorpersil;
    }

    public String getNamapemeganghaksertifikat() {
        return namapemeganghaksertifikat;
    }

    public void setNamapemeganghaksertifikat(String namapemeganghaksertifikat) {
        this.namapemeganghaksertifikat = namapemeganghaksertifikat;
    }

    public String getTmptlhrpemeganghak() {
        return tmptlhrpemeganghak;
    }

    public void setTmptlhrpemeganghak(String tmptlhrpemeganghak) {
        this.tmptlhrpemeganghak = tmptlhrpemeganghak;
    }

    public Date getTgllhrpemeganghak() {
        return tgllhrpemeganghak;
    }

    public void setTgllhrpemeganghak(Date tgllhrpemeganghak) {
        this.tgllhrpemeganghak = tgllhrpemeganghak;
    }

    public String getPekerjaanpemeganghak() {
        return pekerjaanpemeganghak;
    }

    public void setPekerjaanpemeganghak(String pekerjaanpemeganghak) {
        this.pekerjaanpemeganghak = pekerjaanpemeganghak;
    }

    public String getAlamatpemeganghak() {
        return alamatpemeganghak;
    }

    public void setAlamatpemeganghak(String alamatpemeganghak) {
        this.alamatpemeganghak = alamatpemeganghak;
    }

    public Double getLuastanah() {
        return luastanah;
    }

    public void setLuastanah(Double luastanah) {
        this.luastanah = luastanah;
    }

    public String getDukuhbangunan() {
        return dukuhbangunan;
    }

    public void setDukuhbangunan(String dukuhbangunan) {
        this.dukuhbangunan = dukuhbangunan;
    }

    public String getRtrwbangunan() {
        return rtrwbangunan;
    }

    public void setRtrwbangunan(String rtrwbangunan) {
        this.rtrwbangunan = rtrwbangunan;
    }

    public String getDesabangunan() {
        return desabangunan;
    }

    public void setDesabangunan(String desabangunan) {
        this.desabangunan = desabangunan;
    }

    public String getKecbangunan() {
        return kecbangunan;
    }

    public void setKecbangunan(String kecbangunan) {
        this.kecbangunan = kecbangunan;
    }

    public String getBatasutara() {
        return batasutara;
    }

    public void setBatasutara(String batasutara) {
        this.batasutara = batasutara;
    }

    public String getBatastimur() {
        return batastimur;
    }

    public void setBatastimur(String batastimur) {
        this.batastimur = batastimur;
    }

    public String getBatasselatan() {
        return batasselatan;
    }

    public void setBatasselatan(String batasselatan) {
        this.batasselatan = batasselatan;
    }

    public String getBatasbarat() {
        return batasbarat;
    }

    public void setBatasbarat(String batasbarat) {
        this.batasbarat = batasbarat;
    }

    public String getNosuratrekomendasi() {
        return nosuratrekomendasi;
    }

    public void setNosuratrekomendasi(String nosuratrekomendasi) {
        this.nosuratrekomendasi = nosuratrekomendasi;
    }

    /**
     * Same sharing as the other Date getters: the returned instance is the stored one.
     */
    public Date getTglsuratrekomendasi() {
        return tglsuratrekomendasi;
    }

    public void setTglsuratrekomendasi(Date tglsuratrekomendasi) {
        this.tglsuratrekomendasi = tglsuratrekomendasi;
    }
}
