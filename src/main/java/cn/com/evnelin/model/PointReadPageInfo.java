package cn.com.evnelin.model;

import java.util.List;

/** One point-read page: its picture (relative url, size in pixels) and its tappable regions. */
public class PointReadPageInfo {
    public String page_id;
    public String pic_url;
    public String pic_width;
    public String pic_height;
    public List<RecInfo> pic_rec;
}
