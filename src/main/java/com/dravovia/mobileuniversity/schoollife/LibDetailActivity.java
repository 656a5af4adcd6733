/*
 * Shows the rooms of one library building as a list, with the building name taken from the "lib"
 * intent extra. onCreate wires the views and adapter and starts a NewLibraryTask for that name.
 * onPostExecute takes the first Place in the returned list and copies its rooms into aLibSeats,
 * the list the LibSeatAdapter shares. When no rooms are loaded, the list shows the nodata view as
 * its empty view.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.schoollife.adapter.LibSeatAdapter;
import com.dravovia.mobileuniversity.schoollife.model.Place;
import com.dravovia.mobileuniversity.schoollife.model.Room;
import com.dravovia.mobileuniversity.schoollife.task.NewLibraryTask;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class LibDetailActivity extends BaseActivity{

	private ImageView buttonback;
	private TextView tvtitle;
	private ListView libdetaillistview;
	private ProgressTools pt;
	private LibSeatAdapter mLibadapter;
	private String namebuild;
    /**
     * Task id set on the request, so onPostExecute handles only replies from this task.
     */
    private final static int WITHNAME_INFORMATION = 105;
	private LinearLayout layoutRoot;
	private RelativeLayout layoutTitle;
	/**
	 * Shared with the adapter, so it is cleared and refilled in place.
	 */
	private ArrayList<Room> aLibSeats = new ArrayList<Room>();
	private Place place;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lib_detail);
		layoutRoot = (LinearLayout) findViewById(R.id.layoutRoot);
		layoutTitle = (RelativeLayout) findViewById(R.id.layoutTitle);
		libdetaillistview = (ListView) findViewById(R.id.liblistview1);
		buttonback = (ImageView) findViewById(R.id.buttonBack);
		tvtitle = (TextView) findViewById(R.id.textViewTitle);
		buttonback.setOnClickListener(this);
		namebuild = getIntent().getStringExtra("lib");
		tvtitle.setText(namebuild);
		mLibadapter = new LibSeatAdapter(LibDetailActivity.this, aLibSeats);
		libdetaillistview.setAdapter(mLibadapter);
		addLibSeat();

	}
	
	
	@Override
	protected void onResume(){
		super.onResume();
		
		// Only two exact building names send an analytics event, each with its own event id; any
		// other name sends none.
		if(namebuild.equals("钱学森图书馆")){
			MobclickAgent.onEvent(LibDetailActivity.this, "KXJS6");
		}else if(namebuild.equals("西校区图书馆")){
			MobclickAgent.onEvent(LibDetailActivity.this, "KXJS7");
		}
	}

	private void addLibSeat(){
		// The progress helper is created before the task starts, because onPreExecute uses it.
		pt = new ProgressTools(LibDetailActivity.this, getBaseResources());
        NewLibraryTask lt = new NewLibraryTask(this);
        lt.setId(WITHNAME_INFORMATION);
        addTask(lt);
        lt.execute(namebuild);
	}
	
	@Override
	public void onClick(View v){
		super.onClick(v);
		// super.onClick runs first; after that, only the back button closes the screen.
		if(v.getId() == R.id.buttonBack){
			finish();
		}
	}
	
	@Override
	public void loadSkin(Resources res) {
		
	}

	@Override
    public void onPreExecute(Task<?, ?> task) {
        super.onPreExecute(task);
          pt.showProgressBar();
    }

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		if (result == null) {
			pt.hideProgressBar();
			if(aLibSeats.size() <= 0){
				libdetaillistview.setEmptyView(findViewById(R.id.nodata));
			}
			return;
		}
		try {
			// A reply without a list returns early, and the finally block still hides the progress
			// bar and sets the empty view.
			if (result[0] == null)
				return;
			if (task.getId() == WITHNAME_INFORMATION) {
				aLibSeats.clear();
				// Only the first Place is used; e.g. a reply holding two places shows the rooms of
				// the first. An empty reply still clears the list and notifies the adapter, so old
				// rooms disappear.
				if(((ArrayList<?>) result[0]).size() > 0){
					place = new Place();
					place = (Place) ((ArrayList<?>) result[0]).get(0);
					aLibSeats.addAll(place.getRooms());
				}
				mLibadapter.notifyDataSetChanged();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			pt.hideProgressBar();
			// Once set as the empty view, the nodata view is shown by the list itself whenever the
			// adapter has no rows.
			if(aLibSeats.size() <= 0){
				libdetaillistview.setEmptyView(findViewById(R.id.nodata));
			}
		}
		
	}

}
