/*
 * Stand-in for the ad SDK's listener told when a reference to its JS engine is rejected.
 */
package unnamed;

interface RejectListener {
    void onRejected();
}
