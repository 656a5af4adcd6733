/*
 * Shows a profile header and a menu of seven entries, filled from Intent extras, and opens a
 * follow-up screen for the same uid when an entry is tapped. makeViews reads the extras, fills or
 * hides the header views and gives each clickable view an integer tag from 0 to 7. onClick
 * switches on that tag: it either finishes, or stores a localized title in a field and calls
 * changeActivity, which forwards that title and the uid. loadSkin applies drawables from a given
 * Resources to the top view, the menu entries and the two header labels.
 */
package com.dravovia.mobileuniversity.teacher;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.orframework.android.BaseActivity;
import com.squareup.picasso.Picasso;
import com.solrifen.xjtu.R;

/**
 * The activity registers itself as the click listener of every tagged view, so BaseActivity must
 * provide View.OnClickListener for setOnClickListener(this) to compile.
 */
public class TeacherPersonalPage extends BaseActivity {
    private RelativeLayout mRootView;
    private View mTitleView;
    private TextView mTitle;
    private ImageView mBackImg;
    private RelativeLayout mTopView;

    private TextView mResume;
    private TextView mContact;
    private TextView mDirection;
    private TextView mAward;
    private TextView mProgram;
    private TextView mTeachInfo;
    private TextView mEnrollInfo;

    private TextView mPart1;
    private TextView mPart2;
    private TextView mNameText;

    private ImageView mHeadImg;

    /**
     * Read from the "uid" extra in makeViews and passed unchanged to every screen opened by
     * changeActivity; it stays null if the extra is absent.
     */
    private String userID;

    /**
     * Assigned in onClick just before changeActivity, so the opened screen gets the label of the
     * tapped entry; cases 0 and 1 leave it unchanged.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_personal_page);
        makeViews();
    }

    /**
     * 初始化控件
     */

    private void makeViews() {

        Intent i = getIntent();
        // All five values come from the launching Intent, and each is null when its key was not
        // supplied.
        userID = i.getStringExtra("uid");
        String yxkm = i.getStringExtra("xy");
        String xkzymc = i.getStringExtra("xk");
        String mName = i.getStringExtra("name");
        String mLogoUrl = i.getStringExtra("url");

        mRootView = (RelativeLayout) findViewById(R.id.personal_page_layout);

        mTitleView = findViewById(R.id.title_bar);

        mTitle = (TextView) findViewById(R.id.title_text);
        mTitle.setText(R.string.personal_page);
        mBackImg = (ImageView) findViewById(R.id.back_img);

        mTopView = (RelativeLayout) findViewById(R.id.view_top);

        mResume = (TextView) findViewById(R.id.resume_text);
        mContact = (TextView) findViewById(R.id.contact_text);
        mDirection = (TextView) findViewById(R.id.direction_text);
        mAward = (TextView) findViewById(R.id.jxcg_text);
        mProgram = (TextView) findViewById(R.id.kyxm_text);
        mTeachInfo = (TextView) findViewById(R.id.jxxx_text);
        mEnrollInfo = (TextView) findViewById(R.id.zsxx_text);

        mHeadImg = (ImageView) findViewById(R.id.head_photo);
        mNameText = (TextView) findViewById(R.id.pname_text);
        mPart1 = (TextView) findViewById(R.id.xk_part1);
        mPart2 = (TextView) findViewById(R.id.xy_part2);
        // An empty or missing value hides the label with GONE, so it takes no space instead of
        // leaving an empty background box.
        if (TextUtils.isEmpty(xkzymc)) {
            mPart1.setVisibility(View.GONE);
        } else {
            mPart1.setText(xkzymc);
        }
        if (TextUtils.isEmpty(yxkm)) {
            mPart2.setVisibility(View.GONE);
        } else {
            mPart2.setText(yxkm);
        }
        mNameText.setText(mName);
        // With no URL the default drawable is set as the background; otherwise Picasso loads the
        // image asynchronously and uses the same drawable if loading fails.
        if (TextUtils.isEmpty(mLogoUrl)) {
            mHeadImg.setBackgroundResource(R.drawable.picture03);
        } else {

            // CENTER_CROP is set only on this path because it affects the image Picasso loads into
            // the view, not the background set in the branch above.
            mHeadImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(this).load(mLogoUrl).error(R.drawable.picture03).into(mHeadImg);

        }

        // These tags are the dispatch keys for onClick, so each number must match a case there;
        // for example, tag 3 opens TeacherDetailInfo with R.string.yjfx as its title.
        mBackImg.setTag(0);
        mResume.setTag(1);
        mContact.setTag(2);
        mDirection.setTag(3);
        mAward.setTag(4);
        mProgram.setTag(5);
        mTeachInfo.setTag(6);
        mEnrollInfo.setTag(7);

        mBackImg.setOnClickListener(this);
        mResume.setOnClickListener(this);
        mContact.setOnClickListener(this);
        mDirection.setOnClickListener(this);
        mAward.setOnClickListener(this);
        mProgram.setOnClickListener(this);
        mTeachInfo.setOnClickListener(this);
        mEnrollInfo.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag set in makeViews; only the eight views tagged there have this
        // listener.
        int id = (Integer) v.getTag();

        switch (id) {
            case 0:
                finish();
                break;
            case 1:
                changeActivity(TeacherResumeInfo.class);
                break;
            case 2:
                // Cases 2 to 7 resolve the title first so that changeActivity sends it. Cases 3 to
                // 7 open the same TeacherDetailInfo screen and differ only in this title.
                title = this.getResources().getString(R.string.lxfs);
                changeActivity(TeacherContactInfo.class);
                break;
            case 3:

                title = this.getResources().getString(R.string.yjfx);
                changeActivity(TeacherDetailInfo.class);
                break;
            case 4:

                title = this.getResources().getString(R.string.jxcg);
                changeActivity(TeacherDetailInfo.class);
                break;
            case 5:


                title = this.getResources().getString(R.string.kyxm);
                changeActivity(TeacherDetailInfo.class);
                break;
            case 6:

                title = this.getResources().getString(R.string.jxxx);
                changeActivity(TeacherDetailInfo.class);
                break;
            case 7:
                title = this.getResources().getString(R.string.zsxx);
                changeActivity(TeacherDetailInfo.class);
                break;

            default:
                break;
        }
    }

