/*
 * Holds a user keyed by an email string, with profile fields, password, token, a tkprd flag and an
 * adminmode link to Akun. It also holds collections of the records that refer back to the user by
 * email: Permohnan, Perusahaan, Forum, Komentarforum, Laporanmasyarakat and
 * Laporanmasyarakatkomentar. Getters return the stored collection references themselves, so a
 * caller's changes to a returned collection change this object's state. Each collection stays null
 * until its setter is called.
 */
package zalmelin.co.id.simtaru.entiti;

import java.util.Collection;

public class Pengguna {
    /**
     * The identifying value: the one-argument constructor sets only this field, and other entities
     * refer to a user through an email string.
     */
    private String email;
    private String password;
    private String nama;
    private String noktp;
    private String alamat;
    private String notelp;
    private String pekerjaan;
    private Collection<Permohnan> permohnansByEmail;
    private Collection<Perusahaan> perusahaansByEmail;
    private Collection<Forum> forumsByEmail;
    private Collection<Komentarforum> komentarforumsByEmail;
    private Collection<Laporanmasyarakat> laporanmasyarakatsByEmail;
    private Collection<Laporanmasyarakatkomentar> laporanmasyarakatkomentarsByEmail;
    /**
     * Boxed Integer, so null is possible; it pairs with akunByAdminmode, which is set separately
     * and not derived from it.
     */
    private Integer adminmode;
    private Akun akunByAdminmode;
    /**
     * A primitive boolean, so it reads false until set.
     */
    private boolean tkprd;
    private String token;

    /**
     * Leaves every reference field null and tkprd false.
     */
    public Pengguna() {
    }

    /**
     * Sets only the email, and all other fields stay null or false, so the object carries just its
     * identity value.
     */
    public Pengguna(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getNoktp() {
        return noktp;
    }

    public void setNoktp(String noktp) {
        this.noktp = noktp;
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

    public String getPekerjaan() {
        return pekerjaan;
    }

    public void setPekerjaan(String pekerjaan) {
        this.pekerjaan = pekerjaan;
    }


    public Collection<Permohnan> getPermohnansByEmail() {
        return permohnansByEmail;
    }

    public void setPermohnansByEmail(Collection<Permohnan> permohnansByEmail) {
        this.permohnansByEmail = permohnansByEmail;
    }


    public Collection<Perusahaan> getPerusahaansByEmail() {
        return perusahaansByEmail;
    }

    public void setPerusahaansByEmail(Collection<Perusahaan> perusahaansByEmail) {
        this.perusahaansByEmail = perusahaansByEmail;
    }


    public Collection<Forum> getForumsByEmail() {
        return forumsByEmail;
    }

    public void setForumsByEmail(Collection<Forum> forumsByEmail) {
        this.forumsByEmail = forumsByEmail;
    }


    public Collection<Komentarforum> getKomentarforumsByEmail() {
        return komentarforumsByEmail;
    }

    public void setKomentarforumsByEmail(Collection<Komentarforum> komentarforumsByEmail) {
        this.komentarforumsByEmail = komentarforumsByEmail;
    }


    public Collection<Laporanmasyarakat> getLaporanmasyarakatsByEmail() {
        return laporanmasyarakatsByEmail;
    }

    public void setLaporanmasyarakatsByEmail(Collection<Laporanmasyarakat> laporanmasyarakatsByEmail) {
        this.laporanmasyarakatsByEmail = laporanmasyarakatsByEmail;
    }


    public Collection<Laporanmasyarakatkomentar> getLaporanmasyarakatkomentarsByEmail() {
        return laporanmasyarakatkomentarsByEmail;
    }

    public void setLaporanmasyarakatkomentarsByEmail(Collection<Laporanmasyarakatkomentar> laporanmasyarakatkomentarsByEmail) {
        this.laporanmasyarakatkomentarsByEmail = laporanmasyarakatkomentarsByEmail;
    }


    public Integer getAdminmode() {
        return adminmode;
    }

    public void setAdminmode(Integer adminmode) {
        this.adminmode = adminmode;
    }

    public Akun getAkunByAdminmode() {
        return akunByAdminmode;
    }

    public void setAkunByAdminmode(Akun akunByAdminmode) {
        this.akunByAdminmode = akunByAdminmode;
    }

    /**
     * Uses the is-prefix that the JavaBeans convention gives primitive boolean properties, so the
     * property name is still tkprd.
     */
    public boolean isTkprd() {
        return tkprd;
    }

    public void setTkprd(boolean tkprd) {
        this.tkprd = tkprd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
