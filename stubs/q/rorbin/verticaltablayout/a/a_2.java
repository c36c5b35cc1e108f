package q.rorbin.verticaltablayout.a;

import q.rorbin.verticaltablayout.b.b_2;
import q.rorbin.verticaltablayout.b.d_2;
import q.rorbin.verticaltablayout.b.f_2;

/**
 * Stand-in for the VerticalTabLayout library's tab adapter (see VerticalTabLayout): how many tabs,
 * and each tab's title; badge, icon and background are asked for as the app's adapters answer them.
 */
public interface a_2 {
    int getCount();

    b_2 getBadge(int position);

    d_2 getIcon(int position);

    f_2 getTitle(int position);

    int getBackground(int position);
}
