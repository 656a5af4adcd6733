/*
 * Binds home columns to rows with an icon, a name and a checkbox. The checkbox shows whether
 * ColumnUtil has the column subscribed on the home screen, and clicking it toggles that
 * subscription. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.dravovia.mobileuniversity.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravovia.mobileuniversity.common.ColumnUtil;
import com.dravovia.mobileuniversity.home.model.HomeItem;
import com.dravovia.orframework.android.BaseORAdapter;
import com.solrifen.xjtu.R;

import java.util.ArrayList;

public class PersonalizationAdapter extends BaseORAdapter {

  private LayoutInflater layoutInflater;
  private ArrayList<HomeItem> mainColums;
  private Context context;

  private boolean isChecked;

  public PersonalizationAdapter(Context context, ArrayList<HomeItem> list) {
    super(context);
    this.context = context;
    this.mainColums = list;
    layoutInflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return mainColums.size();
  }

  @Override
  public Object getItem(int position) {
    return mainColums.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  public class ViewHolder {
    public CheckBox checkBox;
    public ImageView image;
    public TextView text;
    private RelativeLayout layoutRoot;
  }

  @Override
  public View getView(final int position, View v, ViewGroup parent) {

    ViewHolder holder;

    // The views and the fixed styling are set up only when a row is first inflated; a recycled row
    // reuses the holder from its tag.
    if (v == null) {
      holder = new ViewHolder();
      v = layoutInflater.inflate(R.layout.activity_personalization_item, null);
      holder.image = (ImageView) v.findViewById(R.id.imageView1);
      holder.text = (TextView) v.findViewById(R.id.textView1);
      holder.layoutRoot = (RelativeLayout) v.findViewById(R.id.layoutRoot);
      holder.checkBox = (CheckBox) v.findViewById(R.id.checkBox1);
      holder.checkBox
          .setButtonDrawable(getResources(context).getDrawable(R.drawable.setting_checkbox));
      holder.layoutRoot.setBackgroundDrawable(getResources(context).getDrawable(R.drawable.list13));
      holder.text.setTextColor(context.getResources().getColor(R.color.setting_list_textcolor));

      v.setTag(holder);
    } else {
      holder = (ViewHolder) v.getTag();
    }

    holder.image
        .setImageDrawable(getResources(context).getDrawable(mainColums.get(position).getIconId()));

    holder.text.setText(mainColums.get(position).getColumnName());
    // The check mark is read again from ColumnUtil's stored subscription on every bind, so
    // recycled rows show the current column's state.
    holder.checkBox.setChecked(ColumnUtil.getInstance(context).isHomeSubscribe(context,
        mainColums.get(position).getColumnCode()));

    holder.checkBox.setTag(mainColums.get(position).getColumnCode());

    // A new listener replaces the old one on each bind and captures this position, so a recycled
    // row acts on the column it now shows.
    holder.checkBox.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        final String columnCode = v.getTag().toString();

        // The branch follows the stored subscription, not the box's new checked state. An
        // unsubscribed column is subscribed and a subscribed one is cancelled, using the code
        // tagged above, which belongs to the same item as this position.
        if (!ColumnUtil.getInstance(context).isHomeSubscribe(context,
            mainColums.get(position).getColumnCode())) {// 若不存在则添加
          ColumnUtil.getInstance(context).subscribeHomeColumn(context, columnCode);
        } else {
          ColumnUtil.getInstance(context).cancelHomeSubscribe(context, columnCode);
        }


      }
    });


    return v;
  }

}
