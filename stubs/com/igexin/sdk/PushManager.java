/*
 * Stand-in for the GeTui push SDK's PushManager (com.igexin.sdk, served only by GeTui's own repository).
 * No push server: initialize() gives this install a stable client id (kept in the app's prefs), and
 * registerPushIntentService() starts the app's GTIntentService with it, as the SDK does once registered.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static PushManager instance;
    private String clientId;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void initialize(Context context, Class<?> serviceClass) {
        SharedPreferences prefs = context.getSharedPreferences("getui_stub", Context.MODE_PRIVATE);
        clientId = prefs.getString("cid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", clientId).apply();
        }
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        if (clientId == null) {
            return;
        }
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId);
        context.startService(intent);
    }

    /** The client id, or null before initialize(). */
    public String getClientid(Context context) {
        return clientId;
    }
}
