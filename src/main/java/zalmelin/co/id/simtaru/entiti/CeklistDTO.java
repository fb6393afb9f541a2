/*
 * Empty class with no fields or methods.
 */
package zalmelin.co.id.simtaru.entiti;

public class CeklistDTO {
}
