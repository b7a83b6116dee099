package ixneno.mfacore;

import android.app.Activity;
import android.os.Bundle;

import ixneno.mfa.R;

public class MfaActivity extends Activity {

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the screen_main layout, the same one Mfa_a21Activity uses.
        setContentView(R.layout.screen_main);
        
    }
}
