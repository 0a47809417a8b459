/*
 * Owns the single Handler and Sender pair: the constructor creates them on the calling thread's
 * looper and schedules the first Sender run 20 seconds later, after which Sender reposts itself
 * every 15 seconds.
 */
package com.evdedex.teleanamnesi.wsjson.sender;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public class SenderManager {
    private Handler handler;
    private Sender sender;
    private static SenderManager instance = null;
    private Context context;


    protected SenderManager(Context ctx){
        context = ctx;
        handler = new Handler();
        sender = new Sender(context, handler);
        Log.i("i", " avvio il sender ");
        this.start();
    }

    public static SenderManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new SenderManager(ctx);
        }

        return instance;
    }

    public void start(){
        handler.postDelayed(sender, 20000);
	}

	/**
	 * Removes only the pending tick; a run already executing, or one triggered by a callback,
	 * posts a new one.
	 */
	public void stop(){
		handler.removeCallbacks(sender);
	}


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.i("i", " uccido il sender ");
    }
}
