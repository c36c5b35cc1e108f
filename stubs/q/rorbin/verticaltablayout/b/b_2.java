package q.rorbin.verticaltablayout.b;

/**
 * Stand-in for the VerticalTabLayout library's tab badge (see VerticalTabLayout). The app's
 * adapters give none.
 */
public class b_2 {
}
