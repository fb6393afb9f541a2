/*
 * A news category that holds only its name.
 */
package zalmelin.co.id.simtaru.entiti;

public class Kategori {
    private String nama;

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }
}
