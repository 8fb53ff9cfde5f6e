/*
 * Has no fields, so an instance conveys nothing but its type.
 */
package quasalio;

public class OtherSuccess {
}
