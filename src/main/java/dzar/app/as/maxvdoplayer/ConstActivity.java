/*
 * Holds one global on/off flag, true by default.
 */
package dzar.app.as.maxvdoplayer;

public class ConstActivity {
    public static boolean enabled = true;
}
