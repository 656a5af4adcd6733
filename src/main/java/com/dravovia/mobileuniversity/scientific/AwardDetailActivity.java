/*
 * Displays the details of one award handed in by the caller: an AwardItem under the AwardItem
 * extra and a category name under type. onCreate looks up the text views and row layouts, then
 * showData copies each field into its view and turns null fields into empty strings. loadSkin
 * gives the row layouts their backgrounds, and the back button closes the screen.
 */
package com.dravovia.mobileuniversity.scientific;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.scientific.model.AwardItem;
import com.dravovia.orframework.android.BaseActivity;
import com.solrifen.xjtu.R;

public class AwardDetailActivity extends BaseActivity {

	private ImageView backButton;

	private LinearLayout categoryLayout;
	private LinearLayout gradeLayout;
	private LinearLayout sendDepartmentLayout;
	private LinearLayout receiverDepartmentLayout;
	private LinearLayout dateLayout;
	private LinearLayout peopleLayout;

	private TextView titleTextView;
	private TextView categoryTextView;
	private TextView gradeTextView;
	private TextView sendDepartmentTextView;
	private TextView receiverDepartmentTextView;
	private TextView dateTextView;
	private TextView peopleTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scientfic_award_detail);

		categoryLayout = (LinearLayout) findViewById(R.id.category_layout);
		gradeLayout = (LinearLayout) findViewById(R.id.grade_layout);
		sendDepartmentLayout = (LinearLayout) findViewById(R.id.send_department_layout);
		receiverDepartmentLayout = (LinearLayout) findViewById(R.id.receive_department_layout);
		dateLayout = (LinearLayout) findViewById(R.id.date_layout);
		peopleLayout = (LinearLayout) findViewById(R.id.people_layout);

		titleTextView = (TextView) findViewById(R.id.title_textView);
		categoryTextView = (TextView) findViewById(R.id.award_category_textView);
		gradeTextView = (TextView) findViewById(R.id.award_grade_textView);
		sendDepartmentTextView = (TextView) findViewById(R.id.award_send_department_textView);
		receiverDepartmentTextView = (TextView) findViewById(R.id.award_recevier_department_textView);
		dateTextView = (TextView) findViewById(R.id.award_date_textView);
		peopleTextView = (TextView) findViewById(R.id.award_people_textView);

		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);

		// The caller must supply a non-null AwardItem, because showData calls its getters
		// directly. type may be absent, in which case the category row is blank.
		AwardItem item = (AwardItem) getIntent().getSerializableExtra(
				"AwardItem");
		String type = getIntent().getStringExtra("type");
		showData(item, type);
	}

	/**
	 * Each text falls back to an empty string when its getter returns null, so a missing grade
	 * leaves the grade row blank. item itself is not checked.
	 */
	private void showData(AwardItem item, String type) {
		titleTextView.setText(item.getAchievementInfoName() == null ? "" : item
				.getAchievementInfoName());
		// The category comes from the type extra rather than from the AwardItem.
		categoryTextView.setText(type == null ? "" : type);
		gradeTextView.setText(item.getAchievementInfoGrade() == null ? ""
				: item.getAchievementInfoGrade());
		sendDepartmentTextView
				.setText(item.getAchievementInfoBranch() == null ? ""
						: item.getAchievementInfoBranch());
		receiverDepartmentTextView.setText(item
				.getAchievementInfoDepartment() == null ? "" : item
				.getAchievementInfoDepartment());
		dateTextView.setText(item.getAchievementInfoTime() == null ? "" : item
				.getAchievementInfoTime());
		peopleTextView.setText(item.getAchievementInfoPersonnel() == null ? ""
				: item.getAchievementInfoPersonnel());
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first for every view, and then a click on back finishes the activity.
		super.onClick(v);
		if (v == backButton) {
			finish();
		}
	}

	@Override
	public void loadSkin(Resources res) {
		// The first five rows share the listview03 background, and the last row, people, uses
		// listview04.
		categoryLayout.setBackgroundDrawable(res
				.getDrawable(R.drawable.listview03));
		gradeLayout.setBackgroundDrawable(res
				.getDrawable(R.drawable.listview03));
		sendDepartmentLayout.setBackgroundDrawable(res
				.getDrawable(R.drawable.listview03));
		receiverDepartmentLayout.setBackgroundDrawable(res
				.getDrawable(R.drawable.listview03));
		dateLayout.setBackgroundDrawable(res.getDrawable(R.drawable.listview03));
		peopleLayout.setBackgroundDrawable(res
				.getDrawable(R.drawable.listview04));
	}

}
