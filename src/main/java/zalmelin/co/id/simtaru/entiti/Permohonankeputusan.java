/*
 * Holds one text note (ket) tied to a Permohnan, both by the nullable idpermohonan and by the
 * linked Permohnan object. The two are set separately, and nothing keeps them equal.
 */
package zalmelin.co.id.simtaru.entiti;

public class Permohonankeputusan {
    private int id;
    private Integer idpermohonan;
    private String ket;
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

    public Permohnan getPermohnanByIdpermohonan() {
        return permohnanByIdpermohonan;
    }

    public void setPermohnanByIdpermohonan(Permohnan permohnanByIdpermohonan) {
        this.permohnanByIdpermohonan = permohnanByIdpermohonan;
    }
}
