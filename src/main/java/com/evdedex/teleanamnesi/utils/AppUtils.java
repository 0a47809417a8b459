/*
 * Loads images from the APK assets, drawable resources and the app's private files, saves bitmaps
 * there as JPEG, turns a DatePicker selection into a Date and picks a device identifier. Instance
 * methods share the Context captured by the first getInstance call. getDrawableImage hands food
 * items to getDrawable, which tries a drawable resource of that name before a private file with
 * ".jpg" appended.
 */
package com.evdedex.teleanamnesi.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.DatePicker;

import androidx.core.content.ContextCompat;

import com.evdedex.teleanamnesi.database.dao.AlimentoDTO;
import com.evdedex.teleanamnesi.database.dao.DietaDTO;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

/**
 * Gestione Utility della App
 *
 */
public class AppUtils {
	
	private static AppUtils instance = null;

    /**
     * This is set once, from whichever Context reaches getInstance first; Contexts passed to later
     * calls are ignored.
     */
    private Context context;

    protected AppUtils(Context context) {
        this.context = context;
    }

    public static AppUtils getInstance(Context context) {
        if(instance==null) {
            instance=new AppUtils(context);
        }
        return instance;
    }


    public Bitmap getBitmapFromAssets(String fileName) throws IOException {
        AssetManager assetManager = context.getAssets();

        InputStream istr = assetManager.open(fileName);
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        istr.close();

        return bitmap;
    }

    public Drawable getDrawable(String name) {
        Drawable piatto;
        Resources resources = context.getResources();
        final int resourceId = resources.getIdentifier(name,
                "drawable", context.getPackageName());

        // getIdentifier returns 0 when no drawable of that name exists, so the image is then read
        // from the private file named name + ".jpg", for example "riso" becomes "riso.jpg".
        if(resourceId==0) {
            FileInputStream istr = null;
            try {
                istr = context.openFileInput(name + ".jpg");
                Bitmap bitmap = BitmapFactory.decodeStream(istr);
                piatto = new BitmapDrawable(context.getResources(), bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("errore",e.getMessage(), e);
                // On failure falls back to the drawable resource "alimento_icon1".
                piatto = getInstance(context).getDrawable("alimento_icon1");
            } finally {
                if (istr != null) {
                    try {
                        istr.close();
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            piatto = ContextCompat.getDrawable(context,resourceId);
        }

        return piatto;
    }

    public Bitmap getBitMapFile(String name) {
        FileInputStream istr = null;
        Bitmap bitmap = null;
        try {
            istr = context.openFileInput(name+".jpg");
            bitmap = BitmapFactory.decodeStream(istr);
            // The finally block still runs before this return and closes the stream.
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("errore",e.getMessage(), e);
        } finally {
            if (istr != null) {
                try {
                    istr.close();
                } catch (Exception e) { }
            }
        }
        // This is reached only after an exception, so the result is null when the file is missing
        // or cannot be read.
        return bitmap;
    }

    public Drawable getDrawableImage(DietaDTO dietaDTO){
        Drawable piatto;
		// The name is the dish's image name followed by its quantity, for example "pasta" and 2
		// give "pasta2".
		String nomeFileImmagine = dietaDTO.getPiatto().getNomeFileImmagine()+dietaDTO.getQntPiatto();
        // Caso Alimento RESOURCE 
        if(dietaDTO.getPiatto() instanceof AlimentoDTO) {
			// For an AlimentoDTO the name goes through getDrawable, so a drawable resource
			// "pasta2" wins over a private file "pasta2.jpg".
			piatto = getInstance(context).getDrawable(nomeFileImmagine);
        } else {
			// Caso piatto IMAGE-FILE
    		FileInputStream istr = null;
            try {
				// Other dishes read a private file named exactly nomeFileImmagine, with no ".jpg"
				// appended.
				istr = context.openFileInput(nomeFileImmagine);
        	    Bitmap bitmap = BitmapFactory.decodeStream(istr);
        	    piatto = new BitmapDrawable(context.getResources(), bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("errore",e.getMessage(), e);
				piatto = getInstance(context).getDrawable("alimento_icon1.jpg");
            } finally {
    		    if (istr != null) {
    		        try {
    		            istr.close();
    		        } catch (Exception e) {
    		        }
    		    }
			}
		}
    	    
        return piatto;
    }
    
    public static boolean saveImage(Bitmap image, String name, Context context) {
	    boolean resultMessage = false;
	    FileOutputStream outputStream = null;
	    try {
	        // MODE_PRIVATE replaces any existing file of this name. The name is used as given,
	        // while getDrawable and getBitMapFile add ".jpg" when reading, so files meant for them
	        // need that suffix here.
	        outputStream = context.openFileOutput(name, Context.MODE_PRIVATE);
	        // Quality is 70 on the 0–100 JPEG scale. The result stays false if compress fails or
	        // an exception is thrown.
	        resultMessage = image.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	        try {
	            if (outputStream != null) {
	            	outputStream.flush();
	            	outputStream.close();
	            }
	        } catch (Exception e) {
	        }
	    }
	    return resultMessage;
	}

    public static Date getDateFromDatePicket(DatePicker datePicker){
        int day = datePicker.getDayOfMonth();
        int month = datePicker.getMonth();
        int year =  datePicker.getYear();

        // Calendar.getInstance starts from the current moment, and set changes only year, month
        // and day, so the time of day is kept.
        Calendar calendar = Calendar.getInstance();
        // DatePicker months are zero-based like Calendar's, so 5 March 2021 arrives as (2021, 2,
        // 5) and needs no adjustment.
        calendar.set(year, month, day);

        return calendar.getTime();
    }

	public static String getDeviceId(Context contesto){
		String deviceId;
		// From API 29 (Q) onward ANDROID_ID is used. Older versions prefer the telephony device ID
		// and fall back to ANDROID_ID when it is null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			deviceId = Settings.Secure.getString(contesto.getContentResolver(), Settings.Secure.ANDROID_ID);
		} else {
			final TelephonyManager mTelephony = (TelephonyManager) contesto.getSystemService(Context.TELEPHONY_SERVICE);
			if (mTelephony.getDeviceId() != null) {
				deviceId = mTelephony.getDeviceId();
			} else {
				deviceId = Settings.Secure.getString(contesto.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
		}
		return deviceId;
	}
}
