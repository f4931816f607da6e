/*
 * Static helpers for an Android app cover five jobs: checking network connectivity, prompting the
 * user to open location settings, persisting coordinates and per-prayer alarm switches in the
 * private "Alsalam" shared preferences, scheduling and cancelling daily alarms that start
 * MyAlarmService, and computing zakat amounts or texts. Coordinates are written as strings by
 * setLocation and setCityLocation under separate keys. The getters parse them back, and latitude
 * and longitude prefer the device values, falling back to the city values. The camel and cow
 * helpers split large herds into fixed blocks and sum the "a:b" counts that calcEbils and calcCows
 * return, then build text from string resources.
 */
package com.jaltevik.alsalam.english;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.w3c.dom.Element;

public class CommonUtility {

    /**
     * Shared mutable static list that starts empty; anything that adds to it affects every reader
     * in the process.
     */
    public static ArrayList<String> COUNTRIES = new ArrayList<String>();

    public static double LATITUDE = 0.0;
    public static double LONGITUDE = 0.0;
    public static double ALTITUDE = 0.0;


    /**
     * Stays null until some caller assigns it, so readers must check before iterating.
     */
    public static ArrayList<Element> CITIES;

    /**
     * Returns true as soon as any reported network is in the CONNECTED state; a missing
     * connectivity service or a null array falls through to false.
     */
    public static boolean isConnectingToInternet(Context context){
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

                }
            }
        }
        return false;
    }
    /**
     * The context must be able to show a dialog. OK opens the system location-source settings
     * screen and then dismisses the dialog; Cancel only dismisses it.
     */
    public static void displayPromptForEnablingGPS(
            final Context activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final String message = "For more accurte Result please Enable GPS and any other location service to find current location.";

        builder.setMessage(message).setPositiveButton("OK",new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface d, final int id) {

                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                d.cancel();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface d, final int id) {
                d.cancel();
            }

        });

        builder.create().show();
    }

    public static void setCityLocation(Context context, String clat, String clong){
        // Each key gets its own editor and a synchronous commit, so the two writes are not atomic;
        // values are stored as strings and parsed by getLatitude and getLongitude.
        context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).edit().putString("CityLat",clat).commit();
        context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).edit().putString("CityLong",clong).commit();
    }

    /**
     * Only presence matters: both keys must exist, and any stored string, even a non-numeric one,
     * counts as saved.
     */
    public static boolean isCityLocatoinSaved(Context context){
        if(context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).getString("CityLong",null)==null
                || context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).getString("CityLat",null)==null
                ){
            return false;
        }else {
            return true;
        }
    }

    public static void setLocation(Context context, String clat, String clong, String calt){
        // Altitude is stored alongside the device coordinates under keys separate from the city
        // ones, so both pairs can coexist.
        context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).edit().putString("CLat",clat).commit();
        context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).edit().putString("CLong",clong).commit();
        context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).edit().putString("CAltitude",calt).commit();
    }

    /**
     * Checks only latitude and longitude; a missing altitude still counts as saved, since
     * getAltitude defaults to "0".
     */
    public static boolean isLocatoinSaved(Context context){
        if(context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).getString("CLong",null)==null
                || context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).getString("CLat",null)==null
          ){
            return false;
        }else {
            return true;
        }
    }
    public static double getAltitude(Context context){
        // An absent key yields "0" and so 0.0; a stored string that is not a number makes
        // parseDouble throw NumberFormatException.
        Double d  = Double.parseDouble(context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).getString("CAltitude","0"));
        if(d==0){
            d = Double.parseDouble(context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).getString("CAltitude","0"));
        }
        return  d;
    }
    public static double getLongitude(Context context){
        // A device longitude of exactly 0.0 cannot be told apart from an absent one. Example:
        // CLong unset and CityLong "46.7" gives 46.7; both unset gives 0.0.
        Double d  = Double.parseDouble(context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).getString("CLong","0"));
        if(d==0){
            d = Double.parseDouble(context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).getString("CityLong","0"));
        }
        return  d;
    }

    public static double getLatitude(Context context){
        // Same fallback as getLongitude: CLat first, then CityLat, and 0.0 when neither is stored.
        Double d = Double.parseDouble(context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).getString("CLat","0"));
        if(d==0){
            d = Double.parseDouble(context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).getString("CityLat","0"));
        }
        return  d;
    }
    public static boolean isfajirAlarm(Context context){
        // Defaults to true, so every prayer alarm counts as enabled until its switch is explicitly
        // written false; the branches just return the stored value.
        boolean fadjir = context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).getBoolean("Fajir",true);
        if(!fadjir){
            return false;
        }else {
            return true;
        }
    }

    public static boolean isDuhurAlarm(Context context){
        // Default true, same as the other prayer switches.
        boolean duhur = context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).getBoolean("Duhur",true);
        if(!duhur){
            return false;
        }else {
            return true;
        }
    }

    public static boolean isAsrAlarm(Context context){
        // Default true, same as the other prayer switches.
        boolean asr = context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).getBoolean("Asr",true);
        if(!asr){
            return false;
        }else {
            return true;
        }
    }


    public static boolean isMagrebAlarm(Context context){
        // Default true, same as the other prayer switches.
        boolean magreb = context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).getBoolean("Magreb",true);
        if(!magreb){
            return false;
        }else {
            return true;
        }
    }
    public static boolean isIshaAlarm(Context context){
        // Default true, same as the other prayer switches.
        boolean isha = context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).getBoolean("Isha",true);
        if(!isha){
            return false;
        }else {
            return true;
        }
    }

    /**
     * The Boolean is auto-unboxed by putBoolean, so passing null throws NullPointerException.
     */
    public static void setFajirAlarm(Context context, Boolean b){
        context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).edit().putBoolean("Fajir",b).commit();
    }

    public static void setDuhurAlarm(Context context, Boolean b){
        context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).edit().putBoolean("Duhur",b).commit();
    }
    public static void setAsrAlarm(Context context, Boolean b){
        context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).edit().putBoolean("Asr",b).commit();
    }
    public static void setMagrebAlarm(Context context, Boolean b){
        context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).edit().putBoolean("Magreb",b).commit();
    }
    public static void setIshaAlarm(Context context, Boolean b){
        context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).edit().putBoolean("Isha",b).commit();
    }

    /**
     * Stores an int that getAlarmName reads back with a default of 3 when never set.
     */
    public static void setAlarmName(Context context, int name){
        context.getSharedPreferences("Alsalam", Context.MODE_PRIVATE).edit().putInt("AlarmName",name).commit();
    }

    public static int getAlarmName(Context context){
        return context.getSharedPreferences("Alsalam",Context.MODE_PRIVATE).getInt("AlarmName",3);
    }

    /**
     * For each request code i in [from, to), the calendar points at today plus (i - from) days.
     * Prayer times for that date come from PrayAlarmTimes.getPrays, and the entry at PrayIndex is
     * parsed as "hh:mm aa" in the US locale. Example: from=0, to=3 covers today, tomorrow and the
     * day after with codes 0, 1 and 2. A ParseException from an unparsable time string propagates
     * to the caller and stops the loop.
     */
    public static void AlarmService(Context context, int PrayIndex,String Pray,int from, int to) throws ParseException {


        Calendar cal = Calendar.getInstance();

        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        int i = from;
        while (i <to){
            final ArrayList<String>  prayerTimes = PrayAlarmTimes.getPrays(cal.getTime(), context);

            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.US);
            Date d = sdf.parse(prayerTimes.get(PrayIndex));
            // A parsed "05:12 PM" gives hour 17 and minute 12; only the time fields change,
            // keeping the date chosen by the loop.
            cal.set(Calendar.HOUR_OF_DAY,d.getHours());
            cal.set(Calendar.MINUTE,d.getMinutes());
            cal.set(Calendar.SECOND, 0);

            // Times already passed, which is typically today's entry late in the day, are skipped;
            // the code i then simply gets no alarm this round.
            if(cal.after(Calendar.getInstance())){

                Intent intent = new Intent(context.getApplicationContext(), MyAlarmService.class);
                intent.putExtra("Pray", Pray);
                // PendingIntent matching ignores extras, so the request code i identifies the
                // alarm. With FLAG_UPDATE_CURRENT, a later call reusing the same i replaces the
                // "Pray" extra on the existing intent.
                PendingIntent pendingIntent = PendingIntent.getService(context.getApplicationContext(), i,intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmMgr.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);

            }
            // Calendar rolls months and years over, so the loop can run past the end of a month.
            cal.add(Calendar.DAY_OF_MONTH,1);
            i++;

        }
    }

    /**
     * Cancels by rebuilding the same service intent for every request code in [from, to); codes
     * with no scheduled alarm are harmless to cancel.
     */
    public static void CancelAlarms(Context context,String Pray, int from ,int to) {

        AlarmManager manager = (AlarmManager) context.getApplicationContext().getSystemService(context.getApplicationContext().ALARM_SERVICE);

        int i = from;

        while (i < to){
            Intent intent = new Intent(context.getApplicationContext(), MyAlarmService.class);
            intent.putExtra("Pray", Pray);

            // The request code and the MyAlarmService component are what match the scheduled
            // PendingIntent; the "Pray" extra plays no part in the match.
            PendingIntent pendingIntent = PendingIntent.getService(context.getApplicationContext(), i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            manager.cancel(pendingIntent);
            i++;
        }
    }


    public static Double ZakaCash(Double goldPrice, Double cashPrice){
        Double z;
        // The threshold is goldPrice times 85, and cash must be strictly above it. Example:
        // goldPrice 60 gives 5100; cash 10000 gives 10000 * 0.025 = 250, while cash of exactly
        // 5100 gives 0.
        Double NisaabCash = goldPrice*85;
        if(cashPrice>NisaabCash){
            z = cashPrice*0.025;
        }else{
            z = 0.0;
        }

        return z;
    }

    public static Double ZakaSilver(Double SilverPrice, Double SilverWeight) {
        Double z;
        // Weight must be strictly above 594; dividing by 40 takes 2.5% of the total value.
        // Example: weight 600 at price 1 gives 15.
        if (SilverWeight > 594) {
            z = (SilverPrice * SilverWeight) / 40;
        } else {
            z = 0.0;
        }
        return z;
    }

    public static Double ZakaGold(Double GoldPrice, int KaratWeight, Double GoldWeight) {
        Double z;
        // Weights from 85 upward qualify, because the check is a strict less-than. Example: 100 at
        // price 60 gives 100 * 0.025 * 60 = 150. KaratWeight does not enter the result.
        if (GoldWeight < 85){
            z = 0.0;
        }else{
            z = ((GoldWeight*0.025)*GoldPrice);
        }
        return z;
    }

    public static Double ZakaCrops(Double cropWight, Double price, Boolean automtic) {
        // P is a fixed multiplier of 1, so the price is used as given.
        double w, z = 0;
        double P = 1;
        // Below 654 nothing is due. Otherwise the rate is 5% when automtic is true and 10% when
        // false. Example: 1000 at price 2 with automtic true gives 100. A null automtic throws on
        // unboxing.
        if (cropWight < 654) {
            z = 0.0;
        } else {

            if (automtic) {
                w = 0.05;
            } else {
                w = 0.1;
            }
            z = ((cropWight * w) * (price * P));
        }
        return z;
    }

    public static String ZakaSheeps(Context context, int sheeps)
    {
        String val="";
        // Any count of 39 or less, including zero or negatives, falls into the first band.
        if(sheeps<=39){
            val = context.getResources().getString(R.string.sheepszaka1);
        }else if(sheeps>39 && sheeps<=120){
            val = context.getResources().getString(R.string.sheepszaka2);
            val = val+"\n\n\n"+context.getResources().getString(R.string.ShahInfo);

        }
        else if(sheeps>120 && sheeps<=200){
            val = context.getResources().getString(R.string.sheepszaka3);
            val = val+"\n\n\n"+context.getResources().getString(R.string.ShahInfo);
        }
        else if(sheeps>200 && sheeps<=400){
            val = context.getResources().getString(R.string.sheepszaka4);
            val = val+"\n\n\n"+context.getResources().getString(R.string.ShahInfo);
        }
        else if(sheeps>400){
            val = context.getResources().getString(R.string.sheepszaka);
            // Integer division floors the count. Example: 450 gives 4 and 599 gives 5, so the
            // count goes up only at each full hundred.
            int j = sheeps/100;
            val = val+" "+j +" "+context.getResources().getString(R.string.Shah);
            val = val+"\n\n\n"+context.getResources().getString(R.string.ShahInfo);
        }


        return val;
    }

    public static String ZakaEbils(Context context, int camel)
    {
        int houikah =0;
        String val ="";
        int bintlabun = 0;
        // Counts of 4 or less, including zero or negatives, give the no-zakat text.
        if(camel<=4){
            val = context.getResources().getString(R.string.camelzaka1);

        }else if(camel>=5 && camel<=24){
            // For 5 to 24 camels the number of sheep comes from calcEbilsShah. Example: 12 camels
            // gives 2.
            int a= calcEbilsShah(camel);
            val = context.getResources().getString(R.string.camelzaka);
            val=val+" "+a + " "+context.getResources().getString(R.string.Shah);
            val = val+"\n\n\n"+context.getResources().getString(R.string.ShahInfo);
        }else if(camel>24 && camel<=35){
            val = context.getResources().getString(R.string.camelzaka);
            val=val+" "+context.getResources().getString(R.string.bintMakhad);
            val = val+"\n\n\n"+context.getResources().getString(R.string.bintMakhadInfo);
        }
        else if(camel>35 && camel<=45){
            val = context.getResources().getString(R.string.camelzaka);
            val=val +" "+context.getResources().getString(R.string.bintlabun);
            val = val+"\n\n\n"+context.getResources().getString(R.string.bintlabunInfo);
        }
        else if(camel>45 && camel<=60){
            val = context.getResources().getString(R.string.camelzaka);
            val=val +" "+context.getResources().getString(R.string.Hiqqah);
            val = val+"\n\n\n"+context.getResources().getString(R.string.HiqqahInfo);
        }
        else if(camel>60 && camel<=75){
            val = context.getResources().getString(R.string.camelzaka);
            val=val +" "+context.getResources().getString(R.string.jazah);
            val = val+"\n\n\n"+context.getResources().getString(R.string.jazahInfo);
        }
        else if(camel>75 && camel<200){
            // For 76 to 199 camels a single calcEbils lookup gives both counts. Example: 135 gives
            // "1:2", meaning 1 hiqqah and 2 bint labun.
            String tst = calcEbils(camel);
            houikah = Integer.valueOf(tst.split(":")[0]);
            bintlabun = Integer.valueOf(tst.split(":")[1]);
            val = context.getResources().getString(R.string.camelzaka)+" "+houikah+" "+ context.getResources().getString(R.string.Hiqqah)
                    +" "+context.getResources().getString(R.string.and)+" "+bintlabun+" "
                    +context.getResources().getString(R.string.bintlabun);
            val = val+"\n\n\n"+context.getResources().getString(R.string.HiqqahInfo)+"\n"+context.getResources().getString(R.string.bintlabunInfo);
        }
        else if(camel>=200){
            String tst;
            houikah =0;
            bintlabun =0;
            // Camels are taken in blocks of 200, and each full block is "4:0". A remainder of 75
            // or fewer adds nothing. Example: 450 gives 200 as "4:0", then 200 again as "4:0",
            // then 50 is dropped, for 8 hiqqah.
            while(camel>75) {
                if (camel > 199) {
                    // camel - (camel - 200) is always 200, so each full block hits the calcEbils
                    // branch for exactly 200.
                    tst = calcEbils(camel - (camel - 200));
                    houikah += Integer.valueOf(tst.split(":")[0]);
                    bintlabun += Integer.valueOf(tst.split(":")[1]);
                } else {
                    // Only a remainder between 76 and 199 reaches here, and it gets a single table
                    // lookup.
                    tst = calcEbils(camel);
                    houikah += Integer.valueOf(tst.split(":")[0]);
                    bintlabun += Integer.valueOf(tst.split(":")[1]);
                }

                camel -= 200;
            }
            val = context.getResources().getString(R.string.camelzaka)+" "+houikah+" "+ context.getResources().getString(R.string.Hiqqah)
                    +" "+context.getResources().getString(R.string.and)+" "+bintlabun+" "
                    +context.getResources().getString(R.string.bintlabun);
            val = val+"\n\n\n"+context.getResources().getString(R.string.HiqqahInfo)+"\n"+context.getResources().getString(R.string.bintlabunInfo);
        }

        return val;
    }

    // Returns "hiqqah:bintLabun" counts for the given number of camels
    public static String calcEbils(int Ebls){
        // These defaults survive only where a branch leaves them unchanged: hk=2 for 91 to 120
        // camels, and bl=1 for the final else.
        int bl =1;
        int hk =2;

        if(Ebls>75 && Ebls<91){
            bl =2;
            hk=0;
        }else if(Ebls>90 && Ebls<121){
            bl =0;
        }else if(Ebls>120 && Ebls<130){
            hk = 0;
            bl=3;
        }else if(Ebls>129 && Ebls<140){
            hk = 1;
            bl =2;
        }else if(Ebls>139 && Ebls<150){
            hk = 2;
            bl =1;
        }else if(Ebls>149 && Ebls<160){
            hk = 3;
            bl =0;
        }else if(Ebls>159 && Ebls<170){
            hk = 0;
            bl =4;
        }else if(Ebls>169 && Ebls<180){
            hk = 1;
            bl =3;
        }else if(Ebls>179 && Ebls<190){
            hk = 2;
            bl =2;
        }else if(Ebls==200){
            hk = 4;
            bl =0;
        }else{
            hk = 3;
        }

        String result = hk+":"+bl;
        return result;
    }
    public static int calcEbilsShah(int Ebls){

        // Returns 1 for 5 to 9, 2 for 10 to 14 and 3 for 15 to 19; anything else, including 20 to
        // 24, keeps 4.
        int bl =4;
        if(Ebls>4 && Ebls<10){
            bl =1;
        }else if(Ebls>9 && Ebls<15){
            bl=2;
        }else if (Ebls>14 && Ebls<20){
            bl=3;
        }

        return bl;

    }

    public static String ZakaCows(Context context, int cows) {
        String val = "";
        int tab3 = 0;
        int mosenh = 0;

        // Fewer than 30 cows, including zero or negatives, give the no-zakat text.
        if (cows < 30) {
            val = context.getResources().getString(R.string.cowszaka1);

        } else if (cows >= 30 && cows < 120) {


            // For 30 to 119 cows a single calcCows lookup gives "tabee:mosenah". Example: 75 gives
            // "1:1".
            String tst = calcCows(cows);

            val = context.getResources().getString(R.string.cowszaka) + " " + tst.split(":")[0] + " " + context.getResources().getString(R.string.tabee)
                    + " " + context.getResources().getString(R.string.and)
                    + " " + tst.split(":")[1] + " "+  context.getResources().getString(R.string.mosenah);

            val = val+"\n\n\n"+context.getResources().getString(R.string.tabeaInfo)+"\n"+context.getResources().getString(R.string.mosenaInfo);


        } else if (cows >= 120) {

            String tst;
            tab3 =0;
            mosenh =0;
            // Cows are taken in blocks of 120, and each full block is "0:3". A remainder under 30
            // adds nothing. Example: 150 gives 120 as "0:3", then 30 as "1:0", for 1 tabee and 3
            // mosenah.
            while(cows>=30) {
                if (cows >= 120) {
                    // cows - (cows - 120) is always 120, so each full block hits the calcCows
                    // branch for exactly 120. Example: 240 gives "0:3" twice, for 6 mosenah.
                    tst = calcCows(cows - (cows - 120));
                    tab3 += Integer.parseInt(tst.split(":")[0]);
                    mosenh +=Integer.parseInt(tst.split(":")[1]);
                } else {
                    // Only a remainder from 30 to 119 reaches here, and it is looked up once.
                    tst = calcCows(cows);
                    tab3 += Integer.parseInt(tst.split(":")[0]);
                    mosenh +=Integer.parseInt(tst.split(":")[1]);
                }

                cows -= 120;
            }

            val = context.getResources().getString(R.string.cowszaka) + " " + tab3 + " " + context.getResources().getString(R.string.tabee)
                    + " " + context.getResources().getString(R.string.and)
                    + " " + mosenh + " " + context.getResources().getString(R.string.mosenah);
            val = val+"\n\n\n"+context.getResources().getString(R.string.tabeaInfo)+"\n"+context.getResources().getString(R.string.mosenaInfo);
        }
        return val;
    }

    // Returns "tabee:mosenah" counts for the given number of cows
    public static String calcCows(int cowsNO) {
        // The bands run as follows: 30 to 39 gives 1:0, 40 to 59 gives 0:1, 60 to 69 gives 2:0, 70
        // to 79 gives 1:1, 80 to 89 gives 0:2, 90 to 99 gives 3:0, 100 to 109 gives 2:1, 110 to
        // 119 gives 1:2 and exactly 120 gives 0:3. Any other value ends as 0:0.
        int tabiaa =0,msnh =1;

        if (cowsNO > 29 && cowsNO < 40) {
            tabiaa = 1;
            msnh = 0;
        }else if (cowsNO > 39 && cowsNO < 60){
            tabiaa = 0;
            msnh = 1;
        }else if (cowsNO > 59 && cowsNO < 70){
            tabiaa = 2;
            msnh = 0;
        }else if (cowsNO > 69 && cowsNO < 80){
            tabiaa = 1;
            msnh = 1;
        }else if (cowsNO > 79 && cowsNO < 90){
            tabiaa = 0;
            msnh = 2;
        }else if (cowsNO > 89 && cowsNO < 100){
            tabiaa = 3;
            msnh = 0;
        }else if (cowsNO > 99 && cowsNO < 110){
            tabiaa = 2;
            msnh = 1;
        }else if (cowsNO > 109 && cowsNO < 120){
            tabiaa = 1;
            msnh = 2;
        }else if (cowsNO == 120){
            // tabiaa keeps its initial 0, so exactly 120 yields "0:3".
            msnh = 3;
        }else{
            // Counts below 30 or above 120 give "0:0", so calling with an out-of-range value adds
            // nothing to a sum.
            msnh = 0;
        }

        String result = tabiaa+":"+msnh;
        return result;

    }
}
