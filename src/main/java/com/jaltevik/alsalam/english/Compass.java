/*
 * Keeps the latest accelerometer and magnetometer vectors and, once both are present, turns every
 * new reading into a rotation matrix and then an azimuth for the listener. start registers this
 * object for whichever sensors exist and stop unregisters it; the started flag makes repeated
 * calls to either do nothing.
 */
package com.jaltevik.alsalam.english;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Device heading from the accelerometer and the magnetometer. While started, each new reading
 * is reported to the listener as the azimuth in degrees, 0 to 360 clockwise from magnetic north.
 * A missing sensor means no readings.
 */
public class Compass implements SensorEventListener {

	public interface CompassListener {
		void onNewAzimuth(float azimuth);
	}

	private final SensorManager sensorManager;
	private final Sensor accelerometer;
	private final Sensor magnetometer;

	/**
	 * Last vector of each sensor; every event carries only one sensor's values, so the other
	 * vector is reused from here.
	 */
	private final float[] gravity = new float[3];
	private final float[] geomagnetic = new float[3];
	private boolean hasGravity = false;
	private boolean hasGeomagnetic = false;
	private boolean started = false;

	private CompassListener listener;

	public Compass(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		} else {
			accelerometer = null;
			magnetometer = null;
		}
	}

	public void setListener(CompassListener l) {
		listener = l;
	}

	public void start() {
		// Without a SensorManager, started stays false, so a later stop returns before touching
		// the null manager.
		if (started || sensorManager == null) {
			return;
		}
		if (accelerometer != null) {
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
		}
		if (magnetometer != null) {
			sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
		}
		started = true;
	}

	public void stop() {
		if (!started) {
			return;
		}
		// One call removes both sensor registrations. The has-flags are not cleared, so after a
		// restart the first reading of either sensor already combines with the other's older
		// vector.
		sensorManager.unregisterListener(this);
		started = false;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			System.arraycopy(event.values, 0, gravity, 0, 3);
			hasGravity = true;
		} else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			System.arraycopy(event.values, 0, geomagnetic, 0, 3);
			hasGeomagnetic = true;
		}
		if (!hasGravity || !hasGeomagnetic) {
			return;
		}
		float[] rotation = new float[9];
		// getRotationMatrix returns false when it cannot build a matrix, for example in free fall;
		// that reading then gives no heading.
		if (SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
			float[] orientation = new float[3];
			SensorManager.getOrientation(rotation, orientation);
			float azimuth = (float) Math.toDegrees(orientation[0]);
			// Maps the -180 to 180 degrees from getOrientation into 0 to 360: -90 becomes 270, and
			// 45 becomes 405 % 360 = 45.
			azimuth = (azimuth + 360) % 360;
			if (listener != null) {
				listener.onNewAzimuth(azimuth);
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
