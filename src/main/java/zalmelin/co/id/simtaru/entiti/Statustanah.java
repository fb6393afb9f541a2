/*
 * A land status with an id and description ket. The id-only constructor leaves ket null, so the
 * object refers to an entry by id.
 */
package zalmelin.co.id.simtaru.entiti;

public class Statustanah {
    private int id;
    private String ket;

    public Statustanah() {
    }

    public Statustanah(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKet() {
        return ket;
    }

    public void setKet(String ket) {
        this.ket = ket;
    }
}
