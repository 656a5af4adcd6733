/*
 * Lays out pictures two to a row, each half showing an image loaded with Picasso and its name, and
 * opens SLDetailFragmentActivity with the picture id when a half is tapped. Row r holds the items
 * at indexes 2r and 2r+1: getCount gives the number of rows, getItem the sublist for one row, and
 * getView binds both halves. With an odd total the last row has only a left picture, so its right
 * half is hidden. Because rows are recycled, the right half is made visible again on every bind.
 */
package com.dravovia.mobileuniversity.schoollife.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.schoollife.SLDetailFragmentActivity;
import com.dravovia.mobileuniversity.schoollife.model.PictureBean;
import com.dravovia.orframework.android.BaseORAdapter;
import com.squareup.picasso.Picasso;
import com.solrifen.xjtu.R;

import java.util.List;

public class PictureListAdapter extends BaseORAdapter {

    private LayoutInflater mInflater;
    private Context context;

    private Resources mRes;


    private List<PictureBean> imageNews;

    public PictureListAdapter(Context c,List<PictureBean> imageNews) {
        super(c);
        this.context=c;
        this.imageNews=imageNews;
        mInflater=LayoutInflater.from(c);
        mRes = getResources(context);
    }

    // two pictures per row
    public int getCount() {
        // The row count is size/2 rounded up: 0 gives 0, 1 gives 1, 3 gives 2 and 4 gives 2. The
        // size==1 case yields the same 1 that (1+1)/2 would.
        return imageNews.size()%2==0 ? imageNews.size()/2 : (imageNews.size()==1?imageNews.size():((imageNews.size()+1)/2));
    }

    public Object getItem(int position) {
        // Returns a sublist view of one or two items, with the end capped at the list size; with
        // five pictures, row 1 covers indexes 2 and 3 and row 2 only index 4.
        return imageNews.subList(position * 2, Math.min(position * 2 + 2, imageNews.size()));
    }

    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder = new ViewHolder();
            convertView=mInflater.inflate(R.layout.school_life_image_list_item, null);
            holder.leftLayout = (RelativeLayout)convertView.findViewById(R.id.left_part);
            holder.leftImg=(ImageView) convertView.findViewById(R.id.left_img);
            holder.leftTxt=(TextView) convertView.findViewById(R.id.left_text);

            holder.rightLayout = (RelativeLayout)convertView.findViewById(R.id.right_part);
            holder.rightImg=(ImageView) convertView.findViewById(R.id.right_img);

            holder.rightTxt=(TextView) convertView.findViewById(R.id.right_text);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();

        }

        // Frames and image backgrounds are reset on each bind so recycled rows look the same as
        // new ones.
        holder.leftLayout.setBackgroundDrawable(mRes.getDrawable(R.drawable.view_photography01));
        holder.rightLayout.setBackgroundDrawable(mRes.getDrawable(R.drawable.view_photography01));

        holder.leftImg.setBackgroundDrawable(mRes.getDrawable(R.drawable.view_photography02));
        holder.rightImg.setBackgroundDrawable(mRes.getDrawable(R.drawable.view_photography02));



        holder.leftImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url = imageNews.get(position * 2).getPath();
        // With no path, any Picasso request still pending on this recycled ImageView is cancelled
        // so it cannot overwrite the placeholder; a failed load shows the same placeholder through
        // error().
        if(TextUtils.isEmpty(url)){
            Picasso.with(context).cancelRequest(holder.leftImg);
            holder.leftImg.setImageResource(R.drawable.view_photography02);
        }else{
            Picasso.with(context).load(url).error(R.drawable.view_photography02)
                    .into(holder.leftImg);
        }

        if(!TextUtils.isEmpty(imageNews.get(position*2).getName())){
            holder.leftTxt.setText(imageNews.get(position*2).getName());
        }else{
            holder.leftTxt.setText(null);
        }
        // This is reset first because a recycled row may have been an odd last row whose right
        // half was hidden.
        holder.rightLayout.setVisibility(View.VISIBLE);
        // With an even total every row has a second item, so index 2r+1 always exists in this
        // branch.
        if (imageNews.size() % 2 == 0) {



            holder.rightImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url1 = imageNews.get(position * 2 + 1).getPath();
            if(TextUtils.isEmpty(url1)){
                Picasso.with(context).cancelRequest(holder.rightImg);
                holder.rightImg.setImageResource(R.drawable.view_photography02);
            }else{
                Picasso.with(context).load(url1).error(R.drawable.view_photography02)
                        .into(holder.rightImg);
            }


            if(!TextUtils.isEmpty(imageNews.get(position*2+1).getName())){
                holder.rightTxt.setText(imageNews.get(position*2+1).getName());
            }else{
                holder.rightTxt.setText(null);
            }

        }else{
            // With an odd total only the last row lacks a second item. With 5 pictures, row 2
            // gives 2*2+1 = 5 >= 5, so its right half goes invisible and its old image and text
            // stay underneath unchanged.
            if(position*2+1>=imageNews.size()){
                holder.rightLayout.setVisibility(View.INVISIBLE);
            }else if(position*2+1<imageNews.size()){

                holder.rightImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url2 = imageNews.get(position * 2 + 1).getPath();
            if(TextUtils.isEmpty(url2)){
                Picasso.with(context).cancelRequest(holder.rightImg);
                holder.rightImg.setImageResource(R.drawable.view_photography02);
            }else{
                Picasso.with(context).load(url2).error(R.drawable.view_photography02)
                        .into(holder.rightImg);
            }

                if(!TextUtils.isEmpty(imageNews.get(position*2+1).getName())){
                    holder.rightTxt.setText(imageNews.get(position*2+1).getName());
                }else{
                    holder.rightTxt.setText(null);
                }
            }
        }
        holder.leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(context,SLDetailFragmentActivity.class);
                String picid = imageNews.get(position*2).getId();
                // Both halves send the same entry code; only DETAIL_ID tells the pictures apart.
                i.putExtra("ENTRY", "XY9");
                i.putExtra("DETAIL_ID",picid );
                context.startActivity(i);
            }
        });
        holder.rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(context,SLDetailFragmentActivity.class);
                // If the row has no second picture, the detail screen receives an empty DETAIL_ID.
                String picid = "";
                if(position*2+1<imageNews.size()){
                    picid = imageNews.get(position*2+1).getId();

                }
                i.putExtra("ENTRY", "XY9");
                i.putExtra("DETAIL_ID",picid);
                context.startActivity(i);
            }
        });

        return convertView;
    }

    /**
     * Cached views of the left and right halves of one row, stored in the row's tag.
     */
    public class ViewHolder {
        public RelativeLayout leftLayout;
        public ImageView leftImg;
        public TextView leftTxt;


        public RelativeLayout rightLayout;
        public ImageView rightImg;
        public TextView rightTxt;

    }
}
