package cn.com.evnelin.model;

/** A tappable region of a page in picture pixels, with its audio (relative url) and text. */
public class RecInfo {
    public int x;
    public int y;
    public int w;
    public int h;
    public String mp3_url;
    public String en;
    public String cn;
}
