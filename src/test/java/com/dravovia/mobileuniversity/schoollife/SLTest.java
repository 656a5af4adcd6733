package com.dravovia.mobileuniversity.schoollife;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.AppTest;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** School-life tests: hosts and what the user sees. */
public abstract class SLTest extends AppTest {

	static final String MO = "mo.campus.example/UniversityWS/rest/schoolLife/";
	static final String API = "api.campus.example/UniversityWS/rest/schoolLife/";

	/** Opens a column the way the home grid does. */
	static SLFragmentActivity column(String code) {
		Intent i = new Intent().putExtra("ENTRY", code);
		return Robolectric.buildActivity(SLFragmentActivity.class, i).setup().get();
	}

	/** Texts of the shown text views under v. */
	static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		collect(v, out);
		return out;
	}

	static List<String> texts(Activity a) {
		frame();
		return texts(a.getWindow().getDecorView());
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** The view under root showing text t. */
	static View find(View root, String t) {
		if (root instanceof TextView && t.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), t);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** Taps the list row or clickable view showing text t. */
	static void tap(Activity a, String t) {
		frame();
		View v = find(a.getWindow().getDecorView(), t);
		while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		tap(v);
	}

	/** The intent as another activity gets it on a device: extras go through a Parcel. */
	static Intent parcel(Intent i) {
		Parcel p = Parcel.obtain();
		i.writeToParcel(p, 0);
		p.setDataPosition(0);
		Intent out = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		return out;
	}

}
