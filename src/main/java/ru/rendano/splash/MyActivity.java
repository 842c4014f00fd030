/*
 * Loads a native library, runs its setup, then launches the activity class named in sGameActivity.
 */
package ru.rendano.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MyActivity extends Activity
{
    public String sGameActivity = "com.google.firebase.MessagingUnityPlayerActivity";
    private native void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        // Load the native library and run its setup before starting the game activity
        System.loadLibrary("support");
        // Must follow loadLibrary, or the native call throws UnsatisfiedLinkError.
        init();
        
        try {
            startActivity(new Intent (this, Class.forName(sGameActivity)));
        } catch (ClassNotFoundException e) {
            // A missing class is only logged; this activity stays open.
            e.printStackTrace();
        }
    }
}
