/*
 * Lets the user pick a gallery picture or take a camera photo and shows a scaled preview, next to
 * a button that opens a drop-down list. Tapping the image opens an OptionDialog, and its choice
 * starts an activity for result. onActivityResult then decodes the picture on a worker thread into
 * mHeadBitmap and posts RESULT_MSG to mHandler, which sets the bitmap on the main thread. A row
 * click in the list popup reports through the Filter callback, which sets the button text and
 * closes the popup.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.job.model.JobType;
import com.dravovia.mobileuniversity.setting.OptionDialog;
import com.dravovia.mobileuniversity.setting.util.Utils;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PictureUploadActivity extends BaseActivity {

    private RelativeLayout mRootLayout;

    private View mTitleLayout;
    private ImageView backBtn;
    private TextView titleText;
    private ImageView imageView;

    private Button chooseBtn;
    private FilterPopupWindow mPopupWindow;
    private ImageView submitBtn;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell
     * gallery replies from camera replies.
     */
    private final int CAMERA_REQUEST_CODE = 0;
    private final int ALBUM_REQUEST_CODE = 1;
    private final int RESULT_MSG = 291;
    private final int UPLOAD_OK = 273;
    private final int UPLOAD_FAIL= 272;

    /**
     * Written by the worker threads in onActivityResult and read on the main thread by mHandler.
     * onDestroy recycles it.
     */
    private Bitmap mHeadBitmap;
    private OptionDialog mOptionDialog;


    private List<JobType> mJobTypeList = new ArrayList<JobType>();

    /**
     * Built during activity construction on the main thread, so handleMessage runs there, where
     * views may be touched. The worker threads only hand the bitmap over through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RESULT_MSG) {
                imageView.setImageBitmap(mHeadBitmap);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_upload_activity);
        mRootLayout = (RelativeLayout) findViewById(R.id.rootLayout);

        mTitleLayout = findViewById(R.id.layout_title);
        backBtn=(ImageView) findViewById(R.id.title_img_back);
        titleText=(TextView) findViewById(R.id.title_tv);
        imageView = (ImageView) findViewById(R.id.imageView1);
        chooseBtn = (Button) findViewById(R.id.button1);
        submitBtn = (ImageView) findViewById(R.id.title_img_sliding);

        backBtn.setOnClickListener(this);
        imageView.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        chooseBtn.setOnClickListener(this);
        titleText.setText("图片上传");

        // test
        mJobTypeList.add(new JobType());
        // Five placeholder JobType entries, and the popup shows one row per entry.
        mJobTypeList.add(new JobType());
        mJobTypeList.add(new JobType());
        mJobTypeList.add(new JobType());
        mJobTypeList.add(new JobType());
        // The callback receives the text that a row click passes, shows it on the choose button
        // and closes the popup.
        mPopupWindow = new FilterPopupWindow(this, getBaseResources(),
                mJobTypeList, new Filter() {
            @Override
            public void filter(String id) {
                chooseBtn.setText(id);
                mPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void loadSkin(Resources mSkin) {
        submitBtn.setImageDrawable(mSkin.getDrawable(R.drawable.bt_release));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == chooseBtn) {
            // The popup anchors below the root layout and is lifted by a third of the screen
            // height. Example: a 1920-pixel-tall screen gives a y offset of -640 for a popup 960
            // pixels tall.
            mPopupWindow.showAsDropDown(mRootLayout, 0, 0 - getResources().getDisplayMetrics().heightPixels / 3);
            // Refreshes the rows so the check mark follows the code stored by the last row click.
            mPopupWindow.notifyListDataChanged();
        } else if (v == imageView) {
            showOptionDialog();
        } else if (v == backBtn) {
            finish();
        } else if (v == submitBtn) {
        }

    }

    private void showOptionDialog() {
        mOptionDialog = new OptionDialog(this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.album_btn) { // 点击从相册中获取
                            openAlbum();
                        } else if (v.getId() == R.id.camera_btn) {
                            Intent intent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            PictureUploadActivity.this.startActivityForResult(intent,
                                    CAMERA_REQUEST_CODE);
                        }
                        // The dialog closes after a click on any of its buttons, including ones
                        // that start nothing.
                        mOptionDialog.dismiss();
                    }
                });
        // Shown over the root layout, at the bottom and centred horizontally.
        mOptionDialog.showAtLocation(mRootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void openAlbum() {
        Intent intent = new Intent();
        // 开启Pictures画面Type设定为image
        intent.setType("image/*");
        // 使用Intent.ACTION_GET_CONTENT这个Action
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // 取得相片后返回到本画面
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Each branch runs in a new thread because querying and decoding the file can be slow.
        // Results whose resultCode is not RESULT_OK change nothing.
        if (requestCode == ALBUM_REQUEST_CODE && resultCode == RESULT_OK) {

            new Thread() {
                public void run() {
                    Cursor cursor = null;
                    try {
                        Uri uri = data.getData();
                        ContentResolver cr = getContentResolver();
                        // A null cursor or a missing data column throws, the catch prints it, and
                        // the preview stays as it was.
                        cursor = cr.query(uri, null, null, null, null);
                        cursor.moveToFirst();
                        // The path is taken from the data column of the returned row, looked up
                        // by column name.
                        String imgPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)); // 图片文件路径
                        // Only a non-empty path is decoded and posted; otherwise no message is
                        // sent.
                        if (!TextUtils.isEmpty(imgPath)) {
                            mHeadBitmap = compressBigBitmap(imgPath);
                            Message msg = new Message();
                            msg.what = RESULT_MSG;
                            mHandler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                };
            }.start();
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            new Thread() {
                public void run() {
                    // Needs the extras, which carry the captured Bitmap under "data", and mounted
                    // external storage. Otherwise the thread ends without updating the preview.
                    if (data != null && data.getExtras() != null
                            && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Bitmap b = (Bitmap) data.getExtras().get("data");
                        FileOutputStream fos = null;
                        File dir = new File("/sdcard/myImage/");
                        dir.mkdirs();// 创建照片的存储目录
                        // The file name is the capture time to the second, so two captures in the
                        // same second write to the same file and the later one replaces it.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                        Date curDate = new Date();
                        String str = sdf.format(curDate);
                        String fileName = "/sdcard/myImage/" + str + ".jpg";
                        try {
                            try {
                                fos = new FileOutputStream(fileName);
                                // The bitmap is written PNG-encoded at quality 100 into that file.
                                // A write failure is printed, and decoding below is still
                                // attempted.
                                b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } finally {
                            try {
                                if (fos != null) {
                                    // Flushing and closing in finally releases the stream even
                                    // when compress throws.
                                    fos.flush();
                                    fos.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (data != null) {
                            // Decodes the file just written instead of showing the extras bitmap
                            // directly, so both branches produce their preview through
                            // compressBigBitmap.
                            mHeadBitmap = compressBigBitmap(fileName);
                            Message msg = new Message();
                            msg.what = RESULT_MSG;
                            mHandler.sendMessage(msg);
                        }
                    }

                };
            }.start();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //将大图进行压缩后显示
    private Bitmap compressBigBitmap(String imgPath) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The target side is a third of the screen width by integer division and is used for both
        // width and height. For example, a 1080-pixel-wide screen asks
        // Utils.decodeSampledBitmapFromFile for 360 by 360.
        int dstWidth = (int) Math.floor((metrics.widthPixels / 3));
        int dstHeight = dstWidth;
        return Utils.decodeSampledBitmapFromFile(imgPath, dstWidth, dstHeight);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHeadBitmap != null && !mHeadBitmap.isRecycled()) {
            // The image view lets go of the bitmap before it is recycled, because drawing a
            // recycled bitmap fails.
            imageView.setImageBitmap(null);
            mHeadBitmap.recycle();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A popup still showing is dismissed when the activity stops, so its window does not stay
        // up after the activity leaves the screen.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Callback from a popup row click to the activity, carrying the text of the chosen item.
     */
    private interface Filter {
        // 过滤出id为: 	id 的项
        void filter(String id);
    }

    /**
     * Static, so it keeps no hidden reference to the activity; the context and resources come in
     * through the constructor. It takes the full screen width and half the screen height. Being
     * focusable, it receives touches and the back key while it is shown.
     */
    private static class FilterPopupWindow extends PopupWindow {
        FilterListAdapter listAdapter;

        FilterPopupWindow(Context context, Resources resources,
                          List<JobType> list, final Filter filter) {
            super(context);

            View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_job_filter, null);
            setContentView(contentView);
            int height = context.getResources().getDisplayMetrics().heightPixels / 2;
            setWidth(context.getResources().getDisplayMetrics().widthPixels);

            setHeight(height);
            setBackgroundDrawable(resources.getDrawable(R.drawable.view_bg));
            setOutsideTouchable(false);
            setFocusable(true);

            contentView.findViewById(R.id.job_layout_title_filter)
                    .setBackgroundDrawable(resources.getDrawable(R.drawable.title_view_02));
            ((ImageView) contentView.findViewById(R.id.job_img_cancel_filter)).setImageDrawable(resources.getDrawable(R.drawable.bt_cancel05));
            ((ImageView) contentView.findViewById(R.id.job_img_cancel_filter)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FilterPopupWindow.this.dismiss();
                }
            });

            ListView listView = (ListView) contentView.findViewById(R.id.job_listview_filter);
            listAdapter = new FilterListAdapter(context, list);
            listView.setAdapter(listAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Every row passes the same fixed text, whatever position was clicked, both to
                    // the callback and as the checked code.
                    String id0 = "settext";
                    filter.filter(id0);
                    // Only stores the code. The rows redraw when onClick next opens the popup and
                    // calls notifyListDataChanged.
                    setCheckedCode(id0);
                }
            });
        }

        private void notifyListDataChanged() {
            listAdapter.notifyDataSetChanged();
        }

        //checked code type_id
        private void setCheckedCode(String id) {
            listAdapter.setCheckCode(id);
        }
    }

    /**
     * Draws one row per JobType with a fixed label, and a check image on any row whose job type
     * code equals mCheckedTypeCode.
     */
    private static class FilterListAdapter extends BaseORAdapter {
        Context mContext;
        List<JobType> mList;
        /**
         * Starts as "-1", and a row is checked only when its job type code equals this string.
         */
        String mCheckedTypeCode = "-1";

        public FilterListAdapter(Context context, List<JobType> list) {
            super(context);
            this.mContext = context;
            this.mList = list;
        }

        public void setCheckCode(String typeCode) {
            mCheckedTypeCode = typeCode;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return mList.get(arg0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A row is inflated only when the list has no recycled view to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.job_filter_list_item, null);
            }

            TextView tv = (TextView) convertView.findViewById(R.id.job_tv_filter_name);
            ImageView img = (ImageView) convertView.findViewById(R.id.job_img_filter_choosen);
            tv.setText("setText");
            // A recycled row may still show an earlier check image, so the else branch clears it.
            if (mCheckedTypeCode != null && mCheckedTypeCode.equals((mList.get(position).getJobTypeCode()))) {
                img.setImageDrawable(this.getResources(mContext).getDrawable(R.drawable.view_choose_02));
            } else {
                img.setImageDrawable(null);
            }

            return convertView;
        }

    }

}
