/*
 * Gathers app-wide helpers: alert dialogs, mapping Volley failures to messages, a connectivity
 * check and circular cropping of bitmaps. Almost everything is static and takes the Context to
 * use; the singleton only holds an application context and is not read by the methods shown.
 * handleVolleyError routes every case through showErrorAlertMessage.
 */
package com.lorbemex.omclasses.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.lorbemex.omclasses.R;

public class OMCommonData {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static OMCommonData utilityInstance;
    private Context mcontext;
    
    /**
     * Only the first caller's application context is stored. Later calls ignore their argument and
     * return the same instance.
     */
    public static OMCommonData getInstance(Context context){
        if(utilityInstance == null){
            utilityInstance = new OMCommonData(context);
        }
        return utilityInstance;
    }
    
    private OMCommonData(Context context){
        // The application context is kept rather than the argument, so an activity is not held
        // past its own lifetime.
        this.mcontext = context.getApplicationContext();
    }
    
    /**
     * With a response body present, 401 gets the authorization message, 400 and 404 the generic
     * one, 0 the network one, and any other code such as 500 the error's toString text. A missing
     * response or body counts as a network failure.
     */
    public static void handleVolleyError(VolleyError error,Context context) {
        NetworkResponse response = error.networkResponse;
        if(response != null && response.data != null){
            switch(response.statusCode){
                case 0:
                    OMCommonData.showErrorAlertMessage(context,context.getResources().getString(R.string.network_error_message));
                    break;
                case 400:
                    OMCommonData.showErrorAlertMessage(context,context.getResources().getString(R.string.something_wrong_error_message));
                    break;
                case 401:
                    OMCommonData.showErrorAlertMessage(context,context.getResources().getString(R.string.autherization_error_message));
                    break;
                case 404:
                    OMCommonData.showErrorAlertMessage(context,context.getResources().getString(R.string.something_wrong_error_message));
                    break;
                default:
                    OMCommonData.showErrorAlertMessage(context,error.toString());
                    break;
            }
        }
        else if(response == null || response.data == null){
            OMCommonData.showErrorAlertMessage(context,context.getResources().getString(R.string.network_error_message));
        }
    }
    
    public static void showNetworkConnectionError(Context context){
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText(context.getResources().getString(R.string.oops));
        pDialog.setContentText(context.getResources().getString(R.string.network_error_message));
        pDialog.show();
    }
    
    public static void showWarningError(Context context,String msg){
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("Oops...");
        pDialog.setContentText(msg);
        pDialog.show();
    }
    
    public static void showErrorAlertMessage(Context context,String msg){
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText("Oops...");
        pDialog.setContentText(msg);
        pDialog.show();
    }
    
    public static void showSuccessAlertMessage(Context context,String msg){
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText("Congratulations");
        pDialog.setContentText(msg);
        pDialog.show();
    }
    
    /**
     * True only when an active network exists, is connected or connecting, and is Wi-Fi or mobile;
     * an active Ethernet link, for example, yields false.
     */
    public static boolean isNetworkStatusAvialable (Context context) {
    	   ConnectivityManager connectivityManager 
    	         = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	   if (connectivityManager != null) {
    	     NetworkInfo netInfos = connectivityManager.getActiveNetworkInfo();
    	     if (netInfos != null)
    	     {
    	       boolean mobile = (netInfos.getType() == ConnectivityManager.TYPE_MOBILE) ? true : false;
    	       boolean wifi = (netInfos.getType() == ConnectivityManager.TYPE_WIFI) ? true : false;
    	       if (netInfos.isConnected() || netInfos.isConnectedOrConnecting())
    	           if (wifi || mobile)
    	             return true;
    	           else if (wifi && mobile) 
    	        	   return true;
    	     }
    	   }
    	   return false;
    	}
	/**
	 * Keeps only the pixels inside the oval inscribed in the bitmap's bounds, so a square gives a
	 * circle and a 200x100 image an ellipse, with transparent corners. The input bitmap is
	 * recycled, so callers must not draw it again.
	 */
	public static Bitmap getRoundedBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		// Only this colour's opaque alpha matters: SRC_IN below keeps source pixels just where the
		// oval was painted.
		final int color = 0xffff0000;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(),	bitmap.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		// Clears the output to fully transparent so areas outside the oval stay empty.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawOval(rectF, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		bitmap.recycle();

		return output;
	}
}
