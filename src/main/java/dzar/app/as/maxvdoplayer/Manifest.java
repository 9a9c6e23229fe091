/*
 * Empty holder for permission constants; it declares none.
 */
package dzar.app.as.maxvdoplayer;

public final class Manifest {
    public static final class permission {
    }
}
