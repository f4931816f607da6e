/*
 * Plain holder of venue data in public mutable fields, with no logic of its own.
 */
package com.jaltevik.alsalam.english;

import android.location.Location;

public class FsqVenue {
    public String id;
    public String name;
    public String address;
    public int herenow;
    public int distance;
    public int direction;
    public String type;
    public Location location;
}
