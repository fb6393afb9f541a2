/*
 * Data holder for one record with an int id, a ket string, thirteen byte fields whose names begin
 * with menu, and a collection of Akun objects. Each setter stores its byte unchanged, with no
 * check on range or meaning. The class itself gives no value a meaning, so callers decide how each
 * byte is read. A new object has all thirteen bytes at 0 and akunsById null.
 */
package zalmelin.co.id.simtaru.entiti;

import java.util.Collection;

public class Hakakses {
    private int id;
    private String ket;
    /**
     * Java byte is signed, from -128 to 127, so casting an int such as 200 to byte stores -56 (200
     * - 256). Values above 127 therefore do not come back unchanged through these fields.
     */
    private byte menuadministrator;
    private byte menuberanda;
    private byte menupeta;
    private byte menuwaitinglist;
    private byte menudisposisi;
    private byte menuverifikasidata;
    private byte menuverifikasilapangan;
    private byte menudisetujui;
    private byte menuditolak;
    private byte menurevisi;
    private byte menubadanusaha;
    private byte menulaporanmasyarakat;
    private byte menupreferensi;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKet() {
        return ket;
    }

    public void setKet(String ket) {
        this.ket = ket;
    }

    /**
     * Returns the raw byte. Comparing it with an int widens it with its sign first, so a stored
     * (byte) 200 reads as -56, not 200.
     */
    public byte getMenuadministrator() {
        return menuadministrator;
    }

    public void setMenuadministrator(byte menuadministrator) {
        this.menuadministrator = menuadministrator;
    }

    public byte getMenuberanda() {
        return menuberanda;
    }

    public void setMenuberanda(byte menuberanda) {
        this.menuberanda = menuberanda;
    }

    public byte getMenupeta() {
        return menupeta;
    }

    public void setMenupeta(byte menupeta) {
        this.menupeta = menupeta;
    }

    public byte getMenuwaitinglist() {
        return menuwaitinglist;
    }

    public void setMenuwaitinglist(byte menuwaitinglist) {
        this.menuwaitinglist = menuwaitinglist;
    }

    public byte getMenudisposisi() {
        return menudisposisi;
    }

    public void setMenudisposisi(byte menudisposisi) {
        this.menudisposisi = menudisposisi;
    }

    public byte getMenuverifikasidata() {
        return menuverifikasidata;
    }

    public void setMenuverifikasidata(byte menuverifikasidata) {
        this.menuverifikasidata = menuverifikasidata;
    }

    public byte getMenuverifikasilapangan() {
        return menuverifikasilapangan;
    }

    public void setMenuverifikasilapangan(byte menuverifikasilapangan) {
        this.menuverifikasilapangan = menuverifikasilapangan;
    }

    public byte getMenudisetujui() {
        return menudisetujui;
    }

    public void setMenudisetujui(byte menudisetujui) {
        this.menudisetujui = menudisetujui;
    }

    public byte getMenuditolak() {
        return menuditolak;
    }

    public void setMenuditolak(byte menuditolak) {
        this.menuditolak = menuditolak;
    }

    public byte getMenurevisi() {
        return menurevisi;
    }

    public void setMenurevisi(byte menurevisi) {
        this.menurevisi = menurevisi;
    }

    public byte getMenubadanusaha() {
        return menubadanusaha;
    }

    public void setMenubadanusaha(byte menubadanusaha) {
        this.menubadanusaha = menubadanusaha;
    }

    public byte getMenulaporanmasyarakat() {
        return menulaporanmasyarakat;
    }

    public void setMenulaporanmasyarakat(byte menulaporanmasyarakat) {
        this.menulaporanmasyarakat = menulaporanmasyarakat;
    }

    public byte getMenupreferensi() {
        return menupreferensi;
    }

    public void setMenupreferensi(byte menupreferensi) {
        this.menupreferensi = menupreferensi;
    }

    /**
     * Null until setAkunsById is called; the getter returns the stored reference itself.
     */
    private Collection<Akun> akunsById;

    public Collection<Akun> getAkunsById() {
        return akunsById;
    }

    public void setAkunsById(Collection<Akun> akunsById) {
        this.akunsById = akunsById;
    }
}
