/*
 * Data holder for a record with an id, the strings topik, ket and email, and a java.sql.Timestamp
 * tglbuat. It links to one Pengguna and to a collection of Komentarforum entries. The email string
 * and the penggunaByEmail object are set separately, as are id and the comment collection.
 */
package zalmelin.co.id.simtaru.entiti;

import java.sql.Timestamp;
import java.util.Collection;

public class Forum {
    private int id;
    private String topik;
    private String ket;
    /**
     * Timestamp is mutable, and the getter hands out the stored instance, so a caller that changes
     * it changes this object.
     */
    private Timestamp tglbuat;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTopik() {
        return topik;
    }

    public void setTopik(String topik) {
        this.topik = topik;
    }

    public String getKet() {
        return ket;
    }

    public void setKet(String ket) {
        this.ket = ket;
    }

    public Timestamp getTglbuat() {
        return tglbuat;
    }

    public void setTglbuat(Timestamp tglbuat) {
        this.tglbuat = tglbuat;
    }

    /**
     * Null until setKomentarforumsById is called; the getter returns the stored reference as it
     * is.
     */
    private Collection<Komentarforum> komentarforumsById;

    /**
     * Sets only id; every other field stays null.
     */
    public Forum(int id) {
        this.id=id;
    }

    public Forum() {
    }

    public Collection<Komentarforum> getKomentarforumsById() {
        return komentarforumsById;
    }

    public void setKomentarforumsById(Collection<Komentarforum> komentarforumsById) {
        this.komentarforumsById = komentarforumsById;
    }

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    private Pengguna penggunaByEmail;

    public Pengguna getPenggunaByEmail() {
        return penggunaByEmail;
    }

    public void setPenggunaByEmail(Pengguna penggunaByEmail) {
        this.penggunaByEmail = penggunaByEmail;
    }
}
