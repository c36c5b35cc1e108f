package q.rorbin.verticaltablayout.b;

/**
 * Stand-in for the VerticalTabLayout library's tab icon (see VerticalTabLayout). The app's adapters
 * give none.
 */
public class d_2 {
}
