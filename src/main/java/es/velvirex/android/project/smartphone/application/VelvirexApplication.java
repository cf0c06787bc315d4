/*
 * Gives the comScore analytics library the application context as soon as the app process starts.
 */
package es.velvirex.android.project.smartphone.application;

import android.app.Application;

import com.comscore.analytics.comScore;

public class VelvirexApplication extends Application
{

	@Override
	public void onCreate()
	{
		super.onCreate();
		comScore.setAppContext(this.getApplicationContext());
	}
	
}
