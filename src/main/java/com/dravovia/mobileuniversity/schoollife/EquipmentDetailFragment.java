/*
 * Shows the details of one equipment record. Once the activity exists, the fragment starts
 * GetEquipmentDetailTask with the DETAIL_ID argument, and the task calls back onPreExecute and
 * onPostExecute, which show and hide the progress indicator made in onCreate. The scroll view and
 * footer stay hidden until a non-empty result arrives. Then the first record fills the image, the
 * text fields and the call button; otherwise the no-data image is shown. The call button's text is
 * what onClick later dials, so the phone number travels from the record to the dialer through that
 * button.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravovia.mobileuniversity.common.widget.CustomScrollview;
import com.dravovia.mobileuniversity.common.widget.ProgressTools;
import com.dravovia.mobileuniversity.schoollife.model.CN_Equipment;
import com.dravovia.mobileuniversity.schoollife.task.GetEquipmentDetailTask;
import com.dravovia.orframework.android.BaseFragment;
import com.dravovia.orframework.android.Task;
import com.squareup.picasso.Picasso;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class EquipmentDetailFragment extends BaseFragment {

    private ImageView mImg;
    private RelativeLayout mName_Layout;
    private TextView mName_label;
    private TextView mNameValue;

    private RelativeLayout mBase_info_layout;
    private TextView mBase_info;

    private TextView mCountry;
    private TextView mFactory;
    private TextView mDate;
    private TextView mXinghao;

    private RelativeLayout mAddress_lay;
    private TextView mAddress_label_text;
    private TextView mAddress_name_text;

    private RelativeLayout mDanwei_layout;
    private TextView mDanwei_label_text;
    private TextView mDanwei_name_text;

    private RelativeLayout mLingyong_layout;
    private TextView mLingyong_label_text;
    private TextView mLingyong_name_text;

    private RelativeLayout mLianxiren_layout;
    private TextView mLianxiren_label_text;
    private TextView mLianxirenname_text;

    private RelativeLayout mLianxifanshi_layout;
    private TextView mLianxifanshi_label_text;
    private TextView mLianxifanshi_text;
    private Button mCall;

    private ImageView mNoData;
    private CustomScrollview mScrollView;
    private RelativeLayout mFootView; //底部布局
    private ProgressTools pt;

    /**
     * Returns the detail link of the loaded record; it stays empty until onPostExecute has
     * received a record.
     */
    public String getDetailURL() {
    	
    	return detailURL;
    }
    private String detailURL = "";
    
	public static EquipmentDetailFragment newInstance(Bundle args) { 
		EquipmentDetailFragment fragment = new EquipmentDetailFragment(); 
		fragment.setArguments(args); 
		
		return fragment; 
	}
	
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		// Created here, before any view exists, so it is ready when the task calls onPreExecute.
		pt = new ProgressTools(getActivity(), getBaseResources());
	} 
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		View v = inflater.inflate(R.layout.school_life_equipment_detail_layout, container, false); 
		return v; 
	} 
	
	public void onViewCreated(View view, Bundle savedInstanceState) { 
		super.onViewCreated(view, savedInstanceState); 
		
		mImg = (ImageView)view.findViewById(R.id.img);
		
		mName_Layout = (RelativeLayout)view.findViewById(R.id.name_Layout);
		mName_label = (TextView)view.findViewById(R.id.name_label);
		mNameValue = (TextView)view.findViewById(R.id.nameValue);
		
		mBase_info_layout = (RelativeLayout)view.findViewById(R.id.base_info_layout);
		mBase_info = (TextView)view.findViewById(R.id.base_info);
		mCountry = (TextView)view.findViewById(R.id.country);
		mFactory = (TextView)view.findViewById(R.id.factory);
		mDate = (TextView)view.findViewById(R.id.date);
		mXinghao = (TextView)view.findViewById(R.id.xinghao);
		
		mAddress_lay = (RelativeLayout)view.findViewById(R.id.address_lay);
		mAddress_label_text = (TextView)view.findViewById(R.id.address_label_text);
		mAddress_name_text = (TextView)view.findViewById(R.id.address_name_text);
		
		mDanwei_layout = (RelativeLayout)view.findViewById(R.id.danwei_layout);
		mDanwei_label_text = (TextView)view.findViewById(R.id.danwei_label_text);
		mDanwei_name_text = (TextView)view.findViewById(R.id.danwei_name_text);
		
		mLingyong_layout = (RelativeLayout)view.findViewById(R.id.lingyong_layout);
		mLingyong_label_text = (TextView)view.findViewById(R.id.lingyong_label_text);
		mLingyong_name_text = (TextView)view.findViewById(R.id.lingyong_name_text);
		
		mLianxiren_layout = (RelativeLayout)view.findViewById(R.id.lianxiren_layout);
		mLianxiren_label_text = (TextView)view.findViewById(R.id.lianxiren_label_text);
		mLianxirenname_text = (TextView)view.findViewById(R.id.lianxirenname_text);
		
		mLianxifanshi_layout = (RelativeLayout)view.findViewById(R.id.lianxifanshi_layout);
		mLianxifanshi_label_text = (TextView)view.findViewById(R.id.lianxifanshi_label_text);
		mLianxifanshi_text = (TextView)view.findViewById(R.id.lianxifanshi_text);
		
		mCall = (Button)view.findViewById(R.id.call);
		// The fragment itself handles this click in onClick.
		mCall.setOnClickListener(this);
		
		mNoData = (ImageView)view.findViewById(R.id.nodata);
		mScrollView = (CustomScrollview)view.findViewById(R.id.custom_scrollview);
		// Hidden until onPostExecute has a record to show, so an empty form is not visible while
		// loading or when nothing comes back.
		mScrollView.setVisibility(View.GONE);
		
		//加载底部布局
		mFootView = (RelativeLayout) view.findViewById(R.id.footer_view);
		mFootView.setVisibility(View.GONE);
    } 
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) { 
        super.onActivityCreated(savedInstanceState); 
        
        // Runs after onViewCreated, so every view that the task's callbacks touch already exists.
        // The id is passed as the only task parameter.
        String id = getArguments().getString("DETAIL_ID");
        String address = getArguments().getString("name");//暂时没用到
        
        GetEquipmentDetailTask task = new GetEquipmentDetailTask(this);
        task.execute(new String[]{id});
    }
	
	@Override
	public void loadSkin(Resources res) {
		
	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
		super.onPreExecute(task);
		pt.showProgressBar();
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		super.onPostExecute(task, result);
		// The indicator is hidden before the result is checked, so it goes away for data, empty
		// results and failures alike.
		pt.hideProgressBar();
		
		try{
			// result[0] is expected to hold a list of records; a null result or a null first
			// element counts as no data.
			if(result != null && result[0] != null){
				@SuppressWarnings("unchecked")
				ArrayList<CN_Equipment> datas = (ArrayList<CN_Equipment>) result[0];
				if(datas != null && datas.size()>0){
					mScrollView.setVisibility(View.VISIBLE);
					mFootView.setVisibility(View.VISIBLE);
					// Only the first record is shown; any further ones are ignored.
					CN_Equipment data = datas.get(0);
					
					detailURL = data.get详细地址();
					
					// Picasso fetches the image URL in the background and puts it into mImg; a
					// null or empty URL falls back to the bundled drawable.
					if(!TextUtils.isEmpty(data.get图片地址())){
						Picasso.with(getActivity()).load(data.get图片地址()).into(mImg);
					}
					else{
						mImg.setImageResource(R.drawable.picture05);
					}
					
					mNameValue.setText(data.get设备名称());
					
					//"简章日期/生产国家/制造厂商/规格型号"
					if(!TextUtils.isEmpty(data.get设备简介()) && data.get设备简介().contains("/")){
						// The brief is split on "/" in the order given above, e.g. "a/b/c/d" gives
						// date a, country b, factory c, model d. Missing parts are shown as
						// empty. A brief with no "/" leaves these
						// four fields untouched.
						String[] strs = data.get设备简介().split("/");
						
						// Each label is prefixed to its part, so a part that is missing shows the
						// label alone.
						mDate.setText("简章日期:  " + (strs.length > 0 ? strs[0] : ""));
						mCountry.setText("生产国家: " + (strs.length > 1 ? strs[1] : ""));
						mFactory.setText("制造厂商: " + (strs.length > 2 ? strs[2] : ""));
						mXinghao.setText("规格型号: " + (strs.length > 3 ? strs[3] : ""));
					}
					
					mAddress_name_text.setText(data.get存放地址());
					mDanwei_name_text.setText(data.get单位名称());
					mLingyong_name_text.setText(data.get领用人());
					mLianxirenname_text.setText(data.get联系人());
					mLianxifanshi_text.setText(data.get联系电话());
					
					// With no number the button is disabled and says so, so onClick does not run
					// for it. Otherwise the number becomes the button text, which onClick reads
					// back to dial.
					if(TextUtils.isEmpty(data.get联系电话())){
						mCall.setText("暂无联系电话");
						mCall.setTextColor(0xff000000);
						mCall.setEnabled(false);
					}
					else{
						mCall.setEnabled(true);
						mCall.setText(data.get联系电话());
					}
				}
				else{
					mNoData.setVisibility(View.VISIBLE);
				}
			}
			else{
				mNoData.setVisibility(View.VISIBLE);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		if(v == mCall){
			try{
				// ACTION_DIAL only opens the dialer with the number filled in, and no call is
				// placed. If no app handles it, startActivity throws and the toast is shown
				// instead.
				Uri uri = Uri.parse("tel:" + mCall.getText().toString());    
			    Intent intent = new Intent(Intent.ACTION_DIAL, uri);    
			    startActivity(intent);
			}
			catch (Exception e) {
				Toast.makeText(getActivity(), "未找到拨号程序", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
