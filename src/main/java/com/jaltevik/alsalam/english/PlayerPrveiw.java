/*
 * Adds nothing of its own: onCreateView defers to Fragment's default, which returns null, so the
 * fragment shows no view.
 */
package com.jaltevik.alsalam.english;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PlayerPrveiw extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return super.onCreateView(inflater, container, savedInstanceState);
	}

}
