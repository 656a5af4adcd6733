/*
 * Shows one lost-and-found entry passed in by the caller and lets the user call its contact
 * number. onCreate reads the LostFound extra, then initView binds the views and registers click
 * handling, then initData fills them from that entry. initView must run before initData because
 * initData writes into the fields it sets. loadSkin swaps the backgrounds of the same views.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.schoollife.model.LostFound;
import com.dravovia.orframework.android.BaseActivity;
import com.solrifen.xjtu.R;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class SchoolLostFoundDetailActivity extends BaseActivity {

    private RelativeLayout titleLayout;
    private ImageView backImage;
    private LinearLayout nameLayout;
    private TextView nameText;
    private LinearLayout timeLayout;
    private TextView timeText;
    private LinearLayout contentLayout;
    private TextView contentText;
    private LinearLayout contactLayout;
    private TextView contactText;
    private LinearLayout telbgLayout;
    private LinearLayout telLayout;
    private TextView telText;

    private LostFound lostFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_life_lost_detail);
        // initData uses lostFound with no null check, so the caller must put a LostFound under
        // "lostfound". SchoolLostFragment does this from the tapped row.
        lostFound = (LostFound)getIntent().getSerializableExtra("lostfound");
        initView();
        initData();
    }

    @Override
    public void loadSkin(Resources res) {
        nameLayout.setBackgroundDrawable(res.getDrawable(R.drawable.listview_stretched));
        timeLayout.setBackgroundDrawable(res.getDrawable(R.drawable.listview_stretched));
        contentLayout.setBackgroundDrawable(res.getDrawable(R.drawable.listview_stretched));
        contactLayout.setBackgroundDrawable(res.getDrawable(R.drawable.listview_stretched));
        telbgLayout.setBackgroundDrawable(res.getDrawable(R.drawable.btbar));
        telLayout.setBackgroundDrawable(res.getDrawable(R.drawable.bt_call));

    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in initView; any other clicked view
        // is ignored.
        if (v == backImage) {
            finish();
        }else if (v == telLayout) {
            // The number is read back from telText, which initData fills with the contact field,
            // so a blank contact starts nothing. ACTION_CALL places the call directly instead of
            // showing the number in a dialer.
            if (telText.getText().toString().trim().length()>0) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telText.getText().toString().trim()));  
                startActivity(intent); 
            }
        }
    }
    
    private void initView(){
        titleLayout = (RelativeLayout)findViewById(R.id.titleLayout);

        backImage = (ImageView)findViewById(R.id.back_img);

        nameLayout = (LinearLayout)findViewById(R.id.nameLayout);
        timeLayout = (LinearLayout)findViewById(R.id.timeLayout);
        contentLayout = (LinearLayout)findViewById(R.id.contentLayout);
        contactLayout = (LinearLayout)findViewById(R.id.contactLayout);
        telbgLayout = (LinearLayout)findViewById(R.id.telbgLayout);
        telLayout = (LinearLayout)findViewById(R.id.telLayout);
        
        nameText = (TextView)findViewById(R.id.nameText);
        timeText = (TextView)findViewById(R.id.timeText);
        contentText = (TextView)findViewById(R.id.contentText);
        contactText = (TextView)findViewById(R.id.contactText);
        telText = (TextView)findViewById(R.id.telText);

        backImage.setOnClickListener(this);
        telLayout.setOnClickListener(this);

    }
    
    private void initData(){
        nameText.setText(lostFound.getLostFoundName());
        // The publish time must be a string of epoch milliseconds. Long.parseLong throws
        // NumberFormatException on anything else, such as an empty string. The value is shown as a
        // day only, in yyyy-MM-dd form.
        Date date = new Date(Long.parseLong(lostFound.getLostFoundPublishTime()));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        timeText.setText(sdf.format(date));
        // The content is rendered as HTML, so tags in it become styled text instead of appearing
        // literally.
        contentText.setText(Html.fromHtml(lostFound.getLostFoundContent()));
        contactText.setText(lostFound.getLostFoundContact());
        // The contact field is used twice: as visible text and as the number the call button
        // dials.
        telText.setText(lostFound.getLostFoundContact());
    }
}
