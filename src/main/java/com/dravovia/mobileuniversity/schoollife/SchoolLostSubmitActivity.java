/*
 * Collects a lost item's name, description and contact, and submits them with today's date through
 * a SubmitLostTask. onCreate binds the views before creating the progress helper. onClick
 * validates the input and starts the task. onPostExecute shows the server's message and closes the
 * screen only on success.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.schoollife.model.MsgResult;
import com.dravovia.mobileuniversity.schoollife.task.SubmitLostTask;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.solrifen.xjtu.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SchoolLostSubmitActivity extends BaseActivity {

    private ImageView backImage;
    private ImageView submitImage;
    private LinearLayout nameLayout;
    private EditText nameText;

    private LinearLayout contentLayout;
    private EditText contentText;

    private LinearLayout contactLayout;
    private EditText contactText;

    private ProgressTools mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_life_lost_submit);
        initView();
        mProgress = new ProgressTools(this, getBaseResources());
    }

    @Override
    public void loadSkin(Resources res) {
        submitImage.setImageDrawable(res.getDrawable(R.drawable.ic_done_white_24dp));
    }

    private void initView(){
        backImage = (ImageView) findViewById(R.id.back_img);
        submitImage = (ImageView) findViewById(R.id.submit_img);

        nameLayout = (LinearLayout) findViewById(R.id.nameLayout);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        contactLayout = (LinearLayout) findViewById(R.id.contactLayout);

        nameText = (EditText) findViewById(R.id.nameText);
        contentText = (EditText) findViewById(R.id.contentText);
        contactText = (EditText) findViewById(R.id.contactText);

        backImage.setOnClickListener(this);
        submitImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backImage) {
            finish();
        }else if (v == submitImage) {
            // Name is checked before contact, so when both are blank only the name prompt appears.
            // The description may be empty.
            if (nameText.getText().toString().trim().length()<1) {
                Toast.makeText(this, "请输入失物名称", Toast.LENGTH_SHORT).show();
            }else if(contactText.getText().toString().trim().length()<1){
                Toast.makeText(this, "请输入联系方式", Toast.LENGTH_SHORT).show();
            }else {
                // The submitted time is the device's current day as yyyy-MM-dd text, with no time
                // of day.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");                            
                Date    curDate    =   new    Date(System.currentTimeMillis());
                String timeString = formatter.format(curDate);

                SubmitLostTask task = new SubmitLostTask(this);
                addTask(task);
                // The task receives four positional strings, each trimmed, in the order name,
                // date, description, contact.
                task.execute(new String[]{nameText.getText().toString().trim(),timeString,
                        contentText.getText().toString().trim(),contactText.getText().toString().trim()});
            }
        }
    }

    @Override
    public void onPreExecute(Task<?, ?> task) {
        super.onPreExecute(task);
        mProgress.showProgressBar();
    }

    @Override
    public void onPostExecute(Task<?, ?> task, Object[] result) {
        super.onPostExecute(task, result);
        try {
            // A null result shows no message and keeps the screen open so the user can retry; the
            // finally block still hides the progress bar.
            if (result != null && result[0] != null) {
                MsgResult msg = (MsgResult)result[0];
                Toast.makeText(this, msg.getMessage(), Toast.LENGTH_SHORT).show();
                // Only a code of exactly "1" closes the screen. Any other code leaves the form
                // filled for another attempt after the message is shown.
                if (msg.getCode().equals("1")) {
                    finish();
                }
            }
        } finally{
            mProgress.hideProgressBar();
        }
    }

}
