/*
 * Holder for two strings, iditr and pesan; both fields are package-private, so same-package code
 * can read or write them without the accessors.
 */
package zalmelin.co.id.simtaru.entiti;

public class data {
    String iditr;
    String pesan;

    public String getPesan() {
        return pesan;
    }

    public void setPesan(String pesan) {
        this.pesan = pesan;
    }

    public String getIditr() {
        return iditr;
    }

    public void setIditr(String iditr) {
        this.iditr = iditr;
    }
}
