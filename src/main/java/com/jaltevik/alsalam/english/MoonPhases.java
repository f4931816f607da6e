/*
 * Abstract contract: a subclass maps a Julian day number to a moon phase value.
 */
package com.jaltevik.alsalam.english;

abstract public class MoonPhases {

	abstract public double calculatePhase(double julianDay);
}
