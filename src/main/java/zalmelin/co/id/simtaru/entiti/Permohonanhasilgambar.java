/*
 * Holds one Permohonanhasilgambar entry identified by kdPhoto, with a text ketPhoto and a short
 * status, tied to a Permohnan. The application id is a primitive int that reads 0 until set, and
 * the linked Permohnan object is set apart from it.
 */
package zalmelin.co.id.simtaru.entiti;

public class Permohonanhasilgambar {
    private int kdPhoto;
    private int idpermohonan;
    private String ketPhoto;
    /**
     * A short, so values from -32768 to 32767 fit, and it reads 0 until set.
     */
    private short status;
    private Permohnan permohnanByIdpermohonan;

    public int getKdPhoto() {
        return kdPhoto;
    }

    public void setKdPhoto(int kdPhoto) {
        this.kdPhoto = kdPhoto;
    }

    public int getIdpermohonan() {
        return idpermohonan;
    }

    public void setIdpermohonan(int idpermohonan) {
        this.idpermohonan = idpermohonan;
    }

    public short getStatus() {
        return status;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public String getKetPhoto() {
        return ketPhoto;
    }

    public void setKetPhoto(String ketPhoto) {
        this.ketPhoto = ketPhoto;
    }

    public Permohnan getPermohnanByIdpermohonan() {
        return permohnanByIdpermohonan;
    }

    public void setPermohnanByIdpermohonan(Permohnan permohnanByIdpermohonan) {
        this.permohnanByIdpermohonan = permohnanByIdpermohonan;
    }
}
