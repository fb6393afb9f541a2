/*
 * Plain data holder for a village, with an id, a name and a link to its Districts object, read and
 * written through getters and setters that do no checks.
 */
package zalmelin.co.id.simtaru.entiti;

public class Villages {
    private String id;
    private String name;
    private Districts districtsByDistrictId;

    public Villages() {
    }

    /**
     * Sets only the id, and name and district stay null until their setters are called.
     */
    public Villages(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Districts getDistrictsByDistrictId() {
        return districtsByDistrictId;
    }

    public void setDistrictsByDistrictId(Districts districtsByDistrictId) {
        this.districtsByDistrictId = districtsByDistrictId;
    }
}
