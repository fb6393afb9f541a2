/*
 * A reference entry that pairs a numeric id with its description text, ket.
 */
package zalmelin.co.id.simtaru.entiti;

public class Refkeputusan {
    private int id;
    private String ket;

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
