/*
 * Shows one school-life column at a time in the info_fragment container, choosing the fragment and
 * the title-bar widgets from a column code string. onCreate reads the ENTRY extra and adds that
 * column's fragment. Later switches come from the sliding menu through onFragmentChanged, or from
 * the mail-type radio group, and both replace what the container holds. navigateFragment first
 * resets the title bar and then shows only what the chosen code needs. The schedule radio group
 * passes its range choice to the ScheduleFragment that is in the container at the time.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.mobileuniversity.common.IFragmentChangedListener;
import com.dravovia.mobileuniversity.home.adapter.SlidingMenuAdapter;
import com.dravovia.orframework.android.Utils;
import com.dravovia.orframework.widget.SlidingMenu.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园信息Fragment容器
 */
public class SLFragmentActivity extends SlidingFragmentActivity implements
        IFragmentChangedListener {
    /**
     * 当前fragment的code
     */
    private String mCurrentFragmentCode;
    /**
     * fragment管理器
     */
    private FragmentManager mFragmentManager;
    /**
     * Title layout
     */
    private View mTitleLayout;
    /**
     * 已选fragment
     */
    private ArrayList<String> mCodeList;
    /**
     * 侧滑菜单
     */
    private ListView mSlidingMenuListView;
    /**
     * Back
     */
    private ImageView mBack;
    /**
     * Title
     */
    private TextView mTitle;
    /**
     * 编辑
     */
    private ImageView mEdit;
    /**
     * 睿课筛选
     */
    private RadioGroup mRadioGroup;
    /**
     * 邮箱类型筛选
     */
    private RadioGroup mRadioMailType;
    /**
     * 侧滑菜单按钮
     */
    private ImageView mSlidingMenu;
    /**
     * The today, week and month buttons of the schedule filter, in that order, filled in
     * initViews.
     */
    private List<RadioButton> rblist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_fragment);
        // The entry code must be present: navigateFragment and onResume call equals on it, so a
        // missing extra throws a NullPointerException.
        mCurrentFragmentCode = this.getIntent().getStringExtra("ENTRY");
        initViews();
        // Assigned after initViews but before navigateFragment, because the check() calls made
        // there fire radio listeners that read this manager.
        mFragmentManager = getSupportFragmentManager();
        // 加载默认fragment
        navigateFragment(mCurrentFragmentCode, 1);
    }

    private void initViews() {
        rblist = new ArrayList<RadioButton>();
        // Inflated with no parent and installed as the view behind the main content at
        // setBehindContentView below.
        mSlidingMenuListView = (ListView) LayoutInflater
                .from(SLFragmentActivity.this).inflate(
                        R.layout.sliding_menu, null);
        mTitleLayout = this.findViewById(R.id.layout_title);
        // Back
        mBack = (ImageView) this.findViewById(R.id.title_img_back);
        // The activity is the click listener for both title buttons, and onClick tells them apart
        // by view identity.
        mBack.setOnClickListener(this);
        // Title
        mTitle = (TextView) SLFragmentActivity.this
                .findViewById(R.id.title_tv);
        // 编辑
        mEdit = (ImageView) this.findViewById(R.id.title_img_edit);
        // Tab
        mRadioGroup = (RadioGroup) this.findViewById(R.id.title_radiogroup);
        mRadioMailType = (RadioGroup) this
                .findViewById(R.id.title_mail_type);
        // 侧滑菜单
        mSlidingMenu = (ImageView) SLFragmentActivity.this
                .findViewById(R.id.title_img_sliding);
        mSlidingMenu.setVisibility(View.VISIBLE);
        mSlidingMenu.setOnClickListener(this);
        setBehindContentView(mSlidingMenuListView);
        // 侧滑菜单设置
        getSlidingMenu().setTouchModeAbove(2);
        getSlidingMenu().setMode(1);
        getSlidingMenu().setBehindOffsetRes(
                R.dimen.overview_slidingmenu_offset);
        getSlidingMenu().setFadeDegree(0.35f);
        // The codes shown in the sliding menu; when the extra is absent, an empty list is used and
        // the menu button is hidden, so the size check below cannot meet null.
        mCodeList = this.getIntent().getStringArrayListExtra(
                "Sliding-List");
        if (mCodeList == null) {
            mCodeList = new ArrayList<String>();
            mSlidingMenu.setVisibility(View.GONE);
        }

        // Only the first position is checked: [XY1, XY6] becomes [home, XY1, XY6], while an empty
        // list stays empty and gets no home entry.
        if (mCodeList.size() > 0 && !mCodeList.get(0).equals("home")) {
            mCodeList.add(0, "home");
        }
        // 加载侧滑菜单
        final SlidingMenuAdapter adapter = new SlidingMenuAdapter(
                SLFragmentActivity.this, mCurrentFragmentCode, mCodeList,
                SLFragmentActivity.this);
        // The activity is handed to the adapter as its IFragmentChangedListener, together with the
        // entry code and the code list.
        mSlidingMenuListView.setAdapter(adapter);

        // 睿课日历筛选
        RadioButton rb0 = (RadioButton) this
                .findViewById(R.id.title_radio_today);
        RadioButton rb1 = (RadioButton) this
                .findViewById(R.id.title_radio_week);
        RadioButton rb2 = (RadioButton) this
                .findViewById(R.id.title_radio_month);
        rblist.add(rb0);
        rblist.add(rb1);
        rblist.add(rb2);

        mRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {
                        Fragment fragment = mFragmentManager
                                .findFragmentById(R.id.info_fragment);
                        // When XY1 opens, check() fires this before its fragment is in place (none
                        // yet, or the column shown before), so the range change is skipped.
                        if (!(fragment instanceof ScheduleFragment)) {
                            return;
                        }
                        RadioButton rb = (RadioButton) group
                                .findViewById(checkedId);
                        // Only a button that is now checked changes the range, so an event for a
                        // button that is not checked does nothing.
                        if (rb.isChecked()) {
                            // Today, week and month map to changeRange arguments 0, 1 and 2.
                            switch (checkedId) {
                                case R.id.title_radio_today:
                                    ((ScheduleFragment) fragment)
                                            .changeRange(0);
                                    break;
                                case R.id.title_radio_week:
                                    ((ScheduleFragment) fragment)
                                            .changeRange(1);
                                    break;
                                case R.id.title_radio_month:
                                    ((ScheduleFragment) fragment)
                                            .changeRange(2);
                                    break;
                            }
                        }
                    }
                });
        // 邮箱类型
        mRadioMailType
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {
                        // Switching the mail type replaces the shown page. Inside
                        // navigateFragment, check() on the already checked button does not fire
                        // this listener again, so the call does not recurse. On first load the
                        // container is still empty and the outer call adds the page itself.
                        if (mFragmentManager.findFragmentById(R.id.info_fragment) == null) {
                            return;
                        }
                        // Teacher opens XY13 and student opens XY14, both in mode 2 so the current
                        // page is replaced.
                        switch (checkedId) {
                            case R.id.title_radio_teacher:
                                navigateFragment("XY13", 2);
                                break;
                            case R.id.title_radio_student:
                                navigateFragment("XY14", 2);
                                break;
                        }
                    }
                });
    }

    /**
     * 根据code获取fragment并打开显示
     *
     * @param code 栏目code
     * @param mode 1.first 加载  2.normal
     * @return 是否打开了fragment
     */
    private boolean navigateFragment(String code, int mode) {
        // The transaction is started before the code is known; for XY16 and for unknown codes it
        // is never committed and is simply dropped.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Fragment fragment = null;
        // Only the WebViewFragment codes (XY10, XY11, XY13, XY14, XY15) get this bundle carrying
        // the code as ENTRY; the other fragments are built with null.
        Bundle bundle = new Bundle();
        bundle.putString("ENTRY", code);
        // The title bar is reset before branching, so widgets left over from the previous column
        // disappear and each branch turns back on only its own.
        mEdit.setVisibility(View.GONE);
        mRadioGroup.setVisibility(View.GONE);
        mRadioMailType.setVisibility(View.GONE);
        mTitle.setVisibility(View.VISIBLE);
        if (code.equals("XY1")) {
            mTitle.setVisibility(View.GONE);
            mRadioGroup.setVisibility(View.VISIBLE);
            fragment = ScheduleFragment.newInstance(null);
            // Each opening of XY1 sets the range back to today.
            mRadioGroup.check(R.id.title_radio_today);
        } else if (code.equals("XY2")) {
            fragment = GuideFragment.newInstance(null);
        } else if (code.equals("XY3")) {
            fragment = EquipmentFragment.newInstance(null);
        } else if (code.equals("XY4")) {
            // 广播
            fragment = SchoolRadioListFragment.newInstance(null);
        } else if (code.equals("XY5")) {
            fragment = SchoolMovieFragment.newInstance(null);
        } else if (code.equals("XY6")) {
            // 失物
            mEdit.setVisibility(View.VISIBLE);
            mEdit.setBackgroundResource(R.drawable.ic_create_white_24dp);
            // The listener is set again on each XY6 opening and replaces the previous one; it
            // stays attached after leaving XY6, but the button is hidden then.
            mEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SLFragmentActivity.this,
                            SchoolLostSubmitActivity.class);
                    startActivity(intent);
                }
            });
            fragment = SchoolLostFragment.newInstance(null);
        } else if (code.equals("XY7")) {
            // 校园黄页
            fragment = YellowPageFragment.newInstance(null);
        } else if (code.equals("XY8")) {
            fragment = AppListFragment.newInstance(null);
        } else if (code.equals("XY9")) {
            fragment = PictureFragment.newInstance(null);
        } else if (code.equals("XY16")) {
            // 打开外部应用
            Utils.openApp(SLFragmentActivity.this,
                    "com.supermap.xjtuphone",
                    "http://apk.hiapk.com/appinfo/com.supermap.xjtuphone");
            return true;
        } else if (code.equals("XY12")) {
            // 微信精选
            fragment = SchoolLifeWeChatFragment.newInstance(null);
        } else if (code.equals("XY15") || code.equals("XY10")
                || code.equals("XY11")) {
            fragment = WebViewFragment.newInstance(bundle);
        } else if (code.equals("XY13")) {
            // 教师
            mRadioMailType.setVisibility(View.VISIBLE);
            mTitle.setVisibility(View.GONE);
            mRadioMailType.check(R.id.title_radio_teacher);
            fragment = WebViewFragment.newInstance(bundle);
        } else if (code.equals("XY14")) {
            // 学生
            mRadioMailType.setVisibility(View.VISIBLE);
            mTitle.setVisibility(View.GONE);
            mRadioMailType.check(R.id.title_radio_student);
            fragment = WebViewFragment.newInstance(bundle);
        }
        // Any unknown code leaves fragment null. Nothing is committed and false is returned,
        // while the title bar keeps its reset state.
        if (fragment != null) {
            // Mode 1 adds into the empty container at creation and mode 2 replaces the current
            // page; with any other mode nothing is added, but the title is still set, an empty
            // transaction is committed and true is returned.
            if (mode == 1) {
                transaction.add(R.id.info_fragment, fragment, code);
            } else if (mode == 2) {
                transaction.replace(R.id.info_fragment, fragment, code);
            }
            // The title comes from the column lookup for the code; XY1 and XY14 hide the title
            // view, and XY13 also clears the text.
            mTitle.setText(ColumnUtil.getInstance(this).getSubColumnEnity(code).getColumnName());
            if (code.equals("XY13")) {
                mTitle.setText("");
            }
            // commit only schedules the change, so until it runs findFragmentById still returns
            // the previous fragment, which the radio listeners rely on.
            transaction.commit();
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the entry was XY16, onCreate has already launched the external app, so this records
        // an analytics event and finishes; the activity does not stay on screen.
        if (this.getIntent().getStringExtra("ENTRY").equals("XY16")) {
            MobclickAgent.onEvent(SLFragmentActivity.this, "XNXY0");
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBack) {
            finish();
        } else if (v == mSlidingMenu) {
            // 侧滑菜单控制
            toggle();
        }
    }

    @Override
    public void loadSkin(Resources res) {
        mBack.setImageDrawable(res.getDrawable(R.drawable.titlebar_back));
        mSlidingMenu.setImageDrawable(res
                .getDrawable(R.drawable.titlebar_menu));
        // One StateListDrawable per range button; the checked state is added first because the
        // first matching entry wins, and the empty state set matches every state, so a checked
        // button gets the "dj" image and any other button gets "mr".
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked},
                res.getDrawable(R.drawable.titlebar_switch01dj));
        drawable.addState(new int[]{}, res
                .getDrawable(R.drawable.titlebar_switch01mr));

        StateListDrawable drawable1 = new StateListDrawable();
        drawable1.addState(new int[]{android.R.attr.state_checked},
                res.getDrawable(R.drawable.titlebar_switch02dj));
        drawable1.addState(new int[]{}, res
                .getDrawable(R.drawable.titlebar_switch02mr));

        StateListDrawable drawable2 = new StateListDrawable();
        drawable2.addState(new int[]{android.R.attr.state_checked},
                res.getDrawable(R.drawable.titlebar_switch03dj));
        drawable2.addState(new int[]{}, res
                .getDrawable(R.drawable.titlebar_switch03mr));

        mRadioGroup.findViewById(R.id.title_radio_today).setBackgroundDrawable(drawable);
        mRadioGroup.findViewById(R.id.title_radio_week).setBackgroundDrawable(drawable1);
        mRadioGroup.findViewById(R.id.title_radio_month).setBackgroundDrawable(drawable2);
    }

    @Override
    public boolean onFragmentChanged(String code) {
        // Fragments are tagged with their code when added or replaced, and replace removes the old
        // one, so this finds only the column now shown; picking XY6 while at XY6 just toggles the
        // menu.
        if (mFragmentManager.findFragmentByTag(code) != null) {
            toggle();
            return true;
        }
        // Unknown codes return false here; the menu is closed only if it is showing, so the toggle
        // cannot open it instead.
        boolean result = navigateFragment(code, 2);
        if (this.getSlidingMenu().isMenuShowing()) {
            toggle();
        }
        return result;
    }
}
