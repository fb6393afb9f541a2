/*
 * Empty marker interfaces nested in one class; none declares a member or extends another, so each
 * serves only as a distinct type name.
 */
package zalmelin.co.id.simtaru.entiti;

public class Views {
    public interface vitrall{}
    public interface vlaplist{}
    public interface vitrproses{}
    public interface vfgdtambah{}
    public interface vlaptambah{}
    public interface vfgddetail{}
    public interface vtirmy{}
    public interface vitrdetail{}
    public interface vlapdetail{}
    public interface vfgdlist{}
    public interface vberitalist{}
    public interface vberitadetail{}
    public interface vjenispeta{}
    public interface vlampiran{}
}
