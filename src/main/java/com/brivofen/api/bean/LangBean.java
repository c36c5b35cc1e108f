package com.brivofen.api.bean;

/** A language the app offers: its flag, its own name and its locale code. */
public class LangBean {
    public int IconId;
    public String Text;
    public String Locale;

    public LangBean(int iconId, String text, String locale) {
        this.IconId = iconId;
        this.Text = text;
        this.Locale = locale;
    }
}
