/*
 * Holds one comment row: its text, a Timestamp and the commenter's email. Each reference is kept
 * twice, once as a raw value and once as a linked object: idlaporan with Laporanmasyarakat, and
 * email with Pengguna. Every accessor is a direct field read or write, so nothing keeps a raw
 * value and its object in step.
 */
package zalmelin.co.id.simtaru.entiti;

import java.sql.Timestamp;

public class Laporanmasyarakatkomentar {
    private int id;
    /**
     * Boxed Integer, so null is possible when no report is attached.
     */
    private Integer idlaporan;
    private String komentar;
    /**
     * java.sql.Timestamp keeps time of day down to nanoseconds, unlike the java.sql.Date used by
     * Permohnan.
     */
    private Timestamp waktu;
    private Laporanmasyarakat laporanmasyarakatByIdlaporan;
    /**
     * Matches the email string that identifies a Pengguna, the same value penggunaByEmail refers
     * to.
     */
    private String email;
    private Pengguna penggunaByEmail;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getIdlaporan() {
        return idlaporan;
    }

    public void setIdlaporan(Integer idlaporan) {
        this.idlaporan = idlaporan;
    }

    public String getKomentar() {
        return komentar;
    }

    public void setKomentar(String komentar) {
        this.komentar = komentar;
    }

    public Timestamp getWaktu() {
        return waktu;
    }

    public void setWaktu(Timestamp waktu) {
        this.waktu = waktu;
    }

    public Laporanmasyarakat getLaporanmasyarakatByIdlaporan() {
        return laporanmasyarakatByIdlaporan;
    }

    public void setLaporanmasyarakatByIdlaporan(Laporanmasyarakat laporanmasyarakatByIdlaporan) {
        this.laporanmasyarakatByIdlaporan = laporanmasyarakatByIdlaporan;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Pengguna getPenggunaByEmail() {
        return penggunaByEmail;
    }

    public void setPenggunaByEmail(Pengguna penggunaByEmail) {
        this.penggunaByEmail = penggunaByEmail;
    }
}
