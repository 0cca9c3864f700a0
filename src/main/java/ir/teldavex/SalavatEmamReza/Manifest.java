/*
 * Holds one permission name as a string constant, nested in a permission class.
 */
package ir.teldavex.SalavatEmamReza;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "ir.teldavex.SalavatEmamReza.permission.C2D_MESSAGE";
  }
}
