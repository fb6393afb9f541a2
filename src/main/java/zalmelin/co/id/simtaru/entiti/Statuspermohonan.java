/*
 * An application status with an id and a text. The id-only constructor leaves status null, so the
 * object can refer to an existing status by id alone.
 */
package zalmelin.co.id.simtaru.entiti;

public class Statuspermohonan {
    private int id;
    private String status;

    public Statuspermohonan() {
    }

    public Statuspermohonan(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
