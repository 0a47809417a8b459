/*
 * Speaks text aloud through TextToSpeech once the engine reports it is ready and the vocal-alert
 * preference allows it. The constructor starts the engine with this object as its init listener,
 * and onInit records whether setup succeeded. Until then speak does nothing, and destroy releases
 * the engine when the caller is done.
 */
package com.evdedex.teleanamnesi.utils;

import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Locale;

public class Speaker implements TextToSpeech.OnInitListener {
    
    private boolean ready = false;

    private TextToSpeech tts;
    Context context;
    
    
    public Speaker(Context context){
    
        this.context = context;
        tts = new TextToSpeech(context, this);
    }

    public void speak(String text){
        // Text passed before onInit succeeds, or after a failed init, is dropped rather than
        // queued.
        if(ready){
        	if(ConfigurationAction.useVocalAlert(context.getSharedPreferences("pref_file", Context.MODE_PRIVATE))){
	            tts.setLanguage(Locale.getDefault());
	            HashMap<String, String> hash = new HashMap<String,String>();
	            // Plays on the notification stream; QUEUE_ADD appends after any utterance in
	            // progress instead of cutting it off.
	            hash.put("streamType", String.valueOf(AudioManager.STREAM_NOTIFICATION));
	            tts.speak(text, TextToSpeech.QUEUE_ADD,hash); // Add speech to speech queue
	            
        	}
        }
    }
    
    public void destroy() {
    	tts.shutdown();
    }


    @Override
    public void onInit(int status) {
        if(status == TextToSpeech.SUCCESS){
            ready = true;
         }
         else{
            ready = false;
        }
        }
    }
