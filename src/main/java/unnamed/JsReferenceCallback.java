/*
 * On rejection, logs an error and releases the JS engine given at construction.
 */
package unnamed;

final class JsReferenceCallback implements RejectListener {
    private JsEngine callback;


    @Override
    public final void onRejected() {
        Logger.e("Rejecting reference for JS Engine.");
        callback.release();
    }

    JsReferenceCallback(JsEngine callback) {
        this.callback = callback;
    }
}
