/*
 * Shows one teaching or research record as a list of label/value rows, fetched by a background
 * task chosen from the launching intent. onCreate calls makeViews, which binds the views, builds
 * the row list and adapter, reads the record id and the source type from intent extras, and then
 * calls sendRequest. sendRequest sets the title and starts one of five tasks. The framework calls
 * onPreExecute and onPostExecute around the task. onPostExecute turns the first bean of the result
 * list into ordered rows in mData, the same list the adapter draws, then notifies it. The from
 * field is written once in makeViews and read by both sendRequest and onPostExecute, so both pick
 * the same branch.
 */
package com.dravovia.mobileuniversity.edu;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.edu.adapter.EduKVAdapter;
import com.dravovia.mobileuniversity.edu.model.DeatailKVBean;
import com.dravovia.mobileuniversity.edu.model.JiaoXueAwardBean;
import com.dravovia.mobileuniversity.edu.model.KeYanAwardBean;
import com.dravovia.mobileuniversity.edu.model.ShouKeBksBean;
import com.dravovia.mobileuniversity.edu.model.ShouKeYjsBean;
import com.dravovia.mobileuniversity.edu.model.YjsTeachingBean;
import com.dravovia.mobileuniversity.edu.task.GetJiaoXueAwardListTask;
import com.dravovia.mobileuniversity.edu.task.GetKeYanAwardListTask;
import com.dravovia.mobileuniversity.edu.task.GetShouKeListTask;
import com.dravovia.mobileuniversity.edu.task.GetShouKeYjsListTask;
import com.dravovia.mobileuniversity.edu.task.GetYjsTeachingListTask;
import com.dravovia.mobileuniversity.utils.StringUtils;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 键值详情界面
 * 
 */
public class EduKvDetailActivity extends BaseActivity {
	/**
	 * 标志键
	 */
	public static final String ARGS = "ID";
	/**
	 * 标志键
	 */
	public static final String FROME = "from";
	/**
	 * 返回按钮
	 */
	private ImageView mBackBtn;
	/**
	 * 标题文本控件
	 */
	private TextView mTitelView;

	private ListView mListView;

	/**
	 * The same list instance is handed to mAdapter, so rows are changed in place and the adapter
	 * is then notified; replacing the reference would leave the adapter drawing the old list.
	 */
	private List<DeatailKVBean> mData;

	private ProgressTools pt;

	private EduKVAdapter mAdapter;

	/**
	 * User id of the logged-in user, always sent as the first task argument.
	 */
	private String netId;

