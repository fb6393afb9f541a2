/*
 * Holds one company record keyed by its npwp string. Besides nama, alamat, notelp, notaris and
 * namadirektur, it carries two akta numbers with their dates and kedudukanbadanhukum. It links to
 * a Pengguna through the user string and penggunaByUser, and it holds the Permohnan collection
 * that refers to it by npwp. Everything is stored as given, with no copying or validation.
 */
package zalmelin.co.id.simtaru.entiti;

import java.sql.Date;
import java.util.Collection;

public class Perusahaan {
    /**
     * The identifying String; Permohnan keeps the same value in its own npwp field to refer to a
     * company.
     */
    private String npwp;
    /**
     * A String matching Pengguna's email identity, paired with penggunaByUser, which is set
     * separately.
     */
    private String user;
    private String nama;
    private String alamat;
    private String notelp;
    /**
     * Akta numbers are kept as Strings, so leading zeros and separators survive; each pairs with a
     * date field that may be set or left null on its own.
     */
    private String nomorkata;
    private Date tanggalakta;
    private String notaris;
    private String nomoraktaperubahan;
    private Date tanggalaktaperubahan;
    private String kedudukanbadanhukum;
    private String namadirektur;
    /**
     * Null until set, and returned by reference, so caller changes to it show up here.
     */
    private Collection<Permohnan> permohnansByNpwp;
    private Pengguna penggunaByUser;

    public String getNpwp() {
        return npwp;
    }

    public void setNpwp(String npwp) {
        this.npwp = npwp;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getAlamat() {
        return alamat;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public String getNotelp() {
        return notelp;
    }

    public void setNotelp(String notelp) {
        this.notelp = notelp;
    }

    public String getNomorkata() {
        return nomorkata;
    }

    public void setNomorkata(String nomorkata) {
        this.nomorkata = nomorkata;
    }

    public Date getTanggalakta() {
        return tanggalakta;
    }

    public void setTanggalakta(Date tanggalakta) {
        this.tanggalakta = tanggalakta;
    }

    public String getNotaris() {
        return notaris;
    }

    public void setNotaris(String notaris) {
        this.notaris = notaris;
    }

    public String getNomoraktaperubahan() {
        return nomoraktaperubahan;
    }

    public void setNomoraktaperubahan(String nomoraktaperubahan) {
        this.nomoraktaperubahan = nomoraktaperubahan;
    }

    public Date getTanggalaktaperubahan() {
        return tanggalaktaperubahan;
    }

    public void setTanggalaktaperubahan(Date tanggalaktaperubahan) {
        this.tanggalaktaperubahan = tanggalaktaperubahan;
    }

    public String getKedudukanbadanhukum() {
        return kedudukanbadanhukum;
    }

    public void setKedudukanbadanhukum(String kedudukanbadanhukum) {
        this.kedudukanbadanhukum = kedudukanbadanhukum;
    }

    public String getNamadirektur() {
        return namadirektur;
    }

    public void setNamadirektur(String namadirektur) {
        this.namadirektur = namadirektur;
    }

    public Collection<Permohnan> getPermohnansByNpwp() {
        return permohnansByNpwp;
    }

    public void setPermohnansByNpwp(Collection<Permohnan> permohnansByNpwp) {
        this.permohnansByNpwp = permohnansByNpwp;
    }

    public Pengguna getPenggunaByUser() {
        return penggunaByUser;
    }

    public void setPenggunaByUser(Pengguna penggunaByUser) {
        this.penggunaByUser = penggunaByUser;
    }
}
