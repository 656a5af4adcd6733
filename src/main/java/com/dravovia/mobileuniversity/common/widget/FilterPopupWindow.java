/*
 * Full-screen popup that lists filter options through PopListFilterAdapter. Tapping an option
 * other than the checked one closes the popup and moves the check mark to it. It also records the
 * option as the current code and posts the option string on the default EventBus. The cancel icon
 * closes the popup without changing the selection.
 */
package com.dravovia.mobileuniversity.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solrifen.xjtu.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FilterPopupWindow extends PopupWindow {

    /**
     * Starts at the same default string as the adapter's mCheckedTypeCode, so the current code and
     * the check mark agree before any tap.
     */
    private String mCurrentTypeCode = "全部";//当前选中的筛选条件

    private PopListFilterAdapter adapter;

    public FilterPopupWindow(final Context context, final Resources res, final List<String> items) {
        super(context);
        // 用于生成conteView中的内容
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_edu_common_filter, null);
        setContentView(contentView);
        // 设置PopupWindow可弹出区域的高度和宽度
        int height = context.getResources().getDisplayMetrics().heightPixels;
        setWidth(context.getResources().getDisplayMetrics().widthPixels); // 设置PopupWindow可弹出区域的宽度
        setHeight(height);
        // 设置PopupWindow的背景（不能缺）
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#a0000000")));
        // 设置PopupWindow点击外部可以消失
        setOutsideTouchable(true);
        setFocusable(true);

        //添加顶部
        contentView.findViewById(R.id.job_layout_title_filter).setBackgroundDrawable(res.getDrawable(R.drawable.title_view_02));
        ((ImageView) contentView.findViewById(R.id.job_img_cancel_filter)).setImageDrawable(res.getDrawable(R.drawable.bt_cancel05));
        // Closes the popup and keeps the current selection unchanged.
        contentView.findViewById(R.id.job_img_cancel_filter).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ListView listView = (ListView) contentView.findViewById(R.id.job_listview_filter);

        adapter = new PopListFilterAdapter(context, items);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // items is the same list the adapter shows, so the position maps straight to the
                // tapped string.
                String checkedCode = items.get(position);
                // Tapping the option that is already checked does nothing, and the popup stays
                // open.
                if (!adapter.mCheckedTypeCode.equals(checkedCode)) {
                    // The field is updated before the post, so a subscriber that calls
                    // getCurrentTypeCode while handling the event sees the new value.
                    dismiss();
                    setCheckedCode(checkedCode);
                    mCurrentTypeCode = checkedCode;
                    // Posts a plain String, so every subscriber to String events on the default
                    // bus receives it.
                    EventBus.getDefault().post(mCurrentTypeCode);
                }

            }
        });

    }

    public String getCurrentTypeCode() {
        return mCurrentTypeCode;
    }

    private void notifyListDataChanged() {
        adapter.notifyDataSetChanged();
    }

    private void setCheckedCode(String code) {
        adapter.setCheckCode(code);
    }


}
