/*
 * Settings menu with a back button and four rows. The rows open, in order, the skin chooser, RSS
 * subscription, personalization and About screens. Rows two and three forward this activity's own
 * "Module-List" extra unchanged, so this screen must be started with it. loadSkin redraws the row
 * backgrounds and icons from whatever Resources it is given. onClick dispatches purely by
 * comparing the clicked view with the stored fields.
 */
package com.dravovia.mobileuniversity.setting;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.orframework.android.BaseActivity;
import com.solrifen.xjtu.R;

public class SettingActivity extends BaseActivity {

    private LinearLayout layoutRoot;
    private RelativeLayout layoutTitle;
    private ImageView buttonBack;

    private LinearLayout layout1;
    private LinearLayout layout2;
    private LinearLayout layout3;
    private LinearLayout layout4;

    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;

    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;

	private MJTUApp app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
		app = (MJTUApp) getApplication();

        layoutRoot = (LinearLayout) findViewById(R.id.layoutRoot);

        layoutTitle = (RelativeLayout) findViewById(R.id.layoutTitle);

        buttonBack = (ImageView) findViewById(R.id.buttonBack);
        buttonBack.setOnClickListener(this);

        layout1 = (LinearLayout) findViewById(R.id.layoutsetting1);
        layout2 = (LinearLayout) findViewById(R.id.layoutsetting2);
        layout3 = (LinearLayout) findViewById(R.id.layoutsetting3);
        layout4 = (LinearLayout) findViewById(R.id.layoutsetting4);

        // Each row uses the activity as its listener, and onClick maps the row to a target screen.
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);

        imageView1 = (ImageView) findViewById(R.id.imageView1);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        imageView3 = (ImageView) findViewById(R.id.imageView3);
        imageView4 = (ImageView) findViewById(R.id.imageView4);

    }

    /**
     * Drawables come from the passed Resources rather than getResources(), so the same ids resolve
     * against whichever resources the caller supplies.
     */
    @Override
    public void loadSkin(Resources res) {
        // All four rows share one background drawable.
        layout1.setBackgroundDrawable(res.getDrawable(R.drawable.list03));
        layout2.setBackgroundDrawable(res.getDrawable(R.drawable.list03));
        layout3.setBackgroundDrawable(res.getDrawable(R.drawable.list03));
        layout4.setBackgroundDrawable(res.getDrawable(R.drawable.list03));

        // Each row gets its own icon.
        imageView1.setImageDrawable(res.getDrawable(R.drawable.icon_01_change));
        imageView2.setImageDrawable(res.getDrawable(R.drawable.iconfont_dingyuelanmu));
        imageView3.setImageDrawable(res.getDrawable(R.drawable.iconfont_gexinghuadingzhi));
        imageView4.setImageDrawable(res.getDrawable(R.drawable.iconfont_guanyuwomen));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Views are matched by reference, so only the exact view objects stored in onCreate
        // trigger navigation.
        if (v == buttonBack) {
            finish();
        } else if (v == layout1) {
            Intent intent = new Intent(this, SettingSkinActivity.class);
            startActivity(intent);
        } else if (v == layout2) {
            Intent intent = new Intent(this, RSSMainActivity.class);
            // Both RSSMainActivity and PersonalizationActivity read this key, so it is copied
            // through unchanged.
            intent.putParcelableArrayListExtra("Module-List", getIntent().getParcelableArrayListExtra("Module-List"));
            startActivity(intent);
        } else if (v == layout3) {
            Intent intent = new Intent(this, PersonalizationActivity.class);
            intent.putParcelableArrayListExtra("Module-List", getIntent().getParcelableArrayListExtra("Module-List"));
            startActivity(intent);
        } else if (v == layout4) {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        }
    }
}
