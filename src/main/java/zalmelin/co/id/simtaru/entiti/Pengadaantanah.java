/*
 * Holds one Pengadaantanah record filed under a bulan and tahun, with free-text fields for skpd,
 * penggunaantanah, progress, permasalahan, upaya and ket. It links to no other entity, and every
 * accessor is a direct field read or write with no validation.
 */
package zalmelin.co.id.simtaru.entiti;

public class Pengadaantanah {
    private int id;
    /**
     * bulan and tahun are primitive ints that read 0 until set, and nothing here checks their
     * range, so a bulan of 0 or 13 is stored as given.
     */
    private int bulan;
    private int tahun;
    private String skpd;
    private String penggunaantanah;
    /**
     * Boxed Double, so it can be null, unlike bulan and tahun.
     */
    private Double luastanah;
    /**
     * Stored as a String, not a number, so sums or ordering need parsing by the caller; as text
     * "1000" sorts before "200".
     */
    private String nilaiapraisal;
    private String progress;
    private String permasalahan;
    private String upaya;
    private String ket;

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

    public String getSkpd() {
        return skpd;
    }

    public void setSkpd(String skpd) {
        this.skpd = skpd;
    }

    public String getPenggunaantanah() {
        return penggunaantanah;
    }

    public void setPenggunaantanah(String penggunaantanah) {
        this.penggunaantanah = penggunaantanah;
    }

    public Double getLuastanah() {
        return luastanah;
    }

    public void setLuastanah(Double luastanah) {
        this.luastanah = luastanah;
    }

    public String getNilaiapraisal() {
        return nilaiapraisal;
    }

    public void setNilaiapraisal(String nilaiapraisal) {
        this.nilaiapraisal = nilaiapraisal;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getPermasalahan() {
        return permasalahan;
    }

    public void setPermasalahan(String permasalahan) {
        this.permasalahan = permasalahan;
    }

    public String getUpaya() {
        return upaya;
    }

    public void setUpaya(String upaya) {
        this.upaya = upaya;
    }

    public String getKet() {
        return ket;
    }

    public void setKet(String ket) {
        this.ket = ket;
    }
}
