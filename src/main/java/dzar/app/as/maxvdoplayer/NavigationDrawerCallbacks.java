/*
 * Receives the adapter position of a tapped drawer row.
 */
package dzar.app.as.maxvdoplayer;

public interface NavigationDrawerCallbacks {
    void onItemSelected(int position);
}
