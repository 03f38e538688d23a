/*
 * Declares an empty class with no fields or methods.
 */
package sylavel.api;

public class Constant {
}