	/**
	 * Source type kept from the intent so that onPostExecute can cast result[0] to the matching
	 * bean list.
	 */
	private String from;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edu_kv_detail_layout);

		makeViews();
	}

	private void makeViews() {
		mBackBtn = (ImageView) findViewById(R.id.img_title_back);

		mTitelView = (TextView) findViewById(R.id.tv_title_text);

		mListView = (ListView) findViewById(R.id.kvListView);

		// While mData has no rows the list shows the no-data view instead, so a failed or empty
		// load leaves that view visible.
		mListView.setEmptyView(findViewById(R.id.nodata));

		// The list and adapter are built before sendRequest runs, because a finished task writes
		// into mData through onPostExecute.
		mData = new ArrayList<DeatailKVBean>();

		mAdapter = new EduKVAdapter(this, mData);

		mListView.setAdapter(mAdapter);

		// The activity itself is the click listener; the back button is the only view this class
		// registers, which is why onClick does not check which view was clicked.
		mBackBtn.setOnClickListener(this);

		pt = new ProgressTools(this, getBaseResources());

		netId = ((MJTUApp) getApplication()).loginInfo.getUserId();

		String keyid = getIntent().getStringExtra(ARGS);

		from = getIntent().getStringExtra(FROME);

		// The request is sent only once, during onCreate.
		sendRequest(keyid, from);
	}

	/**
	 * Matches from against five fixed names; each branch sets the title and starts its own task.
	 * The arguments are positional strings whose meaning is set by each task class: the user id,
	 * then the record id, with the other slots fixed. A from value that matches no branch starts
	 * no task, and the list stays empty.
	 */
	private void sendRequest(String id, String from) {
		if (from.equals("YjsTeaching")) {
			mTitelView.setText("研究生详情");
			GetYjsTeachingListTask task = new GetYjsTeachingListTask(this);
			// For this type the record id is the second argument, while the other four task types
			// put "100" there and the id third.
			task.execute(netId, id, "-1", "-1", "-1", "-1", "0");

		} else if (from.equals("JiaoXueAward")) {
			mTitelView.setText("获奖详情");
			GetJiaoXueAwardListTask task = new GetJiaoXueAwardListTask(this);
			task.execute(netId, "100", id, "-1", "0");

		} else if (from.equals("KeYanAward")) {
			mTitelView.setText("获奖详情");
			GetKeYanAwardListTask task = new GetKeYanAwardListTask(this);
			task.execute(netId, "100", id, "-1", "0");

		} else if (from.equals("ShouKeBks")) {
			mTitelView.setText("授课信息详情");
			GetShouKeListTask task = new GetShouKeListTask(this);
			task.execute(netId, "100", id, "-1", "-1", "0");

		} else if (from.equals("ShouKeYjs")) {
			mTitelView.setText("授课信息详情");
			GetShouKeYjsListTask task = new GetShouKeYjsListTask(this);
			task.execute(netId, "100", id, "-1", "-1", "0");
		}
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		pt.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		pt.hideProgressBar();
		if (result == null || result[0] == null) {
		} else {
			// Clearing first lets a repeated load replace the rows instead of adding to them.
			mData.clear();
			if (from.equals("YjsTeaching")) {

				// An empty list returns before rows are added, so the screen gets no new rows.
				if ((((List<YjsTeachingBean>) result[0])).size() == 0) {
					return;
				}
				YjsTeachingBean b = ((List<YjsTeachingBean>) result[0]).get(0);

				String number = StringUtils.isNull(b.getStudentCode());
				DeatailKVBean bean = new DeatailKVBean("学号", number);

				String name = StringUtils.isNull(b.getStudentName());
				DeatailKVBean bean1 = new DeatailKVBean("姓名", name);

				String degree = StringUtils.isNull(b.getStudentType());
				// Maps the type code to a degree label: "1" becomes 硕士 and "2" becomes 博士. Any
				// other value is shown as received. With "2", the first test fails and the second
				// one sets the label.
				if (degree.equals("1")) {
					degree = "硕士";
				}
				if (degree.equals("2")) {
					degree = "博士";
				}

				DeatailKVBean bean2 = new DeatailKVBean("学位", degree);

				String grade = StringUtils.isNull(b.getStudentClass());
				DeatailKVBean bean3 = new DeatailKVBean("班级", grade);

				String major = StringUtils.isNull(b.getSpecialities());
				DeatailKVBean bean4 = new DeatailKVBean("专业", major);

				String enrollmentTime = StringUtils
						.isNull(b.getStartTime());
				DeatailKVBean bean5 = new DeatailKVBean("入学时间", enrollmentTime);

				String rollStatus = StringUtils.isNull(b.getManagementStatus());
				DeatailKVBean bean6 = new DeatailKVBean("学籍状态", rollStatus);

				String contact = StringUtils.isNull(b.getContact());
				DeatailKVBean bean7 = new DeatailKVBean("联系方式", contact);

				String thesisTitle = StringUtils.isNull(b.getThesisTitle());
				DeatailKVBean bean8 = new DeatailKVBean("论文题目", thesisTitle);

				String thesisType = StringUtils.isNull(b.getThesisType());
				DeatailKVBean bean9 = new DeatailKVBean("论文类型", thesisType);

				// Rows appear in the order they are added here, not the order the beans were
				// created; this branch gives ten rows.
				mData.add(bean);
				mData.add(bean1);
				mData.add(bean2);
				mData.add(bean3);
				mData.add(bean4);
				mData.add(bean5);
				mData.add(bean6);
				mData.add(bean7);
				mData.add(bean8);
				mData.add(bean9);

			} else if (from.equals("JiaoXueAward")) {

				if (((List<JiaoXueAwardBean>) result[0]).size() == 0) {
					return;
				}
				JiaoXueAwardBean b = ((List<JiaoXueAwardBean>) result[0]).get(0);

				String number = StringUtils.isNull(b.getCertificateNo());
				DeatailKVBean bean = new DeatailKVBean("序号", number);

				// Several rows in this branch use the fixed text "- -" because no bean field is
				// read for them. This keeps the same thirteen labels, in the same order, as the
				// KeYanAward branch.
				DeatailKVBean bean1 = new DeatailKVBean("项目名称", "- -");

				String awardTitle = StringUtils.isNull(b.getAwardsTitle());
				DeatailKVBean bean2 = new DeatailKVBean("奖项名称", awardTitle);

				String main = StringUtils.isNull(b.getWorksusers());
				DeatailKVBean bean3 = new DeatailKVBean("主要作者", main);

				DeatailKVBean bean4 = new DeatailKVBean("获奖时间", "- -");

				// One local variable is reused for every status and rank value below. Each row
				// bean receives the value the variable holds at that moment, so reassigning it
				// later does not change rows already built.
				String weather = "- -";
				DeatailKVBean bean5 = new DeatailKVBean("认领状态", weather);

				weather = StringUtils.isNull(b.getFirstAuditStatus());
				DeatailKVBean bean6 = new DeatailKVBean("学院审核", weather);

				weather = StringUtils.isNull(b.getSecondAuditStatus());
				DeatailKVBean bean7 = new DeatailKVBean("职能部门审核", weather);

				DeatailKVBean bean8 = new DeatailKVBean("获奖类别", "- -");

				weather = StringUtils.isNull(b.getAwardRank());
				DeatailKVBean bean9 = new DeatailKVBean("获奖等级", weather);

				DeatailKVBean bean10 = new DeatailKVBean("完成单位", "- -");

				DeatailKVBean bean11 = new DeatailKVBean("获奖授予单位", "- -");

				DeatailKVBean bean12 = new DeatailKVBean("奖项时间", "- -");

				mData.add(bean);
				mData.add(bean1);
				mData.add(bean2);
				mData.add(bean3);
				mData.add(bean4);
				mData.add(bean5);
				mData.add(bean6);
				mData.add(bean7);
				mData.add(bean8);
				mData.add(bean9);
				mData.add(bean10);
				mData.add(bean11);
				mData.add(bean12);

			} else if (from.equals("KeYanAward")) {

				if (((List<KeYanAwardBean>) result[0]).size() == 0) {
					return;
				}
				KeYanAwardBean b = ((List<KeYanAwardBean>) result[0]).get(0);

				String number = StringUtils.isNull(b.getKyhjId());
				DeatailKVBean bean = new DeatailKVBean("序号", number);

				String project = StringUtils.isNull(b.getProjectTitle());
				DeatailKVBean bean1 = new DeatailKVBean("项目名称", project);

				String awardTitle = StringUtils.isNull(b.getAwardsTitle());
				DeatailKVBean bean2 = new DeatailKVBean("奖项名称", awardTitle);

				String main = StringUtils.isNull(b.getWorksusers());
				DeatailKVBean bean3 = new DeatailKVBean("主要作者", main);

				// Both 获奖时间 here and 奖项时间 further down take getAwardsTime, so the two rows show
				// the same value.
				String awardTime = StringUtils.isNull(b.getAwardsTime());
				DeatailKVBean bean4 = new DeatailKVBean("获奖时间", awardTime);

				String weather = StringUtils.isNull(b.getClaimStatus());
				DeatailKVBean bean5 = new DeatailKVBean("认领状态", weather);

				weather = StringUtils.isNull(b.getFirstAuditStatus());
				DeatailKVBean bean6 = new DeatailKVBean("学院审核", weather);

				weather = StringUtils.isNull(b.getSecondAuditStatus());
				DeatailKVBean bean7 = new DeatailKVBean("职能部门审核", weather);

				weather = StringUtils.isNull(b.getAwardsType());
				DeatailKVBean bean8 = new DeatailKVBean("获奖类别", weather);

				weather = StringUtils.isNull(b.getAwardsRank());
				DeatailKVBean bean9 = new DeatailKVBean("获奖等级", weather);

				weather = StringUtils.isNull(b.getFinishCompany());
				DeatailKVBean bean10 = new DeatailKVBean("完成单位", weather);
				weather = StringUtils.isNull(b.getSignCompany());
				DeatailKVBean bean11 = new DeatailKVBean("获奖授予单位", weather);

				weather = StringUtils.isNull(b.getAwardsTime());
				DeatailKVBean bean12 = new DeatailKVBean("奖项时间", weather);

				// Thirteen rows are added, matching the JiaoXueAward layout label for label.
				mData.add(bean);
				mData.add(bean1);
				mData.add(bean2);
				mData.add(bean3);
				mData.add(bean4);
				mData.add(bean5);
				mData.add(bean6);
				mData.add(bean7);
				mData.add(bean8);
				mData.add(bean9);
				mData.add(bean10);
				mData.add(bean11);
				mData.add(bean12);

			} else if (from.equals("ShouKeBks")) {

				if (((List<ShouKeBksBean>) result[0]).size() == 0) {
					return;
				}
				ShouKeBksBean b = ((List<ShouKeBksBean>) result[0]).get(0);

				String courseName = StringUtils.isNull(b.getCourseName());
				DeatailKVBean bean1 = new DeatailKVBean("课程名称", courseName);

				String courseCode = StringUtils.isNull(b.getCourseCode());
				DeatailKVBean bean2 = new DeatailKVBean("课程编码", courseCode);

				String courseType = StringUtils.isNull(b.getCourseType());
				DeatailKVBean bean3 = new DeatailKVBean("课程类别", courseType);

				// 学时
				String studyTime = StringUtils.isNull(b.getRealityTeachTime());
				DeatailKVBean bean4 = new DeatailKVBean("学时", studyTime);

				// 课时
				String classTime = StringUtils.isNull(b.getTeachTime());
				DeatailKVBean bean5 = new DeatailKVBean("课时", classTime);

				String studiesScore = StringUtils.isNull(b.getCredit());
				DeatailKVBean bean6 = new DeatailKVBean("学分", studiesScore);

				String studiesTime = StringUtils.isNull(b.getSemester());
				DeatailKVBean bean7 = new DeatailKVBean("学年学期", studiesTime);

				String teachTeacher = StringUtils.isNull(b.getTrueusername());
				DeatailKVBean bean8 = new DeatailKVBean("授课老师", teachTeacher);

				String lecture = StringUtils.isNull(b.getSpeaker());
				// Speaker values other than the compared string are mapped to a role label: "1"
				// becomes 主讲, and every other value, including an empty one, becomes 辅讲.
				if(!lecture.equals("暂无数据")){
					if (lecture.equals("1")) {
						lecture = "主讲";
					} else {
						lecture = "辅讲";
					}
				}
				DeatailKVBean bean9 = new DeatailKVBean("主讲辅讲", lecture);

				String teachCompany = StringUtils.isNull(b.getTeacherCompany());
				DeatailKVBean bean10 = new DeatailKVBean("开课单位", teachCompany);

				// 上课班级
				String calss = StringUtils.isNull(b.getCombineClass());
				DeatailKVBean bean11 = new DeatailKVBean("上课班级", calss);

				// 上课人数
				String theNumberOfClass = StringUtils.isNull(b.getStudentNum());
				DeatailKVBean bean12 = new DeatailKVBean("上课人数",
						theNumberOfClass);

				// 上课系数
				String classScope = StringUtils.isNull(b.getTeachCoefficient());
				DeatailKVBean bean13 = new DeatailKVBean("上课系数", classScope);

				// 教学班
				String jxb = StringUtils.isNull(b.getTeachClass());
				DeatailKVBean bean14 = new DeatailKVBean("教学班", jxb);

				// 上课工作量
				String classWorkTime = StringUtils.isNull(b.getTeachworkload());
				DeatailKVBean bean15 = new DeatailKVBean("上课工作量",
						classWorkTime);

				// 实验工作量
				String workTime = StringUtils.isNull(b.getTestworkload());
				DeatailKVBean bean16 = new DeatailKVBean("实验工作量", workTime);

				// 应评人数
				String shouldTheNumberOfEvaluators = StringUtils.isNull(b
						.getCommentNum());
				DeatailKVBean bean17 = new DeatailKVBean("应评人数",
						shouldTheNumberOfEvaluators);

				// 已评人数
				String alreadyTheNumberOfEvaluators = StringUtils.isNull(b
						.getRealityCommentNum());
				DeatailKVBean bean18 = new DeatailKVBean("已评人数",
						alreadyTheNumberOfEvaluators);

				// 评价比例
				String evaluationScale = StringUtils.isNull(b
						.getCommentProportion());
				DeatailKVBean bean19 = new DeatailKVBean("评价比例",
						evaluationScale);

				// 评价分数
				String evaluationScore = StringUtils.isNull(b.getCommentScore());
				DeatailKVBean bean20 = new DeatailKVBean("评价分数",
						evaluationScore);

				// 教学环节
				String teacheProcess = StringUtils.isNull(b.getTeachLink());
				DeatailKVBean bean21 = new DeatailKVBean("教学环节",
						teacheProcess);

				// Twenty-one rows are added; bean1 comes first because this branch has no bean0.
				mData.add(bean1);
				mData.add(bean2);
				mData.add(bean3);
				mData.add(bean4);
				mData.add(bean5);
				mData.add(bean6);
				mData.add(bean7);
				mData.add(bean8);
				mData.add(bean9);
				mData.add(bean10);
				mData.add(bean11);
				mData.add(bean12);
				mData.add(bean13);
				mData.add(bean14);
				mData.add(bean15);
				mData.add(bean16);
				mData.add(bean17);
				mData.add(bean18);
				mData.add(bean19);
				mData.add(bean20);
				mData.add(bean21);
			} else if (from.equals("ShouKeYjs")) {

				if (((List<ShouKeYjsBean>) result[0]).size() == 0) {
					return;
				}
				ShouKeYjsBean b = ((List<ShouKeYjsBean>) result[0]).get(0);

				String courseName = StringUtils.isNull(b.getCourseName());
				DeatailKVBean bean1 = new DeatailKVBean("课程名称", courseName);

				String teachCompany = StringUtils.isNull(b.getTeacherCompany());
				DeatailKVBean bean2 = new DeatailKVBean("开课单位", teachCompany);

				String score = StringUtils.isNull(b.getCredit());
				DeatailKVBean bean3 = new DeatailKVBean("学分", score);

				String courseCode = StringUtils.isNull(b.getCourseCode());
				DeatailKVBean bean4 = new DeatailKVBean("课程编码", courseCode);

				String calss = StringUtils.isNull(b.getCombineClass());
				DeatailKVBean bean5 = new DeatailKVBean("上课班级", calss);

				String theNumberOfClass = StringUtils.isNull(b.getStudentNum());
				DeatailKVBean bean6 = new DeatailKVBean("上课人数",
						theNumberOfClass);

				String courseType = StringUtils.isNull(b.getCourseType());
				DeatailKVBean bean7 = new DeatailKVBean("课程类别", courseType);

				String jxb = StringUtils.isNull(b.getTeachClass());
				DeatailKVBean bean8 = new DeatailKVBean("教学班", jxb);

				// 上课系数
				String classScope = StringUtils.isNull(b.getTeachCoefficient());
				DeatailKVBean bean9 = new DeatailKVBean("上课系数", classScope);

				// 课时
				String classTime = StringUtils.isNull(b.getTeachTime());
				DeatailKVBean bean10 = new DeatailKVBean("课时", classTime);

				String studiesTime = StringUtils.isNull(b.getSemester());
				DeatailKVBean bean11 = new DeatailKVBean("学年学期", studiesTime);

				String classWorkTime = StringUtils.isNull(b.getTeachworkload());
				DeatailKVBean bean12 = new DeatailKVBean("上课工作量",
						classWorkTime);

				String studyTime = StringUtils.isNull(b.getRealityTeachTime());
				DeatailKVBean bean13 = new DeatailKVBean("学时", studyTime);

				String lecture = StringUtils.isNull(b.getSpeaker());
				// Same speaker mapping as the ShouKeBks branch: "1" becomes 主讲, and any other
				// value except the compared string becomes 辅讲.
				if(!lecture.equals("暂无数据")){
					if (lecture.equals("1")) {
						lecture = "主讲";
					} else {
						lecture = "辅讲";
					}
				}
				DeatailKVBean bean14 = new DeatailKVBean("主讲辅讲", lecture);

				String workTime = StringUtils.isNull(b.getTestworkload());
				DeatailKVBean bean15 = new DeatailKVBean("实验工作量", workTime);

				// Fifteen rows are added. They use a different order and a smaller set of fields
				// than the ShouKeBks branch, even where the labels are the same.
				mData.add(bean1);
				mData.add(bean2);
				mData.add(bean3);
				mData.add(bean4);
				mData.add(bean5);
				mData.add(bean6);
				mData.add(bean7);
				mData.add(bean8);
				mData.add(bean9);
				mData.add(bean10);
				mData.add(bean11);
				mData.add(bean12);
				mData.add(bean13);
				mData.add(bean14);
				mData.add(bean15);

			}
			// Runs only after a branch has filled mData, so the list redraws with the new rows.
			// The early returns for an empty list skip this call.
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// Every click received here closes the screen.
		onBackPressed();
	}

	@Override
    public void loadSkin(Resources res) {
		
	}
}
