/*
 * Mutable bean for one photo tied to a Permohnan record, holding a code, a note, an image link and
 * a status, with plain getters and setters and no logic.
 */
package zalmelin.co.id.simtaru.entiti;

public class Potopermohonan {

    /**
     * This numeric id and the Permohnan object field are set through separate setters; nothing
     * here keeps them matching, so a photo can name one record by id and hold another.
     */
    private int idpermohonan;
    private int kdPhoto;
    private String ketPhoto;
    private String linkimage;
    //Permohnan
    private Permohnan permohnanByIdpermohonan;
    /**
     * Primitive boolean, so it reads false until setStatus is called.
     */
    private boolean status;

    public int getKdPhoto() {
        return kdPhoto;
    }

    public void setKdPhoto(int kdPhoto) {
        this.kdPhoto = kdPhoto;
    }

    public int getIdpermohonan() {
        return idpermohonan;
    }

    public void setIdpermohonan(int idpermohonan) {
        this.idpermohonan = idpermohonan;
    }

    public boolean getStatus(){
        return status;
    }
    public void setStatus(boolean status){
        this.status=status;
    }




    public String getKetPhoto() {
        return ketPhoto;
    }

    public void setKetPhoto(String ketPhoto) {
        this.ketPhoto = ketPhoto;
    }


    public Permohnan getPermohnanByIdpermohonan() {
        return permohnanByIdpermohonan;
    }

    public void setPermohnanByIdpermohonan(Permohnan permohnanByIdpermohonan) {
        this.permohnanByIdpermohonan = permohnanByIdpermohonan;
    }

    public String getLinkimage() {
        return linkimage;
    }

    public void setLinkimage(String linkimage) {
        this.linkimage = linkimage;
    }

}
