/*
 * Application class for the app: onCreate publishes the instance through INSTANCE, opens the
 * "Mian_interfaceFile" private preferences and initializes OSSImageLoader.
 */
package com.mh.miass;

import android.content.Context;
import android.content.SharedPreferences;

import com.oss.OSSImageLoader;

import util.BaseApplication;

public class MyApp extends BaseApplication
{ 
    /**
     * Stays null until onCreate runs.
     */
    public static MyApp INSTANCE = null;
    private SharedPreferences preferences;
    
    @Override  
    public void onCreate() 
    {  
        super.onCreate(); 
        INSTANCE = this;
        preferences = this.getSharedPreferences("Mian_interfaceFile" , Context.MODE_PRIVATE); 

        OSSImageLoader.init(this);
    }  

	public SharedPreferences getPreferences() {
		return preferences;
	}
	
}
