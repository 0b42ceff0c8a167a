/*
 * Binds and starts the player service for the whole app and keeps the service instance so other
 * code can reach it through getPlayerService. The reference arrives asynchronously in the
 * connection callback, so it is null until the bind completes.
 */
package com.zendato.effect;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.multidex.MultiDexApplication;

import com.zendato.effect.models.Playable;
import com.zendato.effect.player.PlayerService;
import com.zendato.effect.utils.Logger;

import java.util.ArrayList;

public class App extends MultiDexApplication{

    private ArrayList<Playable> playables = new ArrayList<>();
    private Intent serviceIntent;
    private PlayerService playerService;
    private boolean bound = false;
    /**
     * Only a binder of type PlayerService.MusicBinder yields a service reference; any other binder
     * leaves playerService and bound as they were.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.logError("App", name+" onServiceConnected");
            if (service instanceof PlayerService.MusicBinder) {
                PlayerService.MusicBinder binder = (PlayerService.MusicBinder) service;
                playerService = binder.getService();
                bound = true;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bound = false;
        }
    };
    /**
     * BIND_AUTO_CREATE creates the service if it is not running, and startService also starts it,
     * so it keeps running after clients unbind until it is stopped.
     */
    public void bindPlayerService() {
        serviceIntent = new Intent(this, PlayerService.class);
        Logger.logError("App", "Binding player service");
        bindService(serviceIntent, connection, BIND_AUTO_CREATE);
        startService(serviceIntent);
    }

    /**
     * Returns null if called before onServiceConnected has run after bindPlayerService.
     */
    public PlayerService getPlayerService() {
        return playerService;
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }

}
