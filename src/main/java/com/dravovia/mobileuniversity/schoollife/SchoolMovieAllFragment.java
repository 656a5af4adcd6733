/*
 * Shows films for one category, given by the "key" argument, as a paged pull-to-refresh list with
 * a banner gallery of featured films above it. Tapping a row or the banner opens that film's
 * detail screen by id. requestData fetches a page over HTTP, and its callback posts the parsed
 * result to mHandler, which updates the shared lists, both adapters and currentPage. Page 0
 * replaces the films and the gallery images, while later pages only append films. onPostExecute
 * applies the same update for results delivered through the framework's Task callbacks.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.litesuits.android.log.Log;
import com.dravovia.mobileuniversity.common.widget.CustomGallery;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.schoollife.adapter.SchoolLifeMovieGallryAdapter;
import com.dravovia.mobileuniversity.schoollife.adapter.SchoolMovieListAdapter;
import com.dravovia.mobileuniversity.schoollife.model.FilmImages;
import com.dravovia.mobileuniversity.schoollife.model.FilmItem;
import com.dravovia.mobileuniversity.schoollife.model.FilmsResults;
import com.dravovia.mobileuniversity.utils.OkHttpUtil;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SchoolMovieAllFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2 {

    private ImageView nodata;
    private PullToRefreshListView listView;
    private ProgressTools mProgress;

    private SchoolMovieListAdapter adListAdapter;
    private ArrayList<FilmImages> filmImages = new ArrayList<FilmImages>();
    /**
     * Both lists are shared with their adapters, so updates happen in place and are followed by
     * notifyDataSetChanged.
     */
    private ArrayList<FilmItem> films = new ArrayList<FilmItem>();


    private int currentPage = 0;

    private CustomGallery gallery;

    /**
     * Holds the index of the gallery item last reported as selected; the banner tap reads it to
     * pick which film to open.
     */
    private int currentIndex = -1;
    private SchoolLifeMovieGallryAdapter gallryAdapter;

    private String key;
    private String name;

    public SchoolMovieAllFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getArguments is dereferenced directly, so the fragment must be created with a Bundle.
        // Its "key" value goes into the request path.
        key = args.getString("key");
        name = args.getString("name");
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so the gallery and its adapter exist. It re-applies
        // the banner visibility from the images already loaded, such as when the user returns to
        // this screen.
        if (filmImages.size() > 0) {
            gallery.setVisibility(View.VISIBLE);
            gallryAdapter.notifyDataSetChanged();
        } else {
            gallery.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.school_life_movie_all_fragment,
                container, false);

        nodata = (ImageView) view.findViewById(R.id.nodata);

        gallery = (CustomGallery) view.findViewById(R.id.gallery1);
        gallryAdapter = new SchoolLifeMovieGallryAdapter(getActivity(),
                filmImages);
        gallery.setAdapter(gallryAdapter);

        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adListAdapter = new SchoolMovieListAdapter(getActivity(), films);
        listView.setAdapter(adListAdapter);

        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent intent = new Intent(getActivity(),
                        SchoolMovieDetailActivity.class);
                // position is shifted by one for the pull-to-refresh header before indexing into
                // films.
                intent.putExtra("filmId", films.get(position - 1).getFilmId());
                startActivity(intent);
            }
        });

        // 添加广告轮播
        gallery.setSpacing(2);
        gallery.setOnSingleTouchListener(new CustomGallery.OnSingleTouchListener() {

            @Override
            public void onSingleTouch() {
                Intent intent = new Intent(getActivity(),
                        SchoolMovieDetailActivity.class);
                intent.putExtra("filmId",
                        filmImages.get(currentIndex).getFilmId());
                startActivity(intent);
            }
        });

        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
                currentIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mProgress = new ProgressTools(getActivity(), getBaseResources());
        requestData();
        // The progress bar is shown here because requestData does not go through the Task
        // callbacks. mHandler hides it for every message.
        mProgress.showProgressBar();
        return view;
    }

    @Override
    public void onClick(View v) {
    }

    private void requestData() {
        // The page is captured at request time and sent back as arg1. This lets mHandler check
        // whether the reply still matches currentPage when it arrives.
        final int page = currentPage;
        String url = String
                .format("http://campus.example:8099/UniversityWS/rest/schoolLife/getFilmList/%s/%s/%s.json",
                        key, currentPage, 20);
        OkHttpUtil.runGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Message 0 only ends the progress and the pull; the list and currentPage stay
                // as they are.
                mHandler.obtainMessage(0).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                FilmsResults parsed = null;
                try {
                    // The body is read and parsed inside the callback; only the result object or a
                    // failure signal is passed on to mHandler.
                    String result = response.body().string();
                    Log.i(result);
                    parsed = JSON
                            .parseObject(result, FilmsResults.class);
                } catch (Exception e) {
                    // An unreadable body is handled below like a failed request.
                }
                if (parsed != null) {
                    mHandler.obtainMessage(1, page, 0, parsed).sendToTarget();
                } else {
                    mHandler.obtainMessage(0).sendToTarget();
                }
            }
        });


    }


    /**
     * The no-argument constructor binds this handler to the looper of the thread that creates the
     * fragment. Every message ends the progress bar and the pull gesture, but only what 1 carries
     * data.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mProgress.hideProgressBar();
            listView.onRefreshComplete();
            // Stale pages are dropped. If a pull-down resets currentPage to 0 while a page-2
            // request is in flight, that reply carries arg1 2 and is ignored. Likewise, two quick
            // pull-ups both request the same page, and the second reply no longer matches once the
            // first has advanced currentPage.
            if(msg.what==1 && msg.arg1 == currentPage) {
                FilmsResults filmsResults = (FilmsResults) msg.obj;
                try {
                    // The clear happens only when page 0 is applied, so after a pull-down the old
                    // rows stay visible until the fresh first page replaces them.
                    if (currentPage == 0) {
                        films.clear();
                        filmImages.clear();
                        filmImages.addAll(filmsResults.getFilmImgList());
                        if (filmImages.size() > 0) {
                            gallery.setVisibility(View.VISIBLE);
                        } else {
                            gallery.setVisibility(View.GONE);
                        }
                    }
                    // Later pages append films only; the gallery images come solely from page 0.
                    films.addAll(filmsResults.getFilmList());
                    adListAdapter.notifyDataSetChanged();
                    gallryAdapter.notifyDataSetChanged();
                    // currentPage advances only after a matching page is applied, for example from
                    // 0 to 1 after the first page, so the next pull-up requests page 1.
                    currentPage++;
                } finally {
                    mProgress.hideProgressBar();
                    listView.onRefreshComplete();
                    if (films.size() > 0) {
                        nodata.setVisibility(View.GONE);
                    } else {
                        nodata.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    };


    @Override
    public void onPreExecute(Task<?, ?> task) {
        super.onPreExecute(task);

    }

    @Override
    public void onPostExecute(Task<?, ?> task, Object[] result) {
        super.onPostExecute(task, result);
        try {
            // This is the same update as in mHandler, without the page check. A null result
            // changes no data, but the finally block still resets the progress bar, the pull and
            // the empty-state image.
            if (result != null && result[0] != null) {
                FilmsResults filmsResults = (FilmsResults) result[0];
                if (currentPage == 0) {
                    films.clear();
                    filmImages.clear();
                    filmImages.addAll(filmsResults.getFilmImgList());
                    if (filmImages.size() > 0) {
                        gallery.setVisibility(View.VISIBLE);
                    } else {
                        gallery.setVisibility(View.GONE);
                    }
                }
                films.addAll(filmsResults.getFilmList());
                adListAdapter.notifyDataSetChanged();
                gallryAdapter.notifyDataSetChanged();
                currentPage++;
            }
        } finally {
            mProgress.hideProgressBar();
            listView.onRefreshComplete();
            if (films.size() > 0) {
                nodata.setVisibility(View.GONE);
            } else {
                nodata.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void loadSkin(Resources res) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The lists are not cleared here; resetting currentPage is enough, because mHandler clears
        // them when the page-0 reply is applied.
        currentPage = 0;
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // currentPage already points past the last applied page, so this requests the next one.
        requestData();
    }

    private final int GET_FILM_LIST_TASKID = 2;
}
