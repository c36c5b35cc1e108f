/*
 * A text-only tab that shows selection by text colour and background; the library's tab also shows
 * an icon and a badge.
 */
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import q.rorbin.verticaltablayout.b.f_2;

/**
 * Stand-in for the VerticalTabLayout library's tab (see VerticalTabLayout): a text tab whose
 * colour and background tell the selected tab from the others.
 */
public class TabView extends TextView {
    private f_2 title;
    private boolean checked;

    public TabView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setChecked(false);
    }

    public void setTitle(f_2 tabTitle) {
        title = tabTitle;
        setText(tabTitle.content);
        setChecked(checked);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean isChecked) {
        checked = isChecked;
        int selectedColor = title != null ? title.selectedColor : Color.rgb(30, 136, 229);
        int normalColor = title != null ? title.normalColor : Color.rgb(33, 33, 33);
        setTextColor(isChecked ? selectedColor : normalColor);
        setBackgroundColor(isChecked ? Color.rgb(227, 242, 253) : Color.TRANSPARENT);
    }
}
