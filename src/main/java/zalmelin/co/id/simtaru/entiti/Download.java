/*
 * Data holder for a record with an int id, a nullable Integer idposting, the strings ket and
 * namafile, and a Posting reference. idposting and postingByIdposting are set separately, and
 * nothing keeps them consistent.
 */
package zalmelin.co.id.simtaru.entiti;

public class Download {
    private int id;
    /**
     * Integer, so an unset value is null rather than 0.
     */
    private Integer idposting;
    private String ket;
    private String namafile;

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

    public String getNamafile() {
        return namafile;
    }

    public void setNamafile(String namafile) {
        this.namafile = namafile;
    }


    private Posting postingByIdposting;

    public Posting getPostingByIdposting() {
        return postingByIdposting;
    }

    public void setPostingByIdposting(Posting postingByIdposting) {
        this.postingByIdposting = postingByIdposting;
    }
}
