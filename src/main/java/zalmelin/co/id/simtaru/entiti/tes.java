/*
 * Declares an empty public class with no fields or methods.
 */
package zalmelin.co.id.simtaru.entiti;

public class tes {
}
