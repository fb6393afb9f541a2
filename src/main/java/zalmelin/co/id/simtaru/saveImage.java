/*
 * Declares the class saveImage, which has no fields and no methods.
 */
package zalmelin.co.id.simtaru;

public class saveImage {
}
