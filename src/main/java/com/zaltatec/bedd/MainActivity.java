/*
 * Runs the Capacitor bridge in immersive fullscreen with the screen kept on, reapplying those
 * flags whenever the window regains focus. Closing the app takes three back presses, and a
 * Handler-posted Runnable clears the count two seconds after the first press.
 */
package com.zaltatec.bedd;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

    /**
     * Reset to zero only by backPressRunnable, never by exiting.
     */
    private int backPressCount = 0;
    private Handler handler = new Handler();
    private Runnable backPressRunnable = new Runnable() {
        @Override
        public void run() {
            backPressCount = 0;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemUI();
    }

    private void hideSystemUI() {
        // Hide the status bar and navigation bar
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Restores hidden bars after focus returns, such as after a dialog or an app switch.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    @Override
    public void onBackPressed() {
        // Presses at 0s, 1s and 1.5s give counts 1, 2, 3 and exit, but a third press after 2s
        // counts as 1 again.
        backPressCount++;
        if (backPressCount == 1) {
            Toast.makeText(this, "Press back two more times to exit", Toast.LENGTH_SHORT).show();
            handler.postDelayed(backPressRunnable, 2000); // Time to reset back press count
        } else if (backPressCount == 2) {
            Toast.makeText(this, "Press back one more time to exit", Toast.LENGTH_SHORT).show();
        } else if (backPressCount >= 3) {
            // Cancels the pending reset before the activity finishes.
            handler.removeCallbacks(backPressRunnable);
            finishAffinity(); // Close the app
        }
    }
}
