/*
 * A public report with a title (judul), message (pesan), link, time (waktu) and the reporting
 * user. Plain getters and setters with no checks.
 */
package zalmelin.co.id.simtaru.entiti;

import java.sql.Timestamp;

public class Laporanmasyarakat {
    private int id;
    private String judul;
    private String pesan;
    private String link;
    /**
     * java.sql.Timestamp, which holds time down to nanoseconds.
     */
    private Timestamp waktu;
    /**
     * The reporting user as a whole Pengguna object, not only an email.
     */
    private Pengguna penggunaByEmail;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJudul() {
        return judul;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public String getPesan() {
        return pesan;
    }

    public void setPesan(String pesan) {
        this.pesan = pesan;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Timestamp getWaktu() {
        return waktu;
    }

    public void setWaktu(Timestamp waktu) {
        this.waktu = waktu;
    }

    public Pengguna getPenggunaByEmail() {
        return penggunaByEmail;
    }

    public void setPenggunaByEmail(Pengguna penggunaByEmail) {
        this.penggunaByEmail = penggunaByEmail;
    }
}
