/*
 * Stand-in for the ad SDK's JS engine, of which JsReferenceCallback only releases it.
 */
package unnamed;

interface JsEngine {
    void release();
}
