/*
 * Holds one application record and acts as the hub of these entities. Logpermohonan,
 * Penilaiankinerja, Permohonanhasilgambar and Permohonankeputusan each point to it by id, and it
 * holds collections of those plus Ceklistpermohonan, Potopermohonan and Plotpermohonan rows. Each
 * outgoing reference is kept twice, as a raw key (npwp, desa, statustanah, status, idpengguna) and
 * as a linked object, and no code keeps the pairs in step. Accessors store and return references
 * directly, and collections stay null until set.
 */
package zalmelin.co.id.simtaru.entiti;

import java.sql.Date;
import java.util.Collection;

public class Permohnan {

    /**
     * A primitive int, so an unset record reports 0; Permohnan(int) sets only this field.
     */
    private int id;
    private String npwp;
    /**
     * A java.sql.Date, whereas related entries such as Logpermohonan carry a java.sql.Timestamp.
     */
    private Date tanggal;
    /**
     * The area number is kept apart from its unit in satuanluas, so two luas values compare only
     * when their satuanluas match.
     */
    private Double luas;
    private String satuanluas;
    /**
     * A String key paired with villagesByDesa; the two are set separately.
     */
    private String desa;
    private String alamat;
    /**
     * statustanah and status are boxed Integers, null when unset, paired with
     * statustanahByStatustanah and statuspermohonanByStatus.
     */
    private Integer statustanah;
    private String penggunaansekarang;
    private String rencanapenggunaan;
    private Integer status;
    /**
     * A String matching the email identity of Pengguna, paired with penggunaByIdpengguna.
     */
    private String idpengguna;
    private Perusahaan perusahaanByNpwp;
    private Villages villagesByDesa;
    /**
     * A byte, not a boolean: it reads 0 until set and accepts any value from -128 to 127.
     */
    private byte badanhukum;
    private Statustanah statustanahByStatustanah;
    private Statuspermohonan statuspermohonanByStatus;
    private Pengguna penggunaByIdpengguna;
    /**
     * latititude and longitude are boxed Doubles, null when no position was given, and nothing
     * here checks their range.
     */
    private Double latititude;
    private Double longitude;
    private Collection<Ceklistpermohonan> ceklistpermohonansById;
    private Collection<Logpermohonan> logpermohonansById;
    private Collection<Permohonanhasilgambar> permohonanhasilgambarsById;
    private Collection<Penilaiankinerja> penilaiankinerjasById;
    private Collection<Permohonankeputusan> permohonankeputusansById;
    private Collection<Potopermohonan> potopermohonansById;
    private Collection<Plotpermohonan> plotpermohonansById;
    /**
     * A primitive boolean that reads false until set.
     */
    private boolean revisi;

    /**
     * Sets only the id; every other field stays null, zero or false.
     */
    public Permohnan(int id) {
        this.id = id;
    }

    public Permohnan() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNpwp() {
        return npwp;
    }

    public void setNpwp(String npwp) {
        this.npwp = npwp;
    }

    public Date getTanggal() {
        return tanggal;
    }

    public void setTanggal(Date tanggal) {
        this.tanggal = tanggal;
    }

    public Double getLuas() {
        return luas;
    }

    public void setLuas(Double luas) {
        this.luas = luas;
    }

    public String getSatuanluas() {
        return satuanluas;
    }

    public void setSatuanluas(String satuanluas) {
        this.satuanluas = satuanluas;
    }

    public String getDesa() {
        return desa;
    }

    public void setDesa(String desa) {
        this.desa = desa;
    }

    public String getAlamat() {
        return alamat;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }


    public Integer getStatustanah() {
        return statustanah;
    }

    public void setStatustanah(Integer statustanah) {
        this.statustanah = statustanah;
    }

    public String getPenggunaansekarang() {
        return penggunaansekarang;
    }

    public void setPenggunaansekarang(String penggunaansekarang) {
        this.penggunaansekarang = penggunaansekarang;
    }

    public String getRencanapenggunaan() {
        return rencanapenggunaan;
    }

