/*
 * Declares this package's C2D_MESSAGE permission name as a string constant.
 */
package samosa.nl;

public final class Manifest {

  public static final class permission {
    public static final String C2D_MESSAGE = "samosa.nl.permission.C2D_MESSAGE";
  }
}