    /**
     * 切换Activity
     */
    public void changeActivity(Class<?> target) {

        // Sends the current userID and title fields as the "uid" and "title" extras, so both must
        // be set before this is called.
        Intent intent = new Intent(TeacherPersonalPage.this, target);
        intent.putExtra("uid", userID);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void loadSkin(Resources resources) {
        // Replaces the top background with the drawable from the supplied Resources, so the same
        // method can apply any set of resources passed in.
        mTopView.setBackgroundDrawable(resources.getDrawable(R.drawable.view_top));

        Drawable drawable = resources.getDrawable(R.drawable.icon12);
        // setCompoundDrawables draws a drawable only within the bounds already set on it, so each
        // icon gets bounds of its minimum width and height before it is attached.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mResume.setCompoundDrawables(drawable, null, null, null);

        drawable = resources.getDrawable(R.drawable.icon13);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mContact.setCompoundDrawables(drawable, null, null, null);

        drawable = resources.getDrawable(R.drawable.icon14);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mDirection.setCompoundDrawables(drawable, null, null, null);

        drawable = resources.getDrawable(R.drawable.icon15);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mAward.setCompoundDrawables(drawable, null, null, null);

        drawable = resources.getDrawable(R.drawable.icon16);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mProgram.setCompoundDrawables(drawable, null, null, null);

        // icon18 goes to mTeachInfo and icon17 to mEnrollInfo, the reverse of the numeric order
        // used for the other entries.
        drawable = resources.getDrawable(R.drawable.icon18);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTeachInfo.setCompoundDrawables(drawable, null, null, null);

        drawable = resources.getDrawable(R.drawable.icon17);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mEnrollInfo.setCompoundDrawables(drawable, null, null, null);

        // Both header labels get the same background drawable.
        mPart1.setBackgroundDrawable(resources.getDrawable(R.drawable.icon_view));

        mPart2.setBackgroundDrawable(resources.getDrawable(R.drawable.icon_view));

    }
}
