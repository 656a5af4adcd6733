/*
 * Shows one button per film source, labelled with its 1-based lesson number, and hands the tapped
 * source to an external player app. The buttons are created in code rather than inflated and are
 * reused as convertView. mCurrentSelcectedIndex remembers the last tapped position: a tap stores
 * it and calls notifyDataSetChanged, so getView repaints every button and gives only the selected
 * one the highlighted background.
 */
package com.dravovia.mobileuniversity.schoollife.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.Toast;

import com.dravovia.mobileuniversity.schoollife.model.FilmSource;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class FilmGridAdapter extends BaseORAdapter {
    private ArrayList<FilmSource> courses;
    private Context context;
    /**
     * -1 means nothing has been tapped yet, so every button starts with the normal background.
     */
    private int mCurrentSelcectedIndex = -1;

    public FilmGridAdapter(Context context,ArrayList<FilmSource> courses) {
        super(context);
        this.courses = courses;
        this.context = context;
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Button btn;
        if(convertView == null  ){
            btn = new Button(context);
            convertView = btn;
        }else{
            btn = (Button) convertView;
        }

        if(mCurrentSelcectedIndex == position)
            btn.setBackgroundResource(R.drawable.bt_chooseclass01);
        else
            btn.setBackgroundResource(R.drawable.bt_chooseclass02);

        // The label is 第N节 with N = position + 1, e.g. position 0 shows 第1节.
        btn.setText("第"+(position+1)+"节");
        // The URL is carried in the button's tag so the click handler reads it back from the
        // clicked view.
        btn.setTag(courses.get(position).getFilmSourceUrl());
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mCurrentSelcectedIndex = position;
                notifyDataSetChanged();

                String filmSourceUrl = v.getTag().toString().trim() ;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                // The MIME type is looked up from the URL's file extension, e.g. a path ending in
                // .mp4 gives video/mp4; with no known extension the type is null and only the URI
                // is left to pick an app.
                String mimeType = myMime.getMimeTypeFromExtension(
                        MimeTypeMap.getFileExtensionFromUrl(filmSourceUrl));
                intent.setDataAndType(Uri.parse(filmSourceUrl), mimeType);
                // startActivity throws when no app can handle the intent; the catch turns that
                // into a toast instead of a crash.
                try{
                    context.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(context, "未找到视频播放器",Toast.LENGTH_LONG).show();
                }
            }
    });
        return convertView;
    }
}
