/*
 * Data holder for one record keyed by desaId, with an int cityId, the strings iso, desa and
 * kdwilayah, an int status and a Kec reference. cityId and kecByCityId are stored separately, so
 * setting one does not update the other.
 */
package zalmelin.co.id.simtaru.entiti;

public class Desa {
    /**
     * These are primitive ints, so a field that is never set reads 0, and 0 cannot be told apart
     * from a missing value.
     */
    private int desaId;
    private int cityId;
    private String iso;
    private String desa;
    private int status;
    private String kdwilayah;

    public int getDesaId() {
        return desaId;
    }

    public void setDesaId(int desaId) {
        this.desaId = desaId;
    }


    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }


    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }


    public String getDesa() {
        return desa;
    }

    public void setDesa(String desa) {
        this.desa = desa;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getKdwilayah() {
        return kdwilayah;
    }

    public void setKdwilayah(String kdwilayah) {
        this.kdwilayah = kdwilayah;
    }

    /**
     * Null until the setter is called.
     */
    private Kec kecByCityId;

    public Kec getKecByCityId() {
        return kecByCityId;
    }

    public void setKecByCityId(Kec kecByCityId) {
        this.kecByCityId = kecByCityId;
    }
}
