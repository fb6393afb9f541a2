/*
 * One map point of an application: a latitude and longitude pair, plus the application it belongs
 * to, held both as idpermohonan and as a Permohnan object.
 */
package zalmelin.co.id.simtaru.entiti;

public class Plotpermohonan {
    private int id;
    /**
     * Set separately from permohnanByIdpermohonan; nothing here keeps the two in step.
     */
    private int idpermohonan;
    private double latitude;
    private double longitude;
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

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Permohnan getPermohnanByIdpermohonan() {
        return permohnanByIdpermohonan;
    }

    public void setPermohnanByIdpermohonan(Permohnan permohnanByIdpermohonan) {
        this.permohnanByIdpermohonan = permohnanByIdpermohonan;
    }
}
