/*
 * Holds one global, mutable switch, enabled, which starts as true.
 */
package dzar.app.as.maxvdoplayer;

public class XXfestival_Const {
    public static boolean enabled = true;
}
