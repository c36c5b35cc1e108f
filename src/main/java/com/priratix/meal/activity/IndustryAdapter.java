/*
 * Binds each MenuInfo row of an IndustryActivity list into the ml_item_industry layout. The title
 * goes to the text view and the icon to the image view, and SimpleRecyclerAdapter calls bind once
 * per row position.
 */
package com.priratix.meal.activity;

import android.content.res.ColorStateList;
import android.os.Build;
import android.widget.ImageView;

import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.pos.R;
import com.priratix.meal.bean.MenuInfo;

import java.util.List;

final class IndustryAdapter extends SimpleRecyclerAdapter {
    final IndustryActivity activity;

    IndustryAdapter(IndustryActivity activity, List arrayList) {
        super(R.layout.ml_item_industry, arrayList);
        this.activity = activity;
    }

    @Override
    protected final void bind(SimpleViewHolder simpleViewHolder, Object obj, int i) {
        MenuInfo menuInfo = (MenuInfo) obj;
        simpleViewHolder.setText(R.id.tv, menuInfo.title);
        simpleViewHolder.setImageResource(R.id.iv, menuInfo.icon);
        ImageView imageView = (ImageView) simpleViewHolder.getView(R.id.iv);
        imageView.setImageResource(menuInfo.icon);
        // setImageTintList exists only from API 21, so on older devices the icon keeps its own
        // colours instead of the theme_meal tint read from the activity's resources.
        if (Build.VERSION.SDK_INT >= 21) {
            int color = activity.getResources().getColor(R.color.theme_meal);
            imageView.setImageTintList(ColorStateList.valueOf(color));
        }
    }
}
