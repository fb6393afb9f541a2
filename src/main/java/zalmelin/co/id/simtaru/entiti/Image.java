/*
 * Data holder with an int id, a nullable Integer idberita, a ket string and a Berita reference.
 * idberita and beritaByIdberita are set separately, and nothing keeps them in step.
 */
package zalmelin.co.id.simtaru.entiti;

public class Image {
    private int id;
    /**
     * Integer, so an unset value is null, not 0.
     */
    private Integer idberita;
    private String ket;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getIdberita() {
        return idberita;
    }

    public void setIdberita(Integer idberita) {
        this.idberita = idberita;
    }

    public String getKet() {
        return ket;
    }

    public void setKet(String ket) {
        this.ket = ket;
    }

    /***  Method for Berita    **/
    private Berita beritaByIdberita;

    public Berita getBeritaByIdberita() {
        return beritaByIdberita;
    }

    public void setBeritaByIdberita(Berita beritaByIdberita) {
        this.beritaByIdberita = beritaByIdberita;
    }
}
