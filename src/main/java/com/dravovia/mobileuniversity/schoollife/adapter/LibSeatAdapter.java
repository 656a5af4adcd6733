/*
 * Turns library room records into rows showing the room name, the total and free seat counts, and
 * two rows of ten chair icons that picture occupancy. On each getView call it builds twenty new
 * ImageViews, switches some to the occupied icon, then empties both icon rows of the held view and
 * adds the new icons, so no icon state carries over between recycled rows. Seat counts arrive as
 * strings and go through Integer.parseInt, so a non-empty, non-numeric value throws
 * NumberFormatException.
 */
package com.dravovia.mobileuniversity.schoollife.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.schoollife.model.Room;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class LibSeatAdapter extends BaseORAdapter {
    private LayoutInflater inflater;
    private Context context;
    private Resources mRes;

    /**
     * The empty initial list is replaced by the constructor argument.
     */
    private ArrayList<Room> aLibSeats = new ArrayList<Room>();

    public LibSeatAdapter(Context c,ArrayList<Room> aLibSeats) {
        super(c);
        this.context=c;
        this.aLibSeats=aLibSeats;
        inflater=LayoutInflater.from(c);
        mRes = getResources(context);
    }

    public int getCount() {
        return aLibSeats.size();
    }

    public Object getItem(int position) {
        return aLibSeats.get(position);
    }

    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderLibseat vholder;

        if(convertView==null){
            convertView=inflater.inflate(R.layout.lib_detail_infomation2, null);
            vholder=new ViewHolderLibseat();

            vholder.mLibSeatLayout = (RelativeLayout)convertView.findViewById(R.id.lib_seat_layout);

            vholder.rb1=(LinearLayout) convertView.findViewById(R.id.ratingBar1);
            vholder.rb2=(LinearLayout) convertView.findViewById(R.id.ratingBar2);
            vholder.libfloor=(TextView) convertView.findViewById(R.id.textView1);
            vholder.seatcounts=(TextView) convertView.findViewById(R.id.textView2);
            vholder.seatnouse=(TextView) convertView.findViewById(R.id.textView3);
            convertView.setTag(vholder);
        }else{
            vholder=(ViewHolderLibseat)convertView.getTag();
        }
        // Every icon starts as icon_chair01; the ones switched below show icon_chair02.
        ArrayList<ImageView> imgs1 = new ArrayList<ImageView>();
        ArrayList<ImageView> imgs2 = new ArrayList<ImageView>();
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        for(int i=0;i<10;i++)
        {
            ImageView iv1 = new ImageView(context);
            ImageView iv2 = new ImageView(context);
            iv1.setBackgroundDrawable(mRes.getDrawable(R.drawable.icon_chair01));
            iv2.setBackgroundDrawable(mRes.getDrawable(R.drawable.icon_chair01));
            iv1.setLayoutParams(params);
            iv2.setLayoutParams(params);
            imgs1.add(iv1);
            imgs2.add(iv2);
        }
        int temp1,temp2;
        Room room = aLibSeats.get(position);
        int freeseats = 0;
        int allseats = 0;
        // A room whose status equals 离线 (offline) shows all twenty chairs with the occupied icon
        // and a free count of 0, whatever its stored free count.
        if(room.getStatue().equals("离线")){
            // As in the other branch, an empty total leaves allseats at 0.
            if(room.getAllseats().length() != 0){
                allseats = Integer.parseInt(room.getAllseats());
            }
            // The rows are emptied before adding because a recycled view still holds the icons
            // from its previous bind.
            vholder.rb1.removeAllViews();
            vholder.rb2.removeAllViews();
            for(int m=0;m<imgs1.size();m++)
            {
                ImageView iv = imgs1.get(m);
                iv.setBackgroundDrawable(mRes.getDrawable(R.drawable.icon_chair02));
                imgs1.set(m,iv);
                vholder.rb1.addView(imgs1.get(m));

            }
            for(int n=0;n<imgs2.size();n++)
            {
                ImageView iv = imgs2.get(n);
                iv.setBackgroundDrawable(mRes.getDrawable(R.drawable.icon_chair02));
                imgs2.set(n,iv);
                vholder.rb2.addView(imgs2.get(n));
            }
            vholder.seatcounts.setText("总座位数："+allseats+"位");
            vholder.seatcounts.setTextSize(16);
            vholder.seatnouse.setText("剩余："+freeseats+"位");
            vholder.seatnouse.setTextSize(16);
            vholder.libfloor.setText(room.getName());


        }else{
            // Both strings must be non-empty to be parsed; if either is empty, both counts stay 0
            // and no chair is marked.
            if(room.getFreeseats().length() != 0 && room.getAllseats().length() != 0){
                freeseats = Integer.parseInt(room.getFreeseats());
                allseats = Integer.parseInt(room.getAllseats());
            }
            vholder.seatcounts.setText("总座位数："+allseats+"位");
            vholder.seatcounts.setTextSize(16);
            vholder.seatnouse.setText("剩余："+freeseats+"位");
            vholder.seatnouse.setTextSize(16);
            vholder.libfloor.setText(room.getName());
            float number=0;
            int temp = 0;
            if(allseats!=0){

                // occupied share scaled to the 20 chair icons of both rows
                number=allseats-freeseats;
                // number is a float, so the division is not truncated. For example, 100 seats with
                // 30 free gives 70 occupied and 70/100*20 = 14; 7 seats with 4 free gives 3/7*20 =
                // 8.57, which rounds to 9.
                temp=Math.round(number/allseats*20);
            }
            // temp is split over the two rows, with up to 10 marks in the first and the rest in
            // the second: 14 becomes temp1 = 10 and temp2 = 4, while 6 becomes 6 and 0. A negative
            // temp, which only arises when free seats exceed the total, marks one chair.
            if(temp==0)
            {
                temp1 = 0;
                temp2 = 0;
            }else if(temp<1){
                temp1 = 1;
                temp2 = 0;
            }else if(10>=temp && temp>=1){
                temp1 = temp;
                temp2 = 0;
            }
            else if(temp>10){
                temp1 = 10;
                temp2 = temp - 10;
            }
            else{
                temp1 = 0;
                temp2 = 0;
            }

            // The first temp1 icons of row one and the first temp2 of row two get the occupied
            // image; the rest stay as free chairs.
            for(int m=0;m<temp1;m++)
            {
                ImageView iv = imgs1.get(m);
                iv.setBackgroundDrawable(mRes.getDrawable(R.drawable.icon_chair02));
                imgs1.set(m,iv);
            }
            for(int n=0;n<temp2;n++)
            {
                ImageView iv = imgs2.get(n);
                iv.setBackgroundDrawable(mRes.getDrawable(R.drawable.icon_chair02));
                imgs2.set(n,iv);
            }
            vholder.rb1.removeAllViews();
            vholder.rb2.removeAllViews();
            for(int m=0;m<imgs1.size();m++)
            {
                vholder.rb1.addView(imgs1.get(m));
            }
            for(int n=0;n<imgs2.size();n++)
            {
                vholder.rb2.addView(imgs2.get(n));
            }
        }

        return convertView;
    }


    /**
     * Cached child views of one row: rb1 and rb2 are the two icon rows, libfloor the room name,
     * seatcounts the total and seatnouse the free count.
     */
    public class ViewHolderLibseat{
        private RelativeLayout mLibSeatLayout;
        public LinearLayout rb1;
        public LinearLayout rb2;
        public TextView libfloor;
        public TextView seatcounts;
        public TextView seatnouse;
    }
}
