/*
 * Holds one Lampiranceklist row as plain fields with getters and setters and no logic. The
 * checklist link is stored twice, as the numeric idceklist and as the Ceklistpermohonan object.
 * Setting one never changes the other, so callers must keep the two consistent.
 */
package zalmelin.co.id.simtaru.entiti;

public class Lampiranceklist {
    private int id;
    /**
     * Boxed Integer, so it can be null when no checklist is linked, unlike the primitive id, which
     * reads 0 until set.
     */
    private Integer idceklist;
    private String ket;
    private String ekstensi;
    private Ceklistpermohonan ceklistpermohonanByIdceklist;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getIdceklist() {
        return idceklist;
    }

    public void setIdceklist(Integer idceklist) {
        this.idceklist = idceklist;
    }

    public String getKet() {
        return ket;
    }

    public void setKet(String ket) {
        this.ket = ket;
    }

    public String getEkstensi() {
        return ekstensi;
    }

    public void setEkstensi(String ekstensi) {
        this.ekstensi = ekstensi;
    }

    public Ceklistpermohonan getCeklistpermohonanByIdceklist() {
        return ceklistpermohonanByIdceklist;
    }

    public void setCeklistpermohonanByIdceklist(Ceklistpermohonan ceklistpermohonanByIdceklist) {
        this.ceklistpermohonanByIdceklist = ceklistpermohonanByIdceklist;
    }
}
