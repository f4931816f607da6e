/*
 * Holds one interstitial ad entry: 1/0 Number flags for isAdmob and isBackup, an id, a load state
 * and a position. Both initializers start in ADLoading and return this for chaining, and a backup
 * always gets position 0.
 */
package com.jaltevik.alsalam.english;

public class AdData {
    Object interstitial;
    Number isAdmob;

    Object Value;

    Number isBackup;
    InterstitialState adState;
    Number adPostion;

    String adID;
    String AppID;

    public AdData(Object Value)
    {
        this.Value = Value;
    }


    public AdData initBackupAdData(boolean isAdmob , String adID )
    {
        this.isAdmob = isAdmob ? 1 : 0;
        this.isBackup = 1;
        this.adID = adID;
        this.adState = InterstitialState.ADLoading;
        this.adPostion = 0;
        return this;
    }

    public AdData initPositionAdData(String adPostionString,boolean isAdmob, String adID)
    {
        this.isAdmob = isAdmob ? 1 : 0;
        this.isBackup = 0;
        this.adID = adID;
        this.adState = InterstitialState.ADLoading;
        // The position is parsed from text, so "3" gives 3 and non-numeric text throws
        // NumberFormatException.
        adPostion = Integer.valueOf( adPostionString);
        return this;
    }

    public AdData()
    {
    }

}
