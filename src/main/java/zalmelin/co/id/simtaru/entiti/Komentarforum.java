/*
 * Data holder for one record with an int id, a nullable Integer idforum, the strings nama, email
 * and ket, and a java.sql.Timestamp tglkomentar. It also holds object links to a Forum and to a
 * Pengguna. Each key and its object link are separate: setting idforum does not set
 * forumByIdforum, and setting email does not set penggunaByEmail. The Forum side holds comments in
 * its own komentarforumsById collection, which these setters do not update either.
 */
package zalmelin.co.id.simtaru.entiti;

import java.sql.Timestamp;

public class Komentarforum {
    private int id;
    private Integer idforum;
    /**
     * Stored apart from the Pengguna link, so it keeps whatever was set even when penggunaByEmail
     * is null.
     */
    private String nama;
    private String email;
    private String ket;
    /**
     * Mutable Timestamp, returned as the stored instance.
     */
    private Timestamp tglkomentar;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getIdforum() {
        return idforum;
    }

    public void setIdforum(Integer idforum) {
        this.idforum = idforum;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getKet() {
        return ket;
    }

    public void setKet(String ket) {
        this.ket = ket;
    }

    public Timestamp getTglkomentar() {
        return tglkomentar;
    }

    public void setTglkomentar(Timestamp tglkomentar) {
        this.tglkomentar = tglkomentar;
    }

    /**       Method for Forum     **/
    private Forum forumByIdforum;

    public Forum getForumByIdforum() {
        return forumByIdforum;
    }

    public void setForumByIdforum(Forum forumByIdforum) {
        this.forumByIdforum = forumByIdforum;
    }

    /****For Pengguna**/
    private Pengguna penggunaByEmail;

    public Pengguna getPenggunaByEmail() {
        return penggunaByEmail;
    }

    public void setPenggunaByEmail(Pengguna penggunaByEmail) {
        this.penggunaByEmail = penggunaByEmail;
    }
}
