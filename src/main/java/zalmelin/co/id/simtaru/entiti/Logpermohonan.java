/*
 * Holds one log entry for a Permohnan: a text note, the acting user as a string and a Timestamp.
 * The application is kept both as the number idpermohonan and as the linked Permohnan object, and
 * the setters set them independently.
 */
package zalmelin.co.id.simtaru.entiti;

import java.sql.Timestamp;

public class Logpermohonan {
    private int id;
    /**
     * A primitive int, unlike the boxed ids in sibling classes, so an unset entry reports 0 rather
     * than null and cannot express "no application".
     */
    private int idpermohonan;
    private String ket;
    private String user;
    private Timestamp waktu;
    private Permohnan permohnanByIdpermohonan;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdpermohonan() {
        return idpermohonan;
    }

    public void setIdpermohonan(int idpermohonan) {
        this.idpermohonan = idpermohonan;
    }

    public String getKet() {
        return ket;
    }

    public void setKet(String ket) {
        this.ket = ket;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public Timestamp getWaktu() {
        return waktu;
    }

    public void setWaktu(Timestamp waktu) {
        this.waktu = waktu;
    }

    public Permohnan getPermohnanByIdpermohonan() {
        return permohnanByIdpermohonan;
    }

    public void setPermohnanByIdpermohonan(Permohnan permohnanByIdpermohonan) {
        this.permohnanByIdpermohonan = permohnanByIdpermohonan;
    }
}
