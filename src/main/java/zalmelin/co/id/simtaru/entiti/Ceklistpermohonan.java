/*
 * Plain data holder for one record: an int id, a nullable Integer idpermohonan, a ket string and a
 * nullable Integer status. It also holds two object links, the Permohnan it belongs to and a
 * collection of Lampiranceklist items. The key idpermohonan and the object permohnanByIdpermohonan
 * are set separately, and nothing keeps them in step.
 */
package zalmelin.co.id.simtaru.entiti;

import java.util.Collection;

public class Ceklistpermohonan {
    private int id;
    /**
     * Integer rather than int, so an unset value is null, not 0.
     */
    private Integer idpermohonan;
    private String ket;
    private Integer status;


    /**
     * Sets only id and leaves every other field null, for a record known only by its key.
     */
    public Ceklistpermohonan(int id) {
        this.id=id;
    }

    public Ceklistpermohonan() {
    }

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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }


    private Permohnan permohnanByIdpermohonan;

    public Permohnan getPermohnanByIdpermohonan() {
        return permohnanByIdpermohonan;
    }

    public void setPermohnanByIdpermohonan(Permohnan permohnanByIdpermohonan) {
        this.permohnanByIdpermohonan = permohnanByIdpermohonan;
    }

    /**    Method for lampiranceklist    **/
    private Collection<Lampiranceklist> lampiranceklistsById;

    /**
     * Returns the stored collection itself, which is null until the setter is called.
     */
    public Collection<Lampiranceklist> getLampiranceklistsById() {
        return lampiranceklistsById;
    }

    public void setLampiranceklistsById(Collection<Lampiranceklist> lampiranceklistsById) {
        this.lampiranceklistsById = lampiranceklistsById;
    }


}
