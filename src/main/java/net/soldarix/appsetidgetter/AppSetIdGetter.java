/*
 * Fetches the app set ID from Google Play services through the Unity player's current activity and
 * keeps it in a static cache. initialize only starts an asynchronous task, and only its success
 * listener fills the cache. getAppSetId therefore throws until that callback has run, and also
 * throws if the stored ID is null or empty.
 */
package net.soldarix.appsetidgetter;

import android.content.Context;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.unity3d.player.UnityPlayer;

public class AppSetIdGetter {
    /**
     * Stays null until the success callback stores an ID.
     */
    private static String _appSetId = null;

    private static Context getApplicationContext() {
        // Needs UnityPlayer.currentActivity to be set; if it is null, the resulting exception is
        // caught in initialize.
        return UnityPlayer.currentActivity.getApplicationContext();
    }

    /**
     * Requests the AppSetId and stores it once it is available
     */

    public static void initialize() {
        try {
            AppSetIdClient client = AppSet.getClient(getApplicationContext());
            Task<AppSetIdInfo> task = client.getAppSetIdInfo();
            task.addOnSuccessListener(new OnSuccessListener<AppSetIdInfo>() {
                @Override
                public void onSuccess(AppSetIdInfo info) {
                    _appSetId = info.getId();
                }
            });
        }
        catch(Exception e) {
            // If creating the client or task throws, the cache is reset to null, so later reads
            // throw.
            _appSetId = null;
        }
    }

    public String getAppSetId() throws Exception {
        if (_appSetId != null && !_appSetId.isEmpty()) {
            return _appSetId;
        }
        else {
            throw new Exception("No AppSetId Found");
        }
    }

}
