/*
 * Shared static state and helpers for the app. Prayer-time lists, coordinates, bookmarks, the duaa
 * list, media-control action names and font-size limits live in public static fields that other
 * screens read and write. The next-prayer methods parse the five daily times picked from PRAYSTIME
 * into Calendar values for today, then find which window between them holds the current instant,
 * so PRAYSTIME must be filled before they run. getNextPrayTime also needs PRAYS set. AlarmService
 * schedules one alarm per day through AlarmManager under request codes Begin to End-1, and
 * CancelAlarms cancels by the same codes. Bookmarks round-trip through saveArray and loadArray,
 * and saveImage and read share a private file by name.
 */
package com.jaltevik.alsalam.english;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RemoteViews;

import com.jaltevik.database.Duoa;

import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Utilities {
	 
    // Media Player
    public static MediaPlayer QuranStationPlayer; 
    /**
     * These stay -1 until set elsewhere. getNextPrayTime passes them as latitude and longitude to
     * PRAYS.getPrayerTimes.
     */
    public static double Longtude=-1 ;
    public static double Latitude= -1;
    public static ArrayList<Duoa> duaa = new ArrayList<Duoa>();
    public static Duoa get;
	public static ArrayList<String> FavArray = new ArrayList<String>();
	/**
	 * Holds formatted times. getPraysTime reads slots 0, 2, 3, 5 and 6, so the list needs at least
	 * seven entries. Each entry must be shaped like "03:30 pm" (two-digit hour, colon, minutes, a
	 * space, then the marker), because the parsers below cut it by position.
	 */
	public static ArrayList<String> PRAYSTIME= new ArrayList<String>();
	// UI
	public static View LastVisit;
	public static Boolean MuteFlag = false;
	public static Boolean PlayFlag = true;
	public static Boolean PauseFlag = false;
	public static Boolean StopFlag = false;
	// pray
	public static PrayTime PRAYS;
	public static int TwitterCounter;
	public static  String Play="com.jaltevik.alsalam.english.Play";
	/**
	 * Stop and Home equal the actions CreatNotification puts on its two button broadcasts.
	 */
	public static  String Stop="com.jaltevik.alsalam.english.Stop";
	public static  String Pause="com.jaltevik.alsalam.english.Pause";
	public static String Home="com.jaltevik.alsalam.english.Home"; 
	public static String Mute="com.jaltevik.alsalam.english.Mute";
	public static String Unmute="com.jaltevik.alsalam.english.Unmute";
	public static MediaPlayer mp = new MediaPlayer();
	public static int Postion = -1;
	/**
	 * Name of the SharedPreferences file that getNextPrayTime reads saved times from.
	 */
	public static String TAG_PRAYERS="prayers";
	public static String TAG_LANGUAGE="LanguageFlag";
	/**
	 * Written by saveArray and refilled by loadArray.
	 */
	public static ArrayList<String> Bookmarks = new ArrayList<String>();
	
	/**
	 * A mobile network that is connecting or connected decides the result on its own: the answer
	 * is true only on HSPA, HSPA+ or LTE, and Wi-Fi is not consulted. Otherwise the answer is
	 * whether Wi-Fi is connecting or connected.
	 */
	public static  boolean isOnline(Context cnt) 
	{

		ConnectivityManager conectivityManager = (ConnectivityManager) cnt.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo mobile = conectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); // null on a Wi-Fi-only device
		State states0 = mobile == null ? State.DISCONNECTED : mobile.getState();
		State states1 = conectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		
		if (states0 == State.CONNECTING || states0 == State.CONNECTED)
		{
			//a mobile connection only counts when it is fast
			TelephonyManager telephonyManager = (TelephonyManager) cnt.getSystemService(Context.TELEPHONY_SERVICE);
			int networkType = telephonyManager.getNetworkType();
			return networkType ==  TelephonyManager.NETWORK_TYPE_HSPA ||
					networkType ==  TelephonyManager.NETWORK_TYPE_HSPAP ||
					networkType ==  TelephonyManager.NETWORK_TYPE_LTE;
			
		}
		
		return (states1 == State.CONNECTING || states1 == State.CONNECTED);
	}
    /**
     * Posts an ongoing notification with a custom layout that shows Location, with stop and home
     * buttons that each send a broadcast. The id is fixed at 111, so each call replaces the
     * previous notification instead of adding another.
     */
    public static  void CreatNotification(Context activity,String prayTime,int icon,String Location,int FontSize,Boolean ticker){
		RemoteViews notificationView = new RemoteViews("com.jaltevik.alsalam.english", R.layout.custom_notification_layout);
		Intent buttonClick=new Intent();  
		 buttonClick.setAction("com.jaltevik.alsalam.english.Stop");
		 
		  
	 	    // Both broadcasts use request code 151555. They stay distinct PendingIntents because
	 	    // their actions differ, and FLAG_UPDATE_CURRENT reuses the existing one for the same
	 	    // action.
	 	    PendingIntent pendingintent=PendingIntent.getBroadcast(activity.getApplicationContext(),151555, buttonClick, 
	    	    PendingIntent.FLAG_UPDATE_CURRENT);  
	    	       
	    	      notificationView.setOnClickPendingIntent(R.id.stop, pendingintent);  
		  
		  buttonClick=new Intent();  
		  buttonClick.setAction("com.jaltevik.alsalam.english.Home");
		  	  
 	    
	    	      pendingintent=PendingIntent.getBroadcast(activity.getApplicationContext(),151555, buttonClick, 
	    	    PendingIntent.FLAG_UPDATE_CURRENT);
	    	       
	    	    notificationView.setOnClickPendingIntent(R.id.home, pendingintent);
	    	    notificationView.setTextViewText(R.id.text, Location);
	    	      

		int notificationId = 111;  
		
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(activity).setSmallIcon(R.drawable.push_icon).setContent(notificationView);
		// The ticker text, which is Location again, is set only when ticker is true.
		if(ticker)
		builder.setTicker(Location);
		
	     TaskStackBuilder stackBuilder = TaskStackBuilder.create(activity);
  	        stackBuilder.addParentStack(MainActivity.class);
  
		
 	    Notification notification = builder.build();
 	    builder.build();
 	    // Assigning instead of OR-ing replaces any flags the builder set. The ongoing flag keeps
 	    // the user from clearing the notification.
 	    notification.flags = Notification.FLAG_ONGOING_EVENT;	    
        NotificationManager notificationManager = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);    
 
        notificationManager.notify(notificationId, notification);
    }
 
    /**
     * Returns the current zone offset in hours, with the minutes as the fraction of an hour after
     * the point. For example, +5:30 becomes "+5.5" and parses to 5.5, and +3:00 gives 3.0. The
     * offset is taken at the current instant, so daylight saving is included.
     */
    public static  Double getCurrentTimezoneOffset() {
 
		StringBuilder offsetDisplay = new StringBuilder();
		
		TimeZone tz = TimeZone.getDefault();
		
		Calendar now = Calendar.getInstance(tz);
		int offsetinmilsec = tz.getOffset(now.getTimeInMillis());
		
		// Java int division truncates toward zero, so both parts keep the sign. For example, -3:30
		// gives -210 minutes, which splits into -3 hours and -30 minutes; the abs calls below turn
		// these into 3.5, and the sign is added afterwards.
		int offsetInMins = offsetinmilsec / ( 60 * 1000);
		int offsetInHrs = offsetInMins / 60;
		offsetInMins = offsetInMins % 60;	
		
		offsetDisplay.append(String.valueOf( Math.abs(offsetInHrs)));
		offsetDisplay.append(".");
		// Appends the text of the fraction after "0.": 30 minutes gives 0.5, so "5"; 45 gives
		// 0.75, so "75"; zero gives 0.0, so "0".
		offsetDisplay.append(String.valueOf(Math.abs(offsetInMins) / 60.0).substring(2)); // the minutes as a fraction of an hour
		
		String time= "";
		
		 // The sign comes from the raw milliseconds, not the truncated hours, so an offset of
		 // -0:30 still becomes -0.5.
		 if (offsetinmilsec>=0)
		    time="+"+offsetDisplay; // For Positive (forward)
		 else
		    time="-"+offsetDisplay; // For Negative (backward)
 
		 return Double.parseDouble(time);
    }
    /**
     * Scales a size by screen size class and density. Small, normal and large screens multiply by
     * densityDpi/160, except that density 3.0 uses a factor of 2; large screens also add 12 first.
     * For example, dp 10 on a large 320-dpi screen gives (10+12)*2 = 44. Any other size class
     * returns 25, unless the density is 3.0, where it returns (dp-10)*2.
     */
    public static float convertDpToPixel(float dp,float p2,Context ctx){
    	
    		float fontsize =25;
    		 if (((ctx.getResources().getConfiguration().screenLayout)
 		            & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE
 					|| ((ctx.getResources().getConfiguration().screenLayout)
 		            & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL
 		            || ((ctx.getResources().getConfiguration().screenLayout)
 			            & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
    				
    			 if (((ctx.getResources().getConfiguration().screenLayout)
   					            & Configuration.SCREENLAYOUT_SIZE_MASK) ==Configuration.SCREENLAYOUT_SIZE_LARGE) {
    							DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();	
    							if (metrics.density == 3.0) {
    								fontsize=(dp+12)*2;
    							} else {
    								fontsize=(dp+12)*(metrics.densityDpi/160f);
    							}
   					} else
    						{   
   							DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();	
   							if (metrics.density == 3.0) {
   								fontsize=dp*2;
   							} else {
								 fontsize=dp*(metrics.densityDpi/160f);
   							}
    						}
 				 
 			} else {
 				
 				if (ctx.getResources().getDisplayMetrics().density == 3.0) {
 					fontsize =(dp-10)*2;
 				}
 				
 			}
 		
		return fontsize;
    	
    	
    }
    
    
    
    
    /**
     * Stores Bookmarks in the private "BOOKMARKS" preferences as a count plus one string per
     * index, using the keys that loadArray reads back. Entries beyond the new count, left from an
     * earlier and longer list, stay in the file, but loadArray never reads past the stored count.
     * commit writes synchronously and returns whether it succeeded.
     */
    public static boolean saveArray(Context activity)
    {   	
        SharedPreferences sp = activity.getSharedPreferences("BOOKMARKS", activity.MODE_PRIVATE);
        SharedPreferences.Editor mEdit1 = sp.edit();
        mEdit1.putInt("Bookmarks_size", Bookmarks.size());

        for(int i=0;i<Bookmarks.size();i++)
        {
            mEdit1.remove("Bookmarks_" + i);
            mEdit1.putString("Bookmarks_" + i, Bookmarks.get(i));
        }

        return mEdit1.commit();     
    }   
    /**
     * Picks the five prayer times from PRAYSTIME in day order. Slots 0, 2, 3, 5 and 6 are the same
     * positions that getNextPrayTime reads from its computed list as fallbacks for fjr, duhur,
     * asr, mghreb and isha.
     */
    public static ArrayList<String> getPraysTime(Context activity) {
		  
ArrayList<String> t=new ArrayList<String>();
t.add(PRAYSTIME.get(0));
t.add(PRAYSTIME.get(2));
t.add(PRAYSTIME.get(3));
t.add(PRAYSTIME.get(5));
t.add(PRAYSTIME.get(6));

	return t;
	}
/**
 * Returns a lower-case key for the prayer that comes next. Each of the five times is set on a
 * Calendar for today, which keeps the current seconds and milliseconds, and the current instant is
 * matched against the windows between them. For example, with Asr at 03:30 pm and Maghreb at 06:05
 * pm, 4 pm falls in the Asr-to-Maghreb window and gives "maghreb".
 */
public static String getNextPrayPicName(Context activity){
	String NextPray = "";
	ArrayList<String> t=getPraysTime(activity);
	Calendar now = Calendar.getInstance(); 
	Calendar Fjr=Calendar.getInstance();
	// Characters 0-1 hold the hour, 3-4 the minutes and 6 onward the marker. A one-digit hour such
	// as "3:30 pm" makes parseInt throw NumberFormatException.
	Fjr.set(Calendar.HOUR, Integer.parseInt(t.get(0).substring(0, 2)));
	Fjr.set(Calendar.MINUTE, Integer.parseInt(t.get(0).substring(3, 5)));
	 
	if (t.get(0).substring(6).equalsIgnoreCase("am"))  
		Fjr.set(Calendar.AM_PM, Calendar.AM);
	else
		Fjr.set(Calendar.AM_PM, Calendar.PM);

	int tmp = Integer.parseInt(t.get(1).substring(0, 2));
	if (!(t.get(1).substring(6).equalsIgnoreCase("am"))&& tmp!=12)
	tmp=tmp+12;
  
	// A 12 pm Dhuhr skips the +12 above and becomes 0 here, so "12:15 pm" sets HOUR 0 with PM,
	// which is 12:15. An 11 am time stays 11.
	if(tmp==24)tmp=0;
	if(tmp==12)tmp=0;
	Calendar Duhur=Calendar.getInstance();
	// HOUR takes 0-11 and AM_PM below gives the half of the day, so a 1 pm Dhuhr (13) is set as 1.
	Duhur.set(Calendar.HOUR, tmp % 12);
	Duhur.set(Calendar.MINUTE, Integer.parseInt(t.get(1).substring(3, 5)));
	 
	if (t.get(1).substring(6).equalsIgnoreCase("am"))
		Duhur.set(Calendar.AM_PM, Calendar.AM);
	else
		Duhur.set(Calendar.AM_PM, Calendar.PM);

	Calendar  Asr =Calendar.getInstance();
	Asr.set(Calendar.HOUR, Integer.parseInt(t.get(2).substring(0, 2)));
	Asr.set(Calendar.MINUTE, Integer.parseInt(t.get(2).substring(3, 5)));
	
	if (t.get(2).substring(6).equalsIgnoreCase("am"))
		Asr.set(Calendar.AM_PM, Calendar.AM);
	else
		Asr.set(Calendar.AM_PM, Calendar.PM);

	Calendar  Maghreb =Calendar.getInstance();
	Maghreb.set(Calendar.HOUR, Integer.parseInt(t.get(3).substring(0, 2)));
	Maghreb.set(Calendar.MINUTE, Integer.parseInt(t.get(3).substring(3, 5)));
	if (t.get(3).substring(6).equalsIgnoreCase("am"))
		Maghreb.set(Calendar.AM_PM, Calendar.AM);
	else
		Maghreb.set(Calendar.AM_PM, Calendar.PM);

	Calendar  Isha =Calendar.getInstance();
	Isha.set(Calendar.HOUR, Integer.parseInt(t.get(4).substring(0, 2)));
	Isha.set(Calendar.MINUTE, Integer.parseInt(t.get(4).substring(3, 5)));
	if (t.get(4).substring(6).equalsIgnoreCase("am"))
		Isha.set(Calendar.AM_PM, Calendar.AM);
	else
		Isha.set(Calendar.AM_PM, Calendar.PM);
	
// Each window starts at its own prayer, inclusive, and ends before the next one, so the windows do
// not overlap. Both after Isha and before Fajr give "fjr"; the second case is reached through the
// final else.
if (now.equals(Fjr)|| (now.after(Fjr)&&now.before(Duhur))) {

	NextPray="duhur";

} else {
	 
	 if (now.equals(Isha)|| (now.after(Isha))) {
			NextPray="fjr";	
	} else 
	{
		
		 if (now.equals(Maghreb)|| (now.after(Maghreb)&&now.before(Isha))) {
				NextPray="isha";
		} else {
			
			 if (now.equals(Asr)|| (now.after(Asr)&& now.before(Maghreb))) {
				 NextPray="maghreb";
				} else {
					
					 if (now.equals(Duhur)||(now.after(Duhur)&& now.before(Asr))) {
						 NextPray="asr";
					} else 
					{	 
						 NextPray="fjr";
					}
					
				}

		}

	}
	
}
return NextPray;
	
	
}  
/**
 * Uses the same window logic as getNextPrayPicName but returns the time text of the next prayer.
 * That text is the value saved under the prayer's key in the "prayers" preferences. When nothing
 * is saved, it is the matching slot of a list that PRAYS computes on each call from today's date,
 * the coordinates and the current zone offset. PRAYS must be set before the call.
 */
public static String getNextPrayTime(Context activity){
	SharedPreferences prayTimes=activity.getSharedPreferences(TAG_PRAYERS, Context.MODE_PRIVATE);
	// Every branch below reassigns this, so this initial text is never returned.
	String NextPray = "Al Fajr";
	ArrayList<String> t=getPraysTime(activity);
	ArrayList<String> time=PRAYS.getPrayerTimes(Calendar.getInstance(), Latitude, Longtude, Utilities.getCurrentTimezoneOffset());
 
	Calendar now = Calendar.getInstance(); 
	Calendar Fjr=Calendar.getInstance();
	Fjr.set(Calendar.HOUR, Integer.parseInt(t.get(0).substring(0, 2)));
	Fjr.set(Calendar.MINUTE, Integer.parseInt(t.get(0).substring(3, 5)));
	 
	if (t.get(0).substring(6).equalsIgnoreCase("am")) 
		Fjr.set(Calendar.AM_PM, Calendar.AM);
	else
		Fjr.set(Calendar.AM_PM, Calendar.PM);

	int tmp = Integer.parseInt(t.get(1).substring(0, 2));
	if (!(t.get(1).substring(6).equalsIgnoreCase("am"))&& tmp!=12)
	tmp=tmp+12;
  
	if(tmp==24)tmp=0;
	if(tmp==12)tmp=0;
	Calendar Duhur=Calendar.getInstance();
	// HOUR takes 0-11 and AM_PM below gives the half of the day, so a 1 pm Dhuhr (13) is set as 1.
	Duhur.set(Calendar.HOUR, tmp % 12);
	Duhur.set(Calendar.MINUTE, Integer.parseInt(t.get(1).substring(3, 5)));
	 
	if (t.get(1).substring(6).equalsIgnoreCase("am"))
		Duhur.set(Calendar.AM_PM, Calendar.AM);
	else
		Duhur.set(Calendar.AM_PM, Calendar.PM);

	Calendar  Asr =Calendar.getInstance();
	Asr.set(Calendar.HOUR, Integer.parseInt(t.get(2).substring(0, 2)));
	Asr.set(Calendar.MINUTE, Integer.parseInt(t.get(2).substring(3, 5)));
	
	if (t.get(2).substring(6).equalsIgnoreCase("am"))
		Asr.set(Calendar.AM_PM, Calendar.AM);
	else
		Asr.set(Calendar.AM_PM, Calendar.PM);

	Calendar  Maghreb =Calendar.getInstance();
	Maghreb.set(Calendar.HOUR, Integer.parseInt(t.get(3).substring(0, 2)));
	Maghreb.set(Calendar.MINUTE, Integer.parseInt(t.get(3).substring(3, 5)));
	if (t.get(3).substring(6).equalsIgnoreCase("am"))
		Maghreb.set(Calendar.AM_PM, Calendar.AM);
	else
		Maghreb.set(Calendar.AM_PM, Calendar.PM);

	Calendar  Isha =Calendar.getInstance();
	Isha.set(Calendar.HOUR, Integer.parseInt(t.get(4).substring(0, 2)));
	Isha.set(Calendar.MINUTE, Integer.parseInt(t.get(4).substring(3, 5)));
	if (t.get(4).substring(6).equalsIgnoreCase("am"))
		Isha.set(Calendar.AM_PM, Calendar.AM);
	else
		Isha.set(Calendar.AM_PM, Calendar.PM);
	
	if (now.equals(Fjr)|| (now.after(Fjr)&&now.before(Duhur))) {

		NextPray=prayTimes.getString("duhur", time.get(2));

	} else {
		 
		 if (now.equals(Isha)|| (now.after(Isha))) {
				NextPray = prayTimes.getString("fjr", time.get(0));
	
		} else 
			{
			
			 if (now.equals(Maghreb)|| (now.after(Maghreb)&&now.before(Isha))) {
					NextPray = prayTimes.getString("isha", time.get(6));
			} else {
				
				 if (now.equals(Asr)|| (now.after(Asr)&& now.before(Maghreb))) {
					// The Maghreb key here is "mghreb", as in getAlarmStatus, while
					// getNextPrayPicName returns "maghreb".
					NextPray = prayTimes.getString("mghreb", time.get(5));
					} else {
						
						 if (now.equals(Duhur)|| (now.after(Duhur)&& now.before(Asr))) {
							NextPray = prayTimes.getString("asr", time.get(3));
						} else 
							{	 
							NextPray = prayTimes.getString("fjr", time.get(0));
							}
						
					}

			}

		}
		
	}
	
	return NextPray;
	
	
}       

    	/**
    	 * Reads whether each prayer's alarm is on from the "alarmStatus" preferences, in day order
    	 * from Fajr to Isha, with false for any key never saved. Unlike the other helpers this is
    	 * an instance method, so callers need a Utilities object.
    	 */
    	public boolean[] getAlarmStatus(Context activity){
    		SharedPreferences alarmTimes=activity.getSharedPreferences("alarmStatus", Context.MODE_PRIVATE);
    		boolean[] alarmsTime =new boolean[5];
    		 alarmsTime[0]=alarmTimes.getBoolean("fjr", false);
    		 alarmsTime[1]=alarmTimes.getBoolean("duhur", false);
    		 alarmsTime[2]=alarmTimes.getBoolean("asr", false);
    		 alarmsTime[3]=alarmTimes.getBoolean("mghreb", false);
    		 alarmsTime[4]=alarmTimes.getBoolean("isha", false);
    		
    		return alarmsTime;
    	}
      /**
       * Clears Bookmarks and refills it from the keys that saveArray wrote. With nothing saved,
       * the count defaults to 0 and the list stays empty. A missing index key adds null.
       */
      public  static  void loadArray(Context activity)
    {   	
        SharedPreferences sp = activity.getSharedPreferences("BOOKMARKS", activity.MODE_PRIVATE);  
        Bookmarks.clear();
        int size = sp.getInt("Bookmarks_size", 0);  

        for(int i=0;i<size;i++)
        {
            Bookmarks.add(sp.getString("Bookmarks_" + i, null));
        }

          
    }  
    /**
     * Scales the drawable resource id to W by H pixels and writes it in the given format at
     * quality 100 to a private file called name, replacing any file with that name. The resource
     * must be a BitmapDrawable, or the cast fails. Any exception is printed and swallowed, and the
     * stream is closed either way.
     */
    public static void saveImage(Activity activity,String name,int id,int W,int H,CompressFormat format)
	{
		try (FileOutputStream fos =activity.openFileOutput(name, Context.MODE_PRIVATE)) {

		Bitmap bitm = Bitmap.createScaledBitmap(((BitmapDrawable)activity.getResources().getDrawable(id)).getBitmap(), W, H,false);

		bitm.compress(format, 100, fos);

		} catch (Exception e) {
		e.printStackTrace();
		}
		}
	/**
	 * Shows the file that saveImage wrote under the same name. FIT_XY stretches it to fill the
	 * view regardless of aspect ratio.
	 */
	public static void read(Activity activity,ImageView v,String name){
		   Drawable d = Drawable.createFromPath(
					activity.getFileStreamPath(name)	//image read
					.toString());
    		
    		v.setImageDrawable(d);
    		v.setScaleType(ScaleType.FIT_XY);
	}
	/**
	 * Cancels the alarms that AlarmService set under request codes Begin to End-1. PendingIntent
	 * matching compares the target and the request code but not extras, so PrayName does not
	 * choose which alarm is cancelled. Only the code range does, and it must match the range used
	 * when scheduling.
	 */
	public static void CancelAlarms(Context activity,String PrayName,int Begin,int End){
		
		  Context context = activity.getApplicationContext();
		        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

 
		        for (int i = Begin; i < End; i++) {
				Intent intent = new Intent(activity.getApplicationContext(), MyAlarmService.class);
				intent.putExtra("Pray", PrayName);
				PendingIntent pendingIntent = PendingIntent.getService(activity.getApplicationContext(), i, intent , PendingIntent.FLAG_UPDATE_CURRENT);
				am.cancel(pendingIntent);
			 	    				  	
				}  

	}
	/**
	 * Schedules one RTC_WAKEUP alarm per day for End-Begin days starting today; loop step i
	 * handles the day i-Begin days ahead under request code i. For example, Begin 7 and End 14
	 * cover today through six days ahead under codes 7 to 13. Because matching ignores extras,
	 * ranges for different prayers must not overlap, or a later call replaces an earlier alarm.
	 * index chooses which time in each day's list is used.
	 */
	public static void AlarmService(Context activity,int index,String PrayName,int Begin,int End) throws ParseException{

	    Calendar calendar = Calendar.getInstance(); 
	    AlarmManager am=( AlarmManager ) activity.getSystemService(Activity.ALARM_SERVICE);
	    	    

		
	    for (int i = Begin; i < End; i++) {
	     
	    		
	    	// Each day's own times. Uses the default locale, so the AM/PM marker in the times must
	    	// match it, or ParseException reaches the caller.
	    	Date alarmDate = new SimpleDateFormat("hh:mm aa").parse(PrayAlarmTimes.getPrays(calendar.getTime(), activity).get(index));
			
			// Only the hour and minute come from the parsed Date. The day stays the loop's date.
			calendar.set(Calendar.HOUR_OF_DAY, alarmDate.getHours());
    		calendar.set(Calendar.MINUTE, alarmDate.getMinutes());
    		calendar.set(Calendar.SECOND, 0);

			/* only schedule alarms that are still in the future */
			if(calendar.after(Calendar.getInstance()))
			{
			Intent intent = new Intent(activity.getApplicationContext(), MyAlarmService.class);
			intent.putExtra("Pray", PrayName);
			PendingIntent pendingIntent = PendingIntent.getService(activity.getApplicationContext(), i, intent , PendingIntent.FLAG_UPDATE_CURRENT);

			am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
	 	    				  		
			}
			// The date advances even when today's alarm was skipped, so each day stays tied to its
			// request code.
			calendar.add(Calendar.DATE, 1);	 
	    }
	    }

    /**
     * Returns the saved "Font_Size" setting or, when none is saved, the integer midpoint of the
     * screen's limits. For example, normal hdpi gives (15+13)/2 = 14, and a large screen gives
     * (50+25)/2 = 37.
     */
    public static int AppropriateFontSize(Context activity) 

    { SharedPreferences settings = PreferenceManager .getDefaultSharedPreferences(activity);
    	
    	
    return settings.getInt("Font_Size", (Utilities.MaximumFontSize(activity)+Utilities.MinimumFontSize(activity))/2);


    }
    /**
     * Chooses the upper font-size limit by screen size class and, for normal screens, by exact
     * density bucket. Densities other than the four listed, and size classes other than the four
     * tested, stay at 20.
     */
    public static int MaximumFontSize(Context context){   
    	 int maximumFontSize = 20;
    	  
     	 
 		int density = context.getResources().getDisplayMetrics().densityDpi;
    	 
 		if (((context.getResources().getConfiguration().screenLayout)
	            & Configuration.SCREENLAYOUT_SIZE_MASK) ==Configuration.SCREENLAYOUT_SIZE_SMALL) {
    		 maximumFontSize = 16;
		} else 
		if (((context.getResources().getConfiguration().screenLayout)
	            & Configuration.SCREENLAYOUT_SIZE_MASK) ==Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			 
		       
	       	 
			 if (density==DisplayMetrics.DENSITY_MEDIUM) {
					maximumFontSize = 19;
					} else if (density==DisplayMetrics.DENSITY_HIGH) {
						maximumFontSize = 15;
					}else if (density==DisplayMetrics.DENSITY_XHIGH) {
						maximumFontSize =  30;
					}else if (density==DisplayMetrics.DENSITY_XXHIGH) {
				 		maximumFontSize = 25;
				 	}
			 else
			 {maximumFontSize = 20;
				 }	
			 
			 }
		else if (((context.getResources().getConfiguration().screenLayout)
		            & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
		 			 maximumFontSize = 50; 

		 		}
		 		else if ((context.getResources().getConfiguration().screenLayout
		 		            & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
		 			 maximumFontSize =62;
		 		}     		
    	 
    	return maximumFontSize;
    	
     }
    
    
    /**
     * Chooses the lower limit the same way as MaximumFontSize; any case not listed stays at 13. In
     * every case it stays below the matching maximum, for example 15 against 30 for normal xhdpi.
     */
    public static int MinimumFontSize(Context context){   
    	 int minimumFontSize = 13;
 		int density = context.getResources().getDisplayMetrics().densityDpi;
    	 

 		if ((context.getResources().getConfiguration().screenLayout
	            &Configuration.SCREENLAYOUT_SIZE_MASK) ==Configuration.SCREENLAYOUT_SIZE_SMALL) {
 			 minimumFontSize = 11;
 		}
	else	if (((context.getResources().getConfiguration().screenLayout)
	            & Configuration.SCREENLAYOUT_SIZE_MASK) ==Configuration.SCREENLAYOUT_SIZE_NORMAL) {
	        
	       
	       	 
			 if (density==DisplayMetrics.DENSITY_MEDIUM) {
						minimumFontSize = 16;
						} else if (density==DisplayMetrics.DENSITY_HIGH) {
							minimumFontSize =  13;
						} else if (density==DisplayMetrics.DENSITY_XHIGH) {
							minimumFontSize = 15;
						} else if (density==DisplayMetrics.DENSITY_XXHIGH) {
					 		minimumFontSize = 14;
					 	}
			 else {
						minimumFontSize = 13;
			 		}

			 }
			 else if (((context.getResources().getConfiguration().screenLayout)
	            		& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			 			 minimumFontSize = 25; 

			 		}
			 		else if ((context.getResources().getConfiguration().screenLayout
			 		            & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			 			 minimumFontSize =35;
			 		}
		 		
    	return minimumFontSize;
    	
     } 
    
    /**
     * Returns a new list of the duaa entries whose fav flag is set, in their original order. The
     * list holds the same entry objects, not copies.
     */
    public static ArrayList<Duoa> getDuaaFav(){
    	ArrayList<Duoa> temp=new ArrayList<Duoa>();
   	 for (Duoa duoa : duaa) {
           if(duoa.fav){
           	temp.add(duoa);
           	
           }
    }
   	 return temp;
    }
    /**
     * Matches type ignoring surrounding spaces and case, so " Morning" matches "morning". A null
     * Type or a null entry type throws NullPointerException.
     */
    public static ArrayList<Duoa> getDuaaByType(String Type){
    	ArrayList<Duoa> temp=new ArrayList<Duoa>();
   	 for (Duoa duoa : duaa) {
           if(duoa.type.trim().equalsIgnoreCase(Type.trim())){
           	temp.add(duoa);
           	
           }
    }
   	 return temp;
    }
    /**
     * Uses the same matching as getDuaaByType, applied to link.
     */
    public static ArrayList<Duoa> getDuaaBylink(String Link){
    	ArrayList<Duoa> temp=new ArrayList<Duoa>();
   	 for (Duoa duoa : duaa) {
           if(duoa.link.trim().equalsIgnoreCase(Link.trim())){
           	temp.add(duoa);
           	
           }
    }
   	 return temp;
    }
    

 }
