/*
 * Bean for one page's loader visuals: a background, a loading picture, and a load-failed picture,
 * each with a name and a url. The loading and load-failed entries also carry a text, a text color
 * and a text size. The url fields have setters only, while the names, texts, colors and sizes have
 * getters as well.
 */
package com.zennevio.sdk.web;

/** The loader pictures and texts of one web page, from the web config (WebUtil). */
public class WebResource {
    /**
     * The background has a name and a url; the url can be set but not read back here.
     */
    private String background_name, background_url;
    private String loading_name, loading_url, loading_text, loading_text_color;
    /**
     * An unset size stays 0 and an unset string stays null.
     */
    private int loading_text_size;
    private String loadFailed_name, loadFailed_url, loadFailed_text, loadFailed_text_color;
    private int loadFailed_text_size;

    public String getBackground_name() { return background_name; }
    public void setBackground_name(String v) { background_name = v; }
    public void setBackground_url(String v) { background_url = v; }
    public String getLoading_name() { return loading_name; }
    public void setLoading_name(String v) { loading_name = v; }
    public void setLoading_url(String v) { loading_url = v; }
    public String getLoading_text() { return loading_text; }
    public void setLoading_text(String v) { loading_text = v; }
    public String getLoading_text_color() { return loading_text_color; }
    public void setLoading_text_color(String v) { loading_text_color = v; }
    public int getLoading_text_size() { return loading_text_size; }
    public void setLoading_text_size(int v) { loading_text_size = v; }
    public String getLoadFailed_name() { return loadFailed_name; }
    public void setLoadFailed_name(String v) { loadFailed_name = v; }
    public void setLoadFailed_url(String v) { loadFailed_url = v; }
    public String getLoadFailed_text() { return loadFailed_text; }
    public void setLoadFailed_text(String v) { loadFailed_text = v; }
    public String getLoadFailed_text_color() { return loadFailed_text_color; }
    public void setLoadFailed_text_color(String v) { loadFailed_text_color = v; }
    public int getLoadFailed_text_size() { return loadFailed_text_size; }
    public void setLoadFailed_text_size(int v) { loadFailed_text_size = v; }
}
