/*
 * Shows free classrooms for three campuses, chosen by tabs, either as a pull-to-refresh list or as
 * markers on a map. Selecting a tab stores the campus name as the tab layout's tag and starts an
 * HTTP GET. The OkHttp callback posts the raw body to a main-thread handler, which parses it into
 * the shared list behind the adapter, copies it into that campus's cache and redraws the map
 * markers. The map button, the search box and the marker code all read the tag to pick a campus,
 * so they rely on a tab having been selected first.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.schoollife.adapter.CustomerAdapter;
import com.dravovia.mobileuniversity.schoollife.model.EmptyClassroom;
import com.dravovia.mobileuniversity.utils.OkHttpUtil;
import com.dravovia.orframework.android.BaseActivity;
import com.dravovia.orframework.android.Task;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.solrifen.xjtu.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class EmptyClassRoomActivity extends BaseActivity implements TabLayout.OnTabSelectedListener{

    private ImageView mBackBtn;
    private ImageView mSwicher;

    /**
     * True while the map is visible and the list layout is hidden. The switcher button flips it,
     * and the handler reads it to decide whether to attach the empty view.
     */
    private boolean isMapShown = false;
    private EditText mInput;
    private LinearLayout mListLayout;
    private PullToRefreshListView mListView;

    private MapView mapView;

    private BaiduMap baiduMap;
    private BitmapDescriptor bitmap1;
    private BitmapDescriptor bitmap2;


    private View mCustomPopView = null;
    private RelativeLayout mPopInfoLayout = null;
    private TextView mPopText = null;

    //兴庆校区maker定位
    private final double mXQLat = 34.24675415;
    private final double mXQLon = 108.9837879;
    //雁塔校区
    private final double mYTLat = 34.21725;
    private final double mYTLon = 108.9588;
    //曲江
    private final double cLat = 34.24637068;
    private final double cLon = 108.9794075;

    private TabLayout tabLayout;
    /**
     * Backs the adapter and is what the list shows. Both a finished fetch and a search replace its
     * contents in place, so the adapter keeps the same list instance.
     */
    private ArrayList<EmptyClassroom> mData = new ArrayList<>();
    /**
     * Per-campus caches holding the last full fetch. Search and the map button read these instead
     * of mData, so a narrowed list never shrinks what later searches can match.
     */
    private ArrayList<EmptyClassroom> xqRooms = new ArrayList<>();
    private ArrayList<EmptyClassroom> ytRooms = new ArrayList<>();
    private ArrayList<EmptyClassroom> qjRooms = new ArrayList<>();

    private CustomerAdapter mAdapter;

    private static final int XQ_CODE = 1;
    private static final int YT_CODE = 2;
    private static final int QJ_CODE = 3;
    private static final String XQ_SCHOOL = "兴庆校区";
    private static final String YT_SCHOOL = "雁塔校区";
    private static final String QJ_SCHOOL = "曲江校区";


    /**
     * Campus of the most recent request; stays 0 until the first fetch. The handler compares each
     * reply's arg1 against it to drop stale replies.
     */
    private int schoolCode = 0;


    /**
     * The three placeholders are filled with the campus code, then 0, then 100. For example,
     * campus 2 gives a path ending in 2/0/100.json.
     */
    private final String BASE_PATH = "http://mo.campus.example:8099/UniversityWS/rest/classRoom/getCommBuildingList/%s/%s/%s.json";

    private ProgressTools progressTools;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK has to be initialised before setContentView inflates the layout that holds
        // the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_school_life);
        progressTools = new ProgressTools(this,getBaseResources());
        initViews();
    }

    private void initViews(){
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        // The listener is attached before the tabs are added, so any selection events raised while
        // the tabs are added reach onTabSelected.
        tabLayout.setOnTabSelectedListener(this);
        tabLayout.addTab(tabLayout.newTab().setText(XQ_SCHOOL));
        tabLayout.addTab(tabLayout.newTab().setText(YT_SCHOOL));
        tabLayout.addTab(tabLayout.newTab().setText(QJ_SCHOOL));

        mapView = (MapView)findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        bitmap1 = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_location);
        bitmap2 = BitmapDescriptorFactory
                .fromResource(R.drawable.ping02);
        baiduMap.setMyLocationEnabled(true);
        // Sets the starting zoom. initOverlay later limits zoom to the range 5 to 18.
        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(16);
        baiduMap.setMapStatus(update);

        mBackBtn = (ImageView)findViewById(R.id.buttonBack);

        mSwicher = (ImageView)findViewById(R.id.buttonchange);

        mSwicher.setBackgroundResource(R.drawable.titlebar_switch01);

        mListLayout = (LinearLayout) findViewById(R.id.linearlayout1);
        mInput = (EditText) findViewById(R.id.editText1);
        mInput.setOnEditorActionListener(new MyEditorActionListener());

        mListView = (PullToRefreshListView) findViewById(R.id.schoollifelv) ;
        mAdapter = new CustomerAdapter(this,mData);
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull re-fetches whichever campus was requested last.
                getEmptyClassRoom(schoolCode);
            }
        });
        mBackBtn.setOnClickListener(this);
        mSwicher.setOnClickListener(this);
    }


    /**
     *根据校区获取空闲教室列表
     */
    private void getEmptyClassRoom(final int schoolCode){
        // Records the campus before the request is sent, so a reply to an earlier tab no longer
        // matches and is ignored by the handler.
        progressTools.showProgressBar();
        this.schoolCode = schoolCode;
        OkHttpUtil.runGet(String.format(BASE_PATH,schoolCode,0,100), new Callback() {
            @Override
            public void onFailure(Call request, IOException e) {
                // A failed request still has to send a message, because the handler is what hides
                // the progress bar and ends the refresh animation.
                mHandler.obtainMessage(0).sendToTarget();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException{
                if (!response.isSuccessful()) {
                    // An unsuccessful response's body is closed without being read, and it is
                    // reported like a network failure.
                    response.body().close();
                    mHandler.obtainMessage(0).sendToTarget();
                    return;
                }
                // The response arrives on an OkHttp background thread. The body and the campus
                // code travel in the message, and the handler parses the body on the main thread.
                String body = response.body().string();
                Log.i("onResponse",""+body);
                // arg1 carries the campus this request was made for. For example, if the user
                // picks campus 1 and then campus 2 before the first reply arrives, that reply has
                // arg1 1 against schoolCode 2 and is discarded.
                mHandler.obtainMessage(1, schoolCode, 0, body).sendToTarget();
            }
        });
    }

    @Override
    public void onPreExecute(Task<?, ?> task) {
        super.onPreExecute(task);
    }

    @Override
    public void onPostExecute(Task<?, ?> task, Object[] result) {
        super.onPostExecute(task, result);
    }

    @Override
    public void onClick(View v) {
        if (v == mBackBtn) {
            finish();
        }else if(v == mSwicher){
            // Going back to the list only swaps visibility. Going to the map rebuilds the markers
            // from the cache of the campus named in the tab tag.
            if(isMapShown){
                isMapShown = false;
                mSwicher.setBackgroundDrawable(getBaseResources().getDrawable(R.drawable.titlebar_switch01));
                mapView.setVisibility(View.GONE);
                this.mListLayout.setVisibility(View.VISIBLE);
            }else{
                mSwicher.setBackgroundDrawable(getBaseResources().getDrawable(R.drawable.titlebar_switch02));
                this.mListLayout.setVisibility(View.GONE);
                mapView.setVisibility(View.VISIBLE);
                isMapShown = true;
                MobclickAgent.onEvent(this, "KXJS5");
                if (tabLayout.getTag().toString().equals(EmptyClassRoomActivity.XQ_SCHOOL)) {
                    initOverlay(xqRooms);
                } else if (tabLayout.getTag().toString().equals(EmptyClassRoomActivity.YT_SCHOOL)) {
                    initOverlay(ytRooms);
                } else if (tabLayout.getTag().toString().equals(EmptyClassRoomActivity.QJ_SCHOOL)) {
                    initOverlay(qjRooms);
                }
            }
        }
    }

    /**
     * 初始化overlay
     */
    private void initOverlay(ArrayList<EmptyClassroom> rooms) {
        // Each call inflates a new popup view and clears every overlay, so markers from a
        // previously shown campus never remain on the map.
        baiduMap.setMaxAndMinZoomLevel(18, 5);//设置地图的缩放级别
        mCustomPopView = getLayoutInflater().inflate(
                R.layout.schoollife_map_context_pop_info, null);
        mCustomPopView.setClickable(true);
        mPopInfoLayout = (RelativeLayout) mCustomPopView.findViewById(R.id.map_pop_layout);
        mPopInfoLayout.setBackgroundDrawable(getBaseResources().getDrawable(R.drawable.view_introduce));
        mPopText = (TextView) mCustomPopView.findViewById(R.id.pop_textView1);
        if (baiduMap != null) {
            baiduMap.clear();
        }
        // The map is cleared before this check, so an empty campus shows a blank map and a toast.
        if(rooms == null || rooms.size()<1){
            Toast.makeText(this,"暂无数据",Toast.LENGTH_SHORT).show();
            return;
        }
        int count = rooms.size();
        EmptyClassroom ec;
        for(int i=0;i<count;i++) {
            ec = rooms.get(i);
            // Only entries flagged as buildings with non-blank coordinates get a marker. The
            // coordinate strings must be numeric, since parseDouble throws otherwise.
            if(!ec.isBudilding()){
                continue;
            }
            if(TextUtils.isEmpty(ec.getLatitude().trim()) || TextUtils.isEmpty(ec.getLongitude().trim())){
                continue;
            }
            double lat = Double.parseDouble(ec.getLatitude());
            double lng = Double.parseDouble(ec.getLongitude());

            // Every marker is shifted by the same fixed offsets. For example, a stored point at
            // 34.0, 108.0 is placed at 34.0058875, 108.0066432.
            LatLng latLng = new LatLng(lat+0.0058875,lng+0.0066432);

            OverlayOptions options ;
            // One building matched by exact name gets the second icon and a plain title. All other
            // buildings show their free-room count, for example "Name(共:12间)" for 12 rooms.
            if(ec.getNameBuilding().equals("钱学森图书馆")){
                 options = new MarkerOptions().
                     position(latLng).
                     icon(bitmap2).
                     title(ec.getNameBuilding());
            }else {
                 options = new MarkerOptions().
                        position(latLng).
                        icon(bitmap1).
                        title(ec.getNameBuilding() + "(共:" + ec.getClassRoomCount() + "间)");

            }
            baiduMap.addOverlay(options);
        }

        // The first two campuses recentre the map on fixed points. For the third campus the map
        // keeps whatever centre it already had.
        if (tabLayout.getTag().toString().equals(EmptyClassRoomActivity.XQ_SCHOOL)) {
            LatLng ll = new LatLng(34.25264165, 108.9904311);
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
            baiduMap.setMapStatus(update);
        } else if (tabLayout.getTag().toString().equals(EmptyClassRoomActivity.YT_SCHOOL)) {
            LatLng ll = new LatLng(34.2231375, 108.9654432);
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
            baiduMap.setMapStatus(update);
        } else if (tabLayout.getTag().toString().equals(EmptyClassRoomActivity.QJ_SCHOOL)) {
        }
        // The listener is replaced on every rebuild. It reads the popup fields, which always point
        // at the view inflated by the latest call.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                mPopText.setText(marker.getTitle());
                mCustomPopView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baiduMap.hideInfoWindow();
                    }
                });
                // The popup is drawn 47 pixels above the marker's point. Clicking the popup closes
                // it, and returning true marks the marker click as handled.
                InfoWindow infoWindow = new InfoWindow(mCustomPopView,marker.getPosition(),-47);
                baiduMap.showInfoWindow(infoWindow);
                return true;
            }
        });
    }

    /**
     * The handler is created while the activity is constructed, so it is bound to the main looper.
     * A what of 0 means the request failed, and 1 means obj holds a body to parse.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress bar and refresh indicator are stopped before the switch, so failures
            // and stale replies also end the loading state.
            progressTools.hideProgressBar();
            mListView.onRefreshComplete();
            switch(msg.what){
                case 0:
                    break;
                case 1:
                    if (msg.arg1 != schoolCode) {
                        break;
                    }
                    // The body is expected to be a JSON array of classroom objects.
                    List<EmptyClassroom> emptyroom = JSON.parseArray((String) msg.obj, EmptyClassroom.class);
                    switch(schoolCode){
                        case XQ_CODE:
                            // Each campus case fills mData first and then copies it into that
                            // campus's cache. The empty view is attached only while the list is
                            // the visible view.
                            mData.clear();
                            xqRooms.clear();
                            mData.addAll(emptyroom);
                            mAdapter.notifyDataSetChanged();
                            xqRooms.addAll(mData);
                            if (!isMapShown && xqRooms.size()<1){
                                mListView.setEmptyView(EmptyClassRoomActivity.this.findViewById(R.id.nodata));
                            }
                            break;
                        case YT_CODE:
                            mData.clear();
                            ytRooms.clear();
                            mData.addAll(emptyroom);
                            mAdapter.notifyDataSetChanged();
                            ytRooms.addAll(mData);
                            if (!isMapShown && ytRooms.size()<1){
                                mListView.setEmptyView(EmptyClassRoomActivity.this.findViewById(R.id.nodata));
                            }
                            break;
                        case QJ_CODE:
                            mData.clear();
                            qjRooms.clear();
                            mData.addAll(emptyroom);
                            mAdapter.notifyDataSetChanged();
                            qjRooms.addAll(mData);
                            if (!isMapShown && qjRooms.size()<1){
                                mListView.setEmptyView(EmptyClassRoomActivity.this.findViewById(R.id.nodata));
                            }
                            break;
                    }
                    // Markers are rebuilt after every fresh result, whether the map or the list is
                    // showing, so the map already matches the list when it is opened.
                    initOverlay(mData);
                    break;
            }
        }
    };

    @Override
    public void loadSkin(Resources res) {
        // Overrides the base skin hook so that no skin resources are applied.
        return;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Log.i("onTabSelected",tab.getText().toString());
        // Any tab text other than the first two campus names is treated as the third campus.
        if(tab.getText().equals(XQ_SCHOOL)) {
            tabLayout.setTag(XQ_SCHOOL);
            getEmptyClassRoom(XQ_CODE);
        }else if(tab.getText().equals(YT_SCHOOL)){
            tabLayout.setTag(YT_SCHOOL);
            getEmptyClassRoom(YT_CODE);
        }else{
            tabLayout.setTag(QJ_SCHOOL);
            getEmptyClassRoom(QJ_CODE);
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    class MyEditorActionListener implements TextView.OnEditorActionListener{
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            MobclickAgent.onEvent(EmptyClassRoomActivity.this,"KXJS4");
            // Blank input returns false, so the editor's default action still runs. Otherwise the
            // action is consumed, even when the tag names no known campus.
            if(mInput.getText().toString().trim().length() == 0){
                return false;
            }else{
                String inputContent = mInput.getText().toString().trim();
                if(tabLayout.getTag().toString().equals(EmptyClassRoomActivity.XQ_SCHOOL)){
                    compareData(xqRooms,inputContent);
                }else if(tabLayout.getTag().toString().equals(EmptyClassRoomActivity.YT_SCHOOL)){
                    compareData(ytRooms,inputContent);
                }else if(tabLayout.getTag().toString().equals(EmptyClassRoomActivity.QJ_SCHOOL)){
                    compareData(qjRooms,inputContent);
                }
                return true;
            }
        }
    }

    /**
     * Matching is a plain substring test on building names. For example, the input "A" keeps every
     * building whose name contains "A".
     */
    private void compareData(ArrayList<EmptyClassroom> data,String input){
            if(data != null && data.size()>0) {
                boolean found = false;
                for (EmptyClassroom ec : data) {
                    // The first match clears mData, so every matching building stays listed.
                    if(ec.getNameBuilding().contains(input)){
                        if (!found) mData.clear();
                        mData.add(ec);
                        found = true;
                    }
                }
                // With no match, mData is left unchanged and the not-found toast is shown.
                if (!found) {
                    Toast.makeText(EmptyClassRoomActivity.this, "没有找到该信息", Toast.LENGTH_SHORT).show();
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view does not follow the activity lifecycle by itself, so pause, resume and
        // destroy are forwarded to it here.
        mapView.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        MobclickAgent.onEvent(this, "KXJS0");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The marker icons are released only after the map view has been destroyed, once no
        // overlay can draw them.
        bitmap2.recycle();
        bitmap1.recycle();
    }
}
