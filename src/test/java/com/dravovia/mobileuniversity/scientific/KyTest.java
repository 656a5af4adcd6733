package com.dravovia.mobileuniversity.scientific;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.AppTest;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Scientific research tests: hosts and screens. */
public abstract class KyTest extends AppTest {

	static final String A = "mo.campus.example/UniversityWS/rest/mobileReseach/";
	static final String B = "i.campus.example/NewUniversityWS/rest/mobileResearch/";

	/** The view of the pager's fragment i (fragments are made as the pager needs them). */
	static View page(FragmentActivity a, int i) throws Exception {
		waitFor(() -> a.getSupportFragmentManager().getFragments().size() > i);
		return a.getSupportFragmentManager().getFragments().get(i).getView();
	}

	/** Tab i of the screen's TabPageIndicator. */
	static TextView tab(FragmentActivity a, int i) {
		return (TextView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(i);
	}

	/** The ListView inside the PullToRefreshListView with this id. */
	static ListView rows(View root, int id) {
		return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
	}

	/** The text of row i (0 = the header) of a laid-out list. */
	static String text(ListView lv, int i, int id) {
		shadowOf(lv).populateItems();
		return ((TextView) lv.getChildAt(i).findViewById(id)).getText().toString();
	}

	/** Taps the positive button of a common CustomDialog. */
	static void clickOk(Dialog d) {
		ViewGroup layout = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
		tap(((ViewGroup) layout.getChildAt(2)).getChildAt(1));
	}

	/** Starts a KY screen as the grid and the left menu do: with the Sliding-List. */
	static <T extends Activity> T start(Class<T> c) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		i.putStringArrayListExtra("Sliding-List", new ArrayList<>(Arrays.asList("KY1", "KY2", "KY3", "KY4", "KY5", "KY6")));
		return Robolectric.buildActivity(c, i).setup().get();
	}
}
