/*
 * A district with a string id, a name, and the regency it belongs to.
 */
package zalmelin.co.id.simtaru.entiti;

public class Districts {
    /**
     * A String rather than a number, so codes keep any leading zeros.
     */
    private String id;
    private String name;
    private Regencies regenciesByRegencyId;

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

    public Regencies getRegenciesByRegencyId() {
        return regenciesByRegencyId;
    }

    public void setRegenciesByRegencyId(Regencies regenciesByRegencyId) {
        this.regenciesByRegencyId = regenciesByRegencyId;
    }
}
