package q.rorbin.verticaltablayout.b;

/**
 * Stand-in for the VerticalTabLayout library's tab title (see VerticalTabLayout): the text and the
 * colours of the selected and the other tabs; built with g_2.
 */
public class f_2 {
    public String content = "";
    public int selectedColor = 0xFF1E88E5;
    public int normalColor = 0xFF212121;
}
