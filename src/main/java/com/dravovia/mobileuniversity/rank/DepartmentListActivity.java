/*
 * Shows the vote targets passed in by the caller as a tappable list, leaving out the target whose
 * name matches the logged-in user's department. onCreate reads the question id, question text,
 * question type, title and target list from the Intent, filters the list, then builds the views.
 * Tapping a row opens RankDetailFragmentActivity with kind 0, the same question extras, the
 * filtered list and the tapped position, so the index refers to the list the detail screen
 * receives.
 */
package com.dravovia.mobileuniversity.rank;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.login.model.LoginInfo;
import com.dravovia.mobileuniversity.rank.model.VoteTarget;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class DepartmentListActivity extends BaseActivity {
    private RelativeLayout mRootLayout, mTitleLayout;
    private ImageView mBackImg;
    private ListView mListView;
    private MyDepartmentListAdapter mAdapter;
    /**
     * Replaced in onCreate by the list from the Intent; the adapter and every row click share this
     * same object.
     */
    ArrayList<VoteTarget> list = new ArrayList<VoteTarget>();
    private String mTitle;
    private String questionStr, mQuestionId, mQuestionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rank_department_list_layout);
        mQuestionId = getIntent().getStringExtra("id");
        questionStr = getIntent().getStringExtra("questions");
        mQuestionType = getIntent().getStringExtra("questionType");
        list = getIntent().getParcelableArrayListExtra("targetList");
        MJTUApp app = (MJTUApp) getApplication();
        LoginInfo info = app.loginInfo;
        // Matching ignores case. After a removal the next element shifts into slot i, so i is
        // stepped back to test it too; for names [A, CS, cs, B] with department cs, both CS and cs
        // are removed.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getVoteTargetName().equalsIgnoreCase(info.getDepartment())) {
                list.remove(i);
                i--;
            }
        }
        mTitle = getIntent().getStringExtra("title");

        // Runs after filtering and after mTitle is read, since makeViews hands the list to the
        // adapter and puts mTitle in the title bar.
        makeViews();
    }

    private void makeViews() {
        mRootLayout = (RelativeLayout) findViewById(R.id.rank_layout);
        mTitleLayout = (RelativeLayout) findViewById(R.id.target_group_title);
        mBackImg = (ImageView) findViewById(R.id.back_img);
        mListView = (ListView) findViewById(R.id.rank_target_group_listview);
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(mTitle);
        mAdapter = new MyDepartmentListAdapter(this, list);
        mListView.setAdapter(mAdapter);
        mBackImg.setOnClickListener(this);
    }

    private class MyDepartmentListAdapter extends BaseORAdapter {
        private ArrayList<VoteTarget> mData;
        private Context mContext;

        public MyDepartmentListAdapter(Context context, ArrayList<VoteTarget> data) {
            super(context);
            mContext = context;
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are; the item layout's root must be a TextView for
            // the cast below.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.rank_department_list_item_layout,
                        null);
            }
            TextView tv = (TextView) convertView;
            tv.setText(mData.get(position).getVoteTargetName());
            // The listener is set again on every bind so a recycled row opens the position it now
            // shows, not the one it was created for.
            tv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(DepartmentListActivity.this, RankDetailFragmentActivity.class);
                    intent.putExtra("kind", "0");
                    intent.putExtra("id", mQuestionId);
                    intent.putExtra("questions", questionStr);
                    intent.putExtra("questionType", mQuestionType);
                    intent.putParcelableArrayListExtra("targetList", list);
                    intent.putExtra("index", position);
                    DepartmentListActivity.this.startActivity(intent);
                }
            });
            return convertView;
        }

    }

    /**
     * Only the back image is wired to this handler.
     */
    @Override
    public void onClick(View v) {
        if (v == mBackImg) {
            finish();
        }

    }


    @Override
    public void loadSkin(Resources res) {
        mRootLayout.setBackgroundDrawable(res.getDrawable(R.drawable.bg01));
        mBackImg.setBackgroundDrawable(res.getDrawable(R.drawable.titlebar_back));

    }

}
