/*
 * Data holder with an int id, a nullable Integer idposting, a ket string, longitude and latitude
 * kept as strings, and a Posting reference that is set separately from idposting.
 */
package zalmelin.co.id.simtaru.entiti;

public class Koordinat {
    private int id;
    private Integer idposting;
    private String ket;
    /**
     * Kept as strings, so no parsing or range check happens here. A caller that needs numbers must
     * parse them: Double.parseDouble("-6.2") gives -6.2, while non-numeric text throws
     * NumberFormatException.
     */
    private String longitude;
    private String latitude;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getIdposting() {
        return idposting;
    }

    public void setIdposting(Integer idposting) {
        this.idposting = idposting;
    }

    public String getKet() {
        return ket;
    }

    public void setKet(String ket) {
        this.ket = ket;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**    Method Posting    **/
    private Posting postingByIdposting;

    public Posting getPostingByIdposting() {
        return postingByIdposting;
    }

    public void setPostingByIdposting(Posting postingByIdposting) {
        this.postingByIdposting = postingByIdposting;
    }
}
