/*
 * Mutable bean describing one uploaded document through an int id and four strings, with plain
 * getters and setters and no checks on any value.
 */
package zalmelin.co.id.simtaru.entiti;

public class Uploaddokumen {
    private int id;
    private String namapengunggah;
    private String ket;
    /**
     * namafile and extensi are kept apart; nothing here joins them or checks that namafile lacks
     * or matches the extension.
     */
    private String namafile;
    private String extensi;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNamapengunggah() {
        return namapengunggah;
    }

    public void setNamapengunggah(String namapengunggah) {
        this.namapengunggah = namapengunggah;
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

    public String getExtensi() {
        return extensi;
    }

    public void setExtensi(String extensi) {
        this.extensi = extensi;
    }
}