    public void setRencanapenggunaan(String rencanapenggunaan) {
        this.rencanapenggunaan = rencanapenggunaan;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getIdpengguna() {
        return idpengguna;
    }

    public void setIdpengguna(String idpengguna) {
        this.idpengguna = idpengguna;
    }

    public byte getBadanhukum() {
        return badanhukum;
    }

    public void setBadanhukum(byte badanhukum) {
        this.badanhukum = badanhukum;
    }

    public Double getLatititude() {
        return latititude;
    }

    public void setLatititude(Double latititude) {
        this.latititude = latititude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Collection<Ceklistpermohonan> getCeklistpermohonansById() {
        return ceklistpermohonansById;
    }

    public void setCeklistpermohonansById(Collection<Ceklistpermohonan> ceklistpermohonansById) {
        this.ceklistpermohonansById = ceklistpermohonansById;
    }


    public Collection<Logpermohonan> getLogpermohonansById() {
        return logpermohonansById;
    }

    public void setLogpermohonansById(Collection<Logpermohonan> logpermohonansById) {
        this.logpermohonansById = logpermohonansById;
    }


    public Collection<Penilaiankinerja> getPenilaiankinerjasById() {
        return penilaiankinerjasById;
    }

    public void setPenilaiankinerjasById(Collection<Penilaiankinerja> penilaiankinerjasById) {
        this.penilaiankinerjasById = penilaiankinerjasById;
    }

    public Perusahaan getPerusahaanByNpwp() {
        return perusahaanByNpwp;
    }

    public void setPerusahaanByNpwp(Perusahaan perusahaanByNpwp) {
        this.perusahaanByNpwp = perusahaanByNpwp;
    }

    public Villages getVillagesByDesa() {
        return villagesByDesa;
    }

    public void setVillagesByDesa(Villages villagesByDesa) {
        this.villagesByDesa = villagesByDesa;
    }

    public Statustanah getStatustanahByStatustanah() {
        return statustanahByStatustanah;
    }

    public void setStatustanahByStatustanah(Statustanah statustanahByStatustanah) {
        this.statustanahByStatustanah = statustanahByStatustanah;
    }


    public Statuspermohonan getStatuspermohonanByStatus() {
        return statuspermohonanByStatus;
    }

    public void setStatuspermohonanByStatus(Statuspermohonan statuspermohonanByStatus) {
        this.statuspermohonanByStatus = statuspermohonanByStatus;
    }

    public Pengguna getPenggunaByIdpengguna() {
        return penggunaByIdpengguna;
    }

    public void setPenggunaByIdpengguna(Pengguna penggunaByIdpengguna) {
        this.penggunaByIdpengguna = penggunaByIdpengguna;
    }


    public Collection<Permohonanhasilgambar> getPermohonanhasilgambarsById() {
        return permohonanhasilgambarsById;
    }

    public void setPermohonanhasilgambarsById(Collection<Permohonanhasilgambar> permohonanhasilgambarsById) {
        this.permohonanhasilgambarsById = permohonanhasilgambarsById;
    }


    public Collection<Permohonankeputusan> getPermohonankeputusansById() {
        return permohonankeputusansById;
    }

    public void setPermohonankeputusansById(Collection<Permohonankeputusan> permohonankeputusansById) {
        this.permohonankeputusansById = permohonankeputusansById;
    }

    public Collection<Plotpermohonan> getPlotpermohonansById() {
        return plotpermohonansById;
    }

    public void setPlotpermohonansById(Collection<Plotpermohonan> plotpermohonansById) {
        this.plotpermohonansById = plotpermohonansById;
    }

    public Collection<Potopermohonan> getPotopermohonansById() {
        return potopermohonansById;
    }

    public void setPotopermohonansById(Collection<Potopermohonan> potopermohonansById) {
        this.potopermohonansById = potopermohonansById;
    }

    public boolean isRevisi() {
        return revisi;
    }

    public void setRevisi(boolean revisi) {
        this.revisi = revisi;
    }
}
