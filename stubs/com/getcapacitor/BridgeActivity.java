// Stand-in for Capacitor's BridgeActivity: a plain Activity; the web view bridge is not rebuilt.
package com.getcapacitor;

/**
 * Empty body, so onCreate runs only Activity's code, unlike Capacitor's.
 */
public class BridgeActivity extends android.app.Activity {
}
