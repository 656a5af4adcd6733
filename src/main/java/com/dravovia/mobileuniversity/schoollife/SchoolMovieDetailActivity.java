/*
 * Shows the details of one film whose id comes from the launching intent. It fetches the film
 * endpoint over OkHttp and parses the JSON body into a FilmDetail on the callback thread. It then
 * switches to the UI thread to show either the no-data image or the filled-in views through
 * initData. initData also fills the shared source list that backs the grid, and the play button
 * opens the first entry of that list in an external viewer. onPostExecute gives the framework's
 * task callback a second way to deliver a FilmDetail to the same initData path.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.litesuits.android.log.Log;
import com.dravovia.mobileuniversity.common.widget.OrGridView;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.schoollife.adapter.FilmGridAdapter;
import com.dravovia.mobileuniversity.schoollife.model.FilmDetail;
import com.dravovia.mobileuniversity.schoollife.model.FilmSource;
import com.dravovia.mobileuniversity.utils.OkHttpUtil;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.squareup.picasso.Picasso;
import com.solrifen.xjtu.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SchoolMovieDetailActivity extends BaseActivity {

	private TextView textSubTime;
	private TextView textType;
	private TextView textOrg;
	private TextView textEditer;
	private TextView textClickSum;
	private TextView textTitle;
	private ImageView imageView;
	private ImageView buttonPlay;
	private LinearLayout filmListLayout;
	private TextView textViewfilmListTitle;
	private TextView textViewIntroTitle;
	private WebView wv;
	private String filmId;
	private OrGridView gridView;
	private ImageView backImage;
	private RelativeLayout headLayout;
	private ImageView nodata;
	private ProgressTools mProgress;

	/**
	 * Shared with the grid adapter: the adapter is built on this same list, so adding to it and
	 * calling notifyDataSetChanged is what updates the grid.
	 */
	private ArrayList<FilmSource> filmUrls=new ArrayList<FilmSource>();
	private FilmGridAdapter adapter;
	/**
	 * Written on the OkHttp callback thread and read inside the UI-thread Runnable that is posted
	 * right after the write.
	 */
	private FilmDetail filmDetail = null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before requestData, because the response callback touches the views it
		// looks up.
		setContentView(R.layout.school_life_movie_detail);
		
		Intent intent = getIntent();
		filmId=intent.getStringExtra("filmId");
	    initView();
	    mProgress=new ProgressTools(this, getBaseResources());
		requestData();
	}
	
	private void requestData(){
		// The film id fills the %s slot; if the intent carried no "filmId" extra, String.format
		// inserts the text "null".
		OkHttpUtil.runGet(String.format("http://mo.campus.example:8099/UniversityWS/rest/schoolLife/getFilm/%s.json", filmId), callback);
	}
	
	private void initView() {
		nodata=(ImageView)findViewById(R.id.nodata);
		backImage=(ImageView)findViewById(R.id.back_img);
		headLayout=(RelativeLayout)findViewById(R.id.headLayout);
		textTitle=(TextView)findViewById(R.id.textView1);
		imageView=(ImageView)findViewById(R.id.imageView1);
		textClickSum=(TextView)findViewById(R.id.textView2);
        textEditer=(TextView)findViewById(R.id.textView3);
        textOrg=(TextView)findViewById(R.id.textView4);
        textType=(TextView)findViewById(R.id.textView5);
        textSubTime=(TextView)findViewById(R.id.textView6);
        buttonPlay=(ImageView)findViewById(R.id.imageView2);
        filmListLayout=(LinearLayout)findViewById(R.id.filmListLayout);
        filmListLayout.setVisibility(View.GONE);
        textViewfilmListTitle=(TextView)findViewById(R.id.textView7);
        textViewIntroTitle=(TextView)findViewById(R.id.textView8);
        wv=(WebView)findViewById(R.id.wv);
        gridView=(OrGridView)findViewById(R.id.gridView1);
        adapter=new FilmGridAdapter(this, filmUrls);
        gridView.setAdapter(adapter);
        
        backImage.setOnClickListener(this);
        buttonPlay.setOnClickListener(this);
	}
	
	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		mProgress.showProgressBar();
	}

	private Callback callback=new Callback() {
		
		@Override
		public void onResponse(Call call, Response response) throws IOException {
			// Reads the whole body into a string on the callback thread, before any UI work is
			// posted.
			final String result = response.body().string();
			Log.i(result);
			// A body that does not parse leaves filmDetail null instead of throwing, so the UI
			// shows the no-data image.
			try {
				filmDetail = JSON.parseObject(result, FilmDetail.class);
			} catch (RuntimeException e) {
				filmDetail = null;
			}
			// Views may only be changed on the UI thread, so the result is handed over through
			// runOnUiThread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					if (filmDetail == null) {
						nodata.setVisibility(View.VISIBLE);
					} else {
						nodata.setVisibility(View.GONE);
						initData(filmDetail);
					}
				}
			});
			
		}
		
		@Override
		public void onFailure(Call request, IOException e) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					nodata.setVisibility(View.VISIBLE);
				}
			});
		}
	};

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		try{
			
			if(result!=null && result[0]!=null){
				filmDetail=(FilmDetail)result[0];
				initData(filmDetail);
			}
		} finally{
			mProgress.hideProgressBar();
			if(filmDetail==null){
				nodata.setVisibility(View.VISIBLE);
			}else {
				nodata.setVisibility(View.GONE);
			}
		}
	}

	private void initData(FilmDetail filmDetail) {
		textTitle.setText(filmDetail.getFilmTitle());
		
		try{
			// error() covers a failed download; the catch covers exceptions thrown while the
			// request is being built, and falls back to the same placeholder.
			Picasso.with(this).load(filmDetail.getFilmIcon()).error(R.drawable.picture05).into(imageView);
		} catch(Exception e){
			Picasso.with(this).load(R.drawable.picture05).into(imageView);
		}
		textClickSum.setText(filmDetail.getFilmClicknum());
		textEditer.setText(filmDetail.getFilmEditor());
		textOrg.setText(filmDetail.getFilmProvide());
		textType.setText(filmDetail.getFilmType());
		
		// The publish time is taken as milliseconds since the epoch and formatted in the device's
		// default time zone. For example, "86400000" is one day after the epoch. An empty or
		// non-digit value leaves the field unchanged.
		if(!TextUtils.isEmpty(filmDetail.getFilmPublishTime()) && TextUtils.isDigitsOnly(filmDetail.getFilmPublishTime())){
			Date date1 = new Date(Long.parseLong(filmDetail.getFilmPublishTime()));
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			String dateStr=format.format(date1);
			textSubTime.setText(dateStr);
		}
		
		
		// Turns escaped markup back into HTML before display. The order matters: the &lt; and &gt;
		// replacements run first, so "&lt;br/&gt;" becomes "<br/>" and then "\n" in the final
		// replacement.
		String mContent = filmDetail.getFilmDiscribe().replace("&lt;", "<").replace("&gt;", ">").replace("&amp;nbsp;", " ").replace("&nbsp;", " ").replace("&quot;", "\"").replace("&font-size:", " ").replace("<br/>", "\n");
		// A null base URL loads the HTML as inline data with no page origin.
		wv.loadDataWithBaseURL(null, mContent, "text/html", "utf-8", null);
		
		// Appends to the list rather than replacing it. The source section was hidden in initView
		// and is shown only when at least one source exists.
		filmUrls.addAll(filmDetail.getFilmSourceList());
		adapter.notifyDataSetChanged();
		if(filmUrls.size()>0){
			filmListLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if(v==backImage){
			this.finish();
		} else if(v==buttonPlay){
			// Only the first source is played. Its MIME type comes from the URL's extension: a URL
			// ending in movie.mp4 gives "mp4", and then "video/mp4". An unknown extension leaves
			// the type null.
			if(filmUrls.size()>0){
				Intent i = new Intent(Intent.ACTION_VIEW);
                MimeTypeMap map = MimeTypeMap.getSingleton();
                String ext = MimeTypeMap.getFileExtensionFromUrl(filmUrls.get(0).getFilmSourceUrl());
                String type = map.getMimeTypeFromExtension(ext);
                i.setDataAndType(Uri.parse(filmUrls.get(0).getFilmSourceUrl()), type);
            	
            	// startActivity throws if no installed app handles the intent; the exception is
            	// swallowed, so the tap has no effect.
            	try{
            		startActivity(i);
            	} catch (Exception e){
            		
            	}
			}
		}
	}

	@Override
	public void loadSkin(Resources res) {
		headLayout.setBackgroundDrawable(res.getDrawable(R.drawable.view_video_introduce));
		buttonPlay.setImageDrawable(res.getDrawable(R.drawable.bt_playvideo_01));
		textViewfilmListTitle.setBackgroundDrawable(res.getDrawable(R.drawable.bar01));
		textViewIntroTitle.setBackgroundDrawable(res.getDrawable(R.drawable.bar01));
	}
	
}
