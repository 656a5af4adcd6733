/*
 * Shows the admission record for the terms passed in its arguments. The arguments are read in
 * onCreate, the views bound in onViewCreated, and once the activity exists a GetStuInfoTask is
 * started with the exam number and ID number, this fragment being its listener. onPreExecute shows
 * a progress bar; onPostExecute fills name, gender, major, numbers and status from the returned
 * Student, or a no-record message, then hides the bar.
 */
package com.dravovia.mobileuniversity.mobileenroll;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.newcomers.model.Student;
import com.dravovia.mobileuniversity.newcomers.task.GetStuInfoTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

/**
 * 查询结果界面，显示查询得到的具体信息
 * 
 */
public class EnrolledResultFragment extends BaseFragment {

	private TextView mNameText;
	private TextView mGenderText;
	private TextView mMajorText;
	private TextView mNoText;
	private TextView mIDText;
	private TextView mResText;

	private String mProvince;
	private String mYear;

	private String mName;
	private String mNo;
	private String mID;

	private ProgressTools pt;

	public static EnrolledResultFragment newInstance(Bundle args) {
		EnrolledResultFragment fragment = new EnrolledResultFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must have been set, as newInstance does, under the keys province, year, name,
		// no and id.
		mProvince = getArguments().getString("province");
		mYear = getArguments().getString("year");
		mName = getArguments().getString("name");
		mNo = getArguments().getString("no");
		mID = getArguments().getString("id");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.enrolled_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mNameText = (TextView) view.findViewById(R.id.name_text);
		mGenderText = (TextView) view.findViewById(R.id.gender_text);
		mMajorText = (TextView) view.findViewById(R.id.major_text);
		mNoText = (TextView) view.findViewById(R.id.no_text);
		mIDText = (TextView) view.findViewById(R.id.id_text);
		mResText = (TextView) view.findViewById(R.id.res_text);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		sendRequest();
	}

	/**
	 * 发送获取招生信息的请求
	 */
	private void sendRequest() {

		// 录取查询按准考证号和身份证号查询
		GetStuInfoTask task = new GetStuInfoTask(this);
		task.execute(mNo, mID);
	}

	@Override
	public void loadSkin(Resources res) {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		// A new ProgressTools is made for each run and kept in pt so onPostExecute can hide it.
		pt = new ProgressTools(getActivity(), getBaseResources());
		pt.showProgressBar();
	}
	
	@Override
	public boolean getUserVisibleHint() {
		return super.getUserVisibleHint();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, final Object[] result) {
		super.onPostExecute(task, result);
		// A null result only hides the progress bar and leaves the views untouched.
		if(result == null){
			pt.hideProgressBar();
		}else{
		try {
			// An empty array or a non-Student first element is caught below and only logged, with
			// the bar still hidden by finally.
			Student stu = (Student) result[0];
			if (stu != null) {
				mNameText.setText(stu.getStudentName());
				// 通过身份证号中的性别标识判断性别
				String id = stu.getNumber();
				String gender = "";
				if (!TextUtils.isEmpty(id)) {
					// Gender comes from the second-to-last character of the number: even gives 女,
					// odd gives 男. E.g. a number ending in 37 yields 3, odd, so 男; a non-digit
					// there throws and is caught below.
					if (Integer.parseInt(id.substring(id.length() - 2,
							id.length() - 1)) % 2 == 0) {
						gender = "女";
					} else {
						gender = "男";
					}
				}
				// The no-record message appears only when gender, specialty and ID are all empty;
				// otherwise each detail is formatted into its string resource and the status text
				// comes from getIsAccess.
				if (TextUtils.isEmpty(gender)
						&& TextUtils.isEmpty(stu.getSpecialty())
						&& TextUtils.isEmpty(stu.getID())) {
					mResText.setText("暂无录取信息");
				} else {
					mGenderText.setText(String.format(
							getString(R.string.gender_args), gender));
					mMajorText.setText(String.format(
							getString(R.string.major_args), stu.getSpecialty()));
					mNoText.setText(String.format(getString(R.string.no_args),
							stu.getID()));
					mIDText.setText(String.format(getString(R.string.id_args),
							stu.getNumber()));
					mResText.setText(stu.getIsAccess());
				}
			} else {
				mResText.setText("暂无录取信息");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			pt.hideProgressBar();
		}
	}
	}
}
