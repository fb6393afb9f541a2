/*
 * Holds one rating for a Permohnan: a text penilaian, a note and a numeric rating. The application
 * is kept both as the nullable idpermohonan and as the linked Permohnan object, and the setters
 * set them independently.
 */
package zalmelin.co.id.simtaru.entiti;

public class Penilaiankinerja {
    private int id;
    private Integer idpermohonan;
    private String penilaian;
    private String ket;
    /**
     * A byte, so only -128 to 127 fit; a caller casting a larger int wraps it, e.g. (byte) 200
     * becomes -56.
     */
    private byte rating;
    private Permohnan permohnanByIdpermohonan;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getIdpermohonan() {
        return idpermohonan;
    }

    public void setIdpermohonan(Integer idpermohonan) {
        this.idpermohonan = idpermohonan;
    }

    public String getKet() {
        return ket;
    }

    public void setKet(String ket) {
        this.ket = ket;
    }
    public String getPenilaian() {
        return penilaian;
    }

    public void setPenilaian(String penilaian) {
        this.penilaian = penilaian;
    }

    public byte getRating() {
        return rating;
    }

    public void setRating(byte rating) {
        this.rating = rating;
    }

    public Permohnan getPermohnanByIdpermohonan() {
        return permohnanByIdpermohonan;
    }

    public void setPermohnanByIdpermohonan(Permohnan permohnanByIdpermohonan) {
        this.permohnanByIdpermohonan = permohnanByIdpermohonan;
    }
}
