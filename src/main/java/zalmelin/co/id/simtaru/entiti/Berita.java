/*
 * A news item with a title, subtitle, content, its category and a set of images. Plain getters and
 * setters copy references without checks, so any field left unset stays null, or 0 for the id.
 * Callers that read the category or images must handle those nulls themselves.
 */
package zalmelin.co.id.simtaru.entiti;

import java.util.Set;

public class Berita {
    private int id;
    private String title;
    private String subtitle;
    private String konten;
    /**
     * A category object whose nama holds the category name.
     */
    private Kategori kategoriByIdkategori;
    /**
     * A Set, so images that are equal collapse into one entry.
     */
    private Set<Image> imagesById;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getKonten() {
        return konten;
    }

    public void setKonten(String konten) {
        this.konten = konten;
    }

    public Kategori getKategoriByIdkategori() {
        return kategoriByIdkategori;
    }

    public void setKategoriByIdkategori(Kategori kategoriByIdkategori) {
        this.kategoriByIdkategori = kategoriByIdkategori;
    }

    public Set<Image> getImagesById() {
        return imagesById;
    }

    public void setImagesById(Set<Image> imagesById) {
        this.imagesById = imagesById;
    }
}
