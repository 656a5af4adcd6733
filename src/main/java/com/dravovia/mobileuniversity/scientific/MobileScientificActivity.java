/*
 * Loads the user's subscribed research functions through ScientificTask and shows them as a grid
 * of entries. requstDatas starts the task, and onPostExecute stores the returned items.
 * prepareDataforSlidMenu then arranges them into display order in data, and init binds data to the
 * grid and collects their codes into menusCode. Tapping a grid cell with a code from KY1 to KY6
 * opens the matching screen and passes menusCode as the Sliding-List extra. An empty result offers
 * a retry dialog.
 */
package com.dravovia.mobileuniversity.scientific;

import com.dravovia.mobileuniversity.scientific.util.TaskId;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dravovia.mobileuniversity.common.Permission;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.scientific.adapter.ScientificItemAdapter;
import com.dravovia.mobileuniversity.scientific.model.ScientificItem;
import com.dravovia.mobileuniversity.scientific.task.ScientificTask;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

public class MobileScientificActivity extends BaseActivity {
	private RelativeLayout backgroundLayout;
	private RelativeLayout titleLayout;
	private ImageView backButton;
	private GridView gridView;
	private List<ScientificItem> items;
	/**
	 * Display-ordered copy of items. It backs the grid and fixes the order of menusCode.
	 */
	private List<ScientificItem> data = new ArrayList<ScientificItem>();

	private ProgressTools pt;
	private ArrayList<String> menusCode;
	private ScientificItemAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Permission.checkPermission(this, "KY0", getIntent().getStringArrayListExtra("Sliding-List"));
		setContentView(R.layout.activity_mobile_scientfic);
		backgroundLayout = (RelativeLayout) findViewById(R.id.my_background_layout);
		titleLayout = (RelativeLayout) findViewById(R.id.title_Layout);
		gridView = (GridView) findViewById(R.id.gridView);
		backButton = (ImageView)findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		pt = new ProgressTools(this, getBaseResources());
		requstDatas();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code other than 1 from a launched activity closes this screen as well.
		if(resultCode!=1){
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v==backButton){
			finish();
		}
	}

	// 请求数据
	private void requstDatas() {
		// Each request, including a retry from the failure dialog, starts with new items and
		// menusCode lists.
		items = new ArrayList<ScientificItem>();
		menusCode = new ArrayList<String>();
		ScientificTask task = new ScientificTask(this);
		task.setId(TaskId.TASK_GETFUNCTIONSUBSCRIBE);
		addTask(task);
		task.execute();
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		// The progress bar shown here is hidden in the finally block of onPostExecute.
		pt.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		try {
			if (result != null) {
				if (task.getId() == TaskId.TASK_GETFUNCTIONSUBSCRIBE) {
					List<ScientificItem> list = (List<ScientificItem>) result[0];
					items.addAll(list);
					// Reordering has to happen before init, because init binds the grid to data
					// and reads codes from it.
					prepareDataforSlidMenu();
					init();
				}
			} else {
				Toast.makeText(this, "网络连接错误，请重试", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			pt.hideProgressBar();
			// This runs after a null result and after an exception too, so any failed load with no
			// items ends in the retry dialog.
			if (items.size() == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("数据加载失败");
				builder.setTitle("温馨提示");
				builder.setPositiveButton("重新加载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						requstDatas();
					}
				});
				builder.setNegativeButton("继续浏览", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				// Skips the dialog once the activity is finishing.
				if(!isFinishing()){
					builder.create().show();
				}
			}
		}
	}

	// 侧滑菜单，需要按顺序摆放
	private void prepareDataforSlidMenu() {
		// With fewer than six items, the grid keeps the server order.
		if (items.size() < 6) {
			data.addAll(items);
			return;
		}
		// With six or more items, only the first six are shown, taken in the order 0, 5, 3, 4, 1,
		// 2. For example, items A to F are shown as A, F, D, E, B, C.
		data.add(items.get(0));
		data.add(items.get(5));
		data.add(items.get(3));
		data.add(items.get(4));
		data.add(items.get(1));
		data.add(items.get(2));
	}

	private void init() {
		adapter = new ScientificItemAdapter(data, this);
		gridView.setAdapter(adapter);
		// menusCode follows the grid order, so the side menu on each target screen lists the same
		// entries in the same order.
		for (ScientificItem si : data) {
			menusCode.add(si.getSubscribeCode());
		}
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// Codes outside KY1 to KY6 are ignored on tap.
						if (data.get(position).getSubscribeCode().equals("KY1")) {
							Intent intent = new Intent(MobileScientificActivity.this,AnnouncementListActivity.class);
							intent.putStringArrayListExtra("Sliding-List",menusCode);
							startActivity(intent);
						} else if (data.get(position).getSubscribeCode().equals("KY2")) {
							Intent intent = new Intent(MobileScientificActivity.this,WorkFingerpostActivity.class);
							intent.putStringArrayListExtra("Sliding-List",menusCode);
							startActivity(intent);
						} else if (data.get(position).getSubscribeCode().equals("KY3")) {
							Intent intent = new Intent(MobileScientificActivity.this,ExtensionProjectActivity.class);
							intent.putStringArrayListExtra("Sliding-List",menusCode);
							startActivity(intent);
						} else if (data.get(position).getSubscribeCode().equals("KY4")) {
							Intent intent = new Intent(MobileScientificActivity.this,AwardActivity.class);
							intent.putStringArrayListExtra("Sliding-List",menusCode);
							startActivity(intent);
						} else if (data.get(position).getSubscribeCode().equals("KY5")) {
							Intent intent = new Intent(MobileScientificActivity.this,ProjectAccountActivity.class);
							intent.putStringArrayListExtra("Sliding-List",menusCode);
							startActivity(intent);
						} else if (data.get(position).getSubscribeCode().equals("KY6")) {
							Intent intent = new Intent(MobileScientificActivity.this,FundListActivity.class);
							intent.putStringArrayListExtra("Sliding-List",menusCode);
							startActivity(intent);
						}

					}
				});
	}

	@Override
	public void loadSkin(Resources res) {
		// Applies the skin's background and back-button images.
		backgroundLayout.setBackgroundDrawable(res.getDrawable(R.drawable.bg01));
		backButton.setImageDrawable(res.getDrawable(R.drawable.titlebar_back));
	}
	@Override
	protected void onResume() {
	   super.onResume();
	   // Records a Umeng analytics event each time the entry screen comes to the foreground.
	   MobclickAgent.onEvent(this, "YDKY0");
	}
		
	@Override
	public void onPause() {
	  super.onPause();
	}
}
