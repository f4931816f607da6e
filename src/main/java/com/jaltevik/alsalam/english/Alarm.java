/*
 * Shows today's five prayer times, each with an on/off alarm toggle, plus a picker for the alarm
 * sound. onCreate inflates the layout and calls initContent, which binds the views, adds a banner
 * fragment, fills the times from PrayAlarmTimes.getPrays and paints every toggle from the flags
 * CommonUtility keeps. Each toggle click re-reads its flag and flips it, updates the label and
 * image, and cancels that prayer's alarms; when turning on, it then schedules them again through
 * CommonUtility.AlarmService. The sound picker previews each choice with a MediaPlayer and saves
 * the index only on Select. Leaving by Up or Back writes a "shown" preference and opens
 * MainActivity.
 */
package com.jaltevik.alsalam.english;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class Alarm extends Activity implements View.OnClickListener {


    /**
     * Text views for the five displayed times and for the name of the chosen alarm sound, filled
     * once in initContent.
     */
    private TextView fjrText,duhurText,asrText,magrebText,ishaText,alarmSoundText;
    /**
     * Labels that read On or Off beside each alarm button; every click handler rewrites its label
     * together with the button image so both match the stored flag.
     */
    TextView fajr_switch,duhur_switch,asr_switch, magreb_switch,isha_switch;
    private ImageButton fjrAlarm,duhurAlarm,asrAlarm,magrebAlarm,ishaAlarm;
    /**
     * Times returned by PrayAlarmTimes.getPrays for the current date; only entries 0, 2, 3, 5 and
     * 6 are shown.
     */
    ArrayList<String> prayerTimes;

    PrayAlarmTimes prayAlarmTimes = new PrayAlarmTimes();
    AlarmManager alarmMgr ;

    Dialog dialog ;
    String mReutrn;

    /**
     * initContent has to run after setContentView, because every findViewById inside it looks up
     * views in the layout inflated here and would return null before that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        initContent();


    }

    @SuppressLint("NewApi")
    private void initContent() {
        fajr_switch = (TextView) findViewById(R.id.fjr_switch);
        duhur_switch = (TextView) findViewById(R.id.duhur_switch);
        asr_switch = (TextView) findViewById(R.id.asr_switch);
        magreb_switch = (TextView) findViewById(R.id.magreb_switch);
        isha_switch = (TextView) findViewById(R.id.isha_switch);

        //intialize the ads
        alarmMgr= (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // The banner goes into the adView container through a fragment transaction; commit
        // schedules it, so the fragment is attached after this method returns rather than at once.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(R.id.adView, new BannerFragment());
        ft.commit();
        // -----------ends----------

        // Text views
        fjrText = (TextView) findViewById(R.id.fjr_text);
        duhurText = (TextView) findViewById(R.id.duhur_text);
        asrText = (TextView) findViewById(R.id.asr_text);
        magrebText = (TextView) findViewById(R.id.magreb_text);
        ishaText = (TextView) findViewById(R.id.isha_text);
        alarmSoundText = (TextView) findViewById(R.id.alarm_sound_text);
        // Image buttons
        fjrAlarm = (ImageButton) findViewById(R.id.fjr_alarm);
        duhurAlarm = (ImageButton) findViewById(R.id.duhur_alarm);
        asrAlarm = (ImageButton) findViewById(R.id.asr_alarm);
        magrebAlarm = (ImageButton) findViewById(R.id.magreb_alarm);
        ishaAlarm = (ImageButton) findViewById(R.id.isha_alarm);

        //----------get prayer times and display it
        prayerTimes = PrayAlarmTimes.getPrays(Calendar.getInstance().getTime(),Alarm.this);
        // Index per prayer: Fajr 0, Duhur 2, Asr 3, Magreb 5, Isha 6; each toggle passes the same
        // index as the second argument to AlarmService, for example Asr schedules with 3.
        fjrText.setText(prayerTimes.get(0));
        duhurText.setText(prayerTimes.get(2));
        asrText.setText(prayerTimes.get(3));
        magrebText.setText(prayerTimes.get(5));
        ishaText.setText(prayerTimes.get(6));

        // Set previous value of selected name of notification
        alarmSoundText.setText(getResources().getStringArray(R.array.prayAlarmNotifications)[CommonUtility.getAlarmName(Alarm.this)]);
        // set images of Alarms button
        if (CommonUtility.isfajirAlarm(Alarm.this)) {
            fjrAlarm.setImageResource(R.drawable.alarm_on);
            fajr_switch.setText(getResources().getString(R.string.On));
            // When on, FjrOn is also written as true to the separate FjrAlarmOn preferences;
            // nothing in this file writes it false, so the off branch leaves an earlier true in
            // place. The other four prayers do the same with their own file and key.
            getSharedPreferences("FjrAlarmOn", Context.MODE_PRIVATE).edit().putBoolean("FjrOn",true).commit();
        } else {
            fjrAlarm.setImageResource(R.drawable.alarm_off);
            fajr_switch.setText(getResources().getString(R.string.Off));
        }
        if (CommonUtility.isDuhurAlarm(Alarm.this)) {
            duhurAlarm.setImageResource(R.drawable.alarm_on);
            duhur_switch.setText(getResources().getString(R.string.On));
            getSharedPreferences("DuhurAlarmOn", Context.MODE_PRIVATE).edit().putBoolean("DuhurOn",true).commit();
        } else {
            duhur_switch.setText(getResources().getString(R.string.Off));
            duhurAlarm.setImageResource(R.drawable.alarm_off);
        }

        if (CommonUtility.isAsrAlarm(Alarm.this)) {
            asr_switch.setText(getResources().getString(R.string.On));
            asrAlarm.setImageResource(R.drawable.alarm_on);
            getSharedPreferences("AserAlarmOn", Context.MODE_PRIVATE).edit().putBoolean("AserOn",true).commit();
        } else {
            asr_switch.setText(getResources().getString(R.string.Off));
            asrAlarm.setImageResource(R.drawable.alarm_off);
        }

        if (CommonUtility.isMagrebAlarm(Alarm.this)) {
            magreb_switch.setText(getResources().getString(R.string.On));
            magrebAlarm.setImageResource(R.drawable.alarm_on);
            getSharedPreferences("MagrebAlarmOn", Context.MODE_PRIVATE).edit().putBoolean("MagrebOn",true).commit();
        } else {
            magreb_switch.setText(getResources().getString(R.string.Off));
            magrebAlarm.setImageResource(R.drawable.alarm_off);
        }

        if (CommonUtility.isIshaAlarm(Alarm.this)) {
            isha_switch.setText(getResources().getString(R.string.On));
            ishaAlarm.setImageResource(R.drawable.alarm_on);
            getSharedPreferences("IshaAlarmOn", Context.MODE_PRIVATE).edit().putBoolean("IshaOn",true).commit();
        } else {
            isha_switch.setText(getResources().getString(R.string.Off));
            ishaAlarm.setImageResource(R.drawable.alarm_off);
        }


        // Fajr toggle; the four handlers below follow the same steps with their own tag, times
        // index and number pair.
        fjrAlarm.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // The flag is read again here instead of trusting the image, so the toggle always
                // flips from the saved state.
                Boolean OnOffState = CommonUtility.isfajirAlarm(Alarm.this);
                if (OnOffState) {
                    fajr_switch.setText(getResources().getString(R.string.Off));
                    ((ImageButton) v).setImageResource(R.drawable.alarm_off);
                    CommonUtility.setFajirAlarm(Alarm.this,!OnOffState);

                    // Turning off only cancels; the tag "Fjr" and the pair 1, 30 are exactly the
                    // arguments AlarmService gets in the on branch.
                    CommonUtility.CancelAlarms(getApplicationContext(), "Fjr", 1, 30);
                } else {
                    fajr_switch.setText(getResources().getString(R.string.On));
                    ((ImageButton) v).setImageResource(R.drawable.alarm_on);
                    CommonUtility.setFajirAlarm(Alarm.this,!OnOffState);

                    // Enabling also cancels first and then schedules, so the on path always runs
                    // CancelAlarms before AlarmService with identical arguments.
                    CommonUtility.CancelAlarms(getApplicationContext(), "Fjr", 1, 30);

                    // AlarmService can throw java.text.ParseException; if either exception is
                    // thrown only the stack trace is printed, and the label, image and stored flag
                    // already set above stay on.
                    try {
                        CommonUtility.AlarmService(getApplicationContext(),0,"Fjr", 1, 30);

                    } catch (android.net.ParseException e) {
                        e.printStackTrace();
                    } catch (java.text.ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Duhur toggle: tag "duhur", number pair 30, 60 and index 2 in the prayer times list.
        duhurAlarm.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                Boolean OnOffState = CommonUtility.isDuhurAlarm(Alarm.this);
                if(OnOffState)
                {
                    duhur_switch.setText(getResources().getString(R.string.Off));
                    ((ImageButton)v).setImageResource(R.drawable.alarm_off);
                    CommonUtility.setDuhurAlarm(Alarm.this,!OnOffState);
                    CommonUtility.CancelAlarms(getApplicationContext(),"duhur",30,60);

                }
                else
                {
                    duhur_switch.setText(getResources().getString(R.string.On));
                    ((ImageButton)v).setImageResource(R.drawable.alarm_on);
                    CommonUtility.setDuhurAlarm(Alarm.this,!OnOffState);
                    try {
                        CommonUtility.CancelAlarms(getApplicationContext(),"duhur",30,60);
                        // Index 2 is the same entry shown by prayerTimes.get(2) for Duhur.
                        CommonUtility.AlarmService(getApplicationContext(),2,"duhur",30,60);
                    } catch (android.net.ParseException e) {
                        e.printStackTrace();
                    } catch (java.text.ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Asr toggle: tag "asr", number pair 60, 90 and times index 3.
        asrAlarm.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                Boolean OnOffState = CommonUtility.isAsrAlarm(Alarm.this);
                if(OnOffState)
                {
                    asr_switch.setText(getResources().getString(R.string.Off));
                    ((ImageButton)v).setImageResource(R.drawable.alarm_off);
                    CommonUtility.setAsrAlarm(Alarm.this,!OnOffState);
                    CommonUtility.CancelAlarms(getApplicationContext(),"asr",60,90);

                }
                else
                {
                    asr_switch.setText(getResources().getString(R.string.On));
                    ((ImageButton)v).setImageResource(R.drawable.alarm_on);
                    CommonUtility.setAsrAlarm(Alarm.this,!OnOffState);
                try {
                    CommonUtility.CancelAlarms(getApplicationContext(),"asr",60,90);
                    CommonUtility.AlarmService(getApplicationContext(),3,"asr",60,90);
                } catch (android.net.ParseException e) {
                    e.printStackTrace();
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
                }
            }
        });

        // Magreb toggle: tag "magreb", number pair 90, 120 and times index 5.
        magrebAlarm.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                Boolean OnOffState = CommonUtility.isMagrebAlarm(Alarm.this);
                if(OnOffState)
                {
                    magreb_switch.setText(getResources().getString(R.string.Off));
                    ((ImageButton)v).setImageResource(R.drawable.alarm_off);
                    CommonUtility.setMagrebAlarm(Alarm.this,!OnOffState);
                    CommonUtility.CancelAlarms(getApplicationContext(), "magreb", 90, 120);

                }
                else
                {
                    magreb_switch.setText(getResources().getString(R.string.On));
                    ((ImageButton)v).setImageResource(R.drawable.alarm_on);
                    CommonUtility.setMagrebAlarm(Alarm.this,!OnOffState);
                    try {
                        CommonUtility.CancelAlarms(getApplicationContext(), "magreb", 90, 120);
                        CommonUtility.AlarmService(getApplicationContext(),5,"magreb",90,120);
                    } catch (android.net.ParseException e) {
                        e.printStackTrace();
                    } catch (java.text.ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Isha toggle: tag "isha", number pair 120, 150 and times index 6; each prayer's pair
        // starts where the previous one ends, from 1, 30 for Fajr up to this one.
        ishaAlarm.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                Boolean OnOffState = CommonUtility.isIshaAlarm(Alarm.this);
                if(OnOffState)
                {
                    isha_switch.setText(getResources().getString(R.string.Off));
                    ((ImageButton)v).setImageResource(R.drawable.alarm_off);
                    CommonUtility.setIshaAlarm(Alarm.this,!OnOffState);
                    CommonUtility.CancelAlarms(getApplicationContext(), "isha", 120, 150);

                }
                else
                {
                    isha_switch.setText(getResources().getString(R.string.On));
                    ((ImageButton)v).setImageResource(R.drawable.alarm_on);
                    CommonUtility.setIshaAlarm(Alarm.this,!OnOffState);
                    try {
                        CommonUtility.CancelAlarms(getApplicationContext(), "isha", 120, 150);
                        CommonUtility.AlarmService(getApplicationContext(),6,"isha",120,150);
                    } catch (android.net.ParseException e) {
                        e.printStackTrace();
                    } catch (java.text.ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Sound picker. Position, dialog and player are fields of this one listener object, so
        // they persist across the dialog's callbacks and across later opens of the picker.
        alarmSoundText.setOnClickListener(new View.OnClickListener() {
            // The highlighted choice; it is reloaded from storage each time the picker opens, so a
            // choice left unsaved by Cancel is dropped.
            int Position;
            Dialog dialog;
            // At most one preview player is held; every callback that ends or changes the preview
            // stops it, releases it and sets it to null.
            MediaPlayer player;

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {

                Position = CommonUtility.getAlarmName(Alarm.this);

                // This Dialog is a placeholder: the field is reassigned to builder.create() before
                // show, and the Select and Cancel handlers dismiss whatever it holds when they
                // run, which is the created alert.
                dialog = new Dialog(Alarm.this);
                AlertDialog.Builder builder = new AlertDialog.Builder(Alarm.this);
                // The stored index is passed as the checked item so the list opens with the saved
                // sound highlighted.
                builder.setSingleChoiceItems(getResources().getStringArray(R.array.prayAlarmNotifications),Position,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int index) {
                                // The previous preview is stopped and released before a new one is
                                // created, so tapping several entries never plays two clips at
                                // once.
                                if(player != null)
                                {
                                    if (player.isPlaying())
                                        player.stop();
                                    player.release();
                                    player = null;
                                }
                                // Indexes 0 to 3 map to the four named clips, 4 to 19 to
                                // notification1 through notification16, and any other index to
                                // notification17; for example index 6 plays notification3.
                                if (index == 0)
                                    player = MediaPlayer.create(Alarm.this, R.raw.alaqsa);
                                else if (index == 1)
                                    player = MediaPlayer.create(Alarm.this, R.raw.egypt);
                                else if (index == 2)
                                    player = MediaPlayer.create(Alarm.this, R.raw.madina);
                                else if (index == 3)
                                    player = MediaPlayer.create(Alarm.this, R.raw.makkah);
                                else if (index == 4)
                                    player = MediaPlayer.create(Alarm.this, R.raw.notification1);
                                else if (index == 5)
                                    player = MediaPlayer.create(Alarm.this, R.raw.notification2);
                                else if (index == 6)
                                    player = MediaPlayer.create(Alarm.this, R.raw.notification3);
                                else if (index == 7)
                                    player = MediaPlayer.create(Alarm.this, R.raw.notification4);
                                else if (index == 8)
                                    player = MediaPlayer.create(Alarm.this, R.raw.notification5);
                                else if (index == 9)
                                    player = MediaPlayer.create(Alarm.this, R.raw.notification6);
                                else if (index == 10)
                                    player = MediaPlayer.create(Alarm.this, R.raw.notification7);
                                else if (index == 11)
                                    player = MediaPlayer.create(Alarm.this, R.raw.notification8);
                                else if (index == 12)
                                    player = MediaPlayer.create(Alarm.this, R.raw.notification9);
                                else if (index == 13)
                                    player = MediaPlayer.create(Alarm.this, R.raw.notification10);
                                else if (index == 14)
                                    player = MediaPlayer.create(Alarm.this, R.raw.notification11);
                                else if (index == 15)
                                    player = MediaPlayer.create(Alarm.this, R.raw.notification12);
                                else if (index == 16)
                                    player = MediaPlayer.create(Alarm.this, R.raw.notification13);
                                else if (index == 17)
                                    player = MediaPlayer.create(Alarm.this, R.raw.notification14);
                                else if (index == 18)
                                    player = MediaPlayer.create(Alarm.this, R.raw.notification15);
                                else if (index == 19)
                                    player = MediaPlayer.create(Alarm.this, R.raw.notification16);
                                else
                                    player = MediaPlayer.create(Alarm.this, R.raw.notification17);


                                player.start();
                                // Tapping an entry only records it in Position; nothing is saved
                                // until Select.
                                Position = index;

                            }
                        });
                // Select stops the preview, stores Position through setAlarmName and shows its
                // name; with no tap, Position is still the stored index, so the same value is
                // written back.
                builder.setPositiveButton("Select", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int whichButton) {
                        if (player != null) {
                            if (player.isPlaying())
                                player.stop();
                            player.release();
                            player = null;
                        }

                        CommonUtility.setAlarmName(Alarm.this, Position);
                        alarmSoundText.setText(getResources().getStringArray(R.array.prayAlarmNotifications)[Position]);
                        dialog.dismiss();

                    }
                });
                // Cancel only stops the preview; the saved index and the label stay as they were.
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int whichButton) {
                        if (player != null) {
                            if (player.isPlaying())
                                player.stop();
                            player.release();
                            player = null;
                        }

                        dialog.dismiss();
                    }

                });
                // Back or a touch outside cancels the picker without either button.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Same cleanup as Cancel, so leaving the picker this way never leaves a
                    // preview playing and saves nothing.
                    public void onCancel(DialogInterface dialogInterface) {
                        if (player != null) {
                            if (player.isPlaying())
                                player.stop();
                            player.release();
                            player = null;
                        }
                    }
                });
                // This created alert is what gets shown, and it is the one the button handlers
                // later dismiss through the dialog field.
                dialog = builder.create();
                dialog.show();
            }
        });
    }

    /**
     * Handles the action bar Up item; every other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // The shown flag in the showadmob preferences is set to true before returning to
                // MainActivity; onBackPressed writes the same flag.
                getSharedPreferences("showadmob", Context.MODE_PRIVATE).edit().putBoolean("shown",true).commit();
                Intent intent = new Intent(this,MainActivity.class);
                // CLEAR_TOP removes any activities above an existing MainActivity in this task
                // before it is shown.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed already finishes this activity; MainActivity is then started without
        // CLEAR_TOP, unlike the Up path.
        super.onBackPressed();
        getSharedPreferences("showadmob", Context.MODE_PRIVATE).edit().putBoolean("shown",true).commit();
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();

    }
    /**
     * Required by implements View.OnClickListener; the buttons above register their own anonymous
     * listeners instead of this one.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        }
    }
}
