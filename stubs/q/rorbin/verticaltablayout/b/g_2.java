package q.rorbin.verticaltablayout.b;

/**
 * Stand-in for the VerticalTabLayout library's tab title builder (see VerticalTabLayout):
 * a(text), a(selectedColor, normalColor), then a() gives the title.
 */
public class g_2 {
    private final f_2 title = new f_2();

    public g_2 a(String content) {
        title.content = content;
        return this;
    }

    public g_2 a(int selectedColor, int normalColor) {
        title.selectedColor = selectedColor;
        title.normalColor = normalColor;
        return this;
    }

    public f_2 a() {
        return title;
    }
}
