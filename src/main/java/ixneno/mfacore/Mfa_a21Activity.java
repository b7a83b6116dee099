package ixneno.mfacore;

import android.app.Activity;
import android.os.Bundle;

import ixneno.mfa.R;

public class Mfa_a21Activity extends Activity {

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the screen_main layout, the same one MfaActivity uses.
        setContentView(R.layout.screen_main);
        
    }
}
