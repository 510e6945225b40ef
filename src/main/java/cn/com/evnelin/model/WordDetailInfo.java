package cn.com.evnelin.model;

/** Dictionary entry of one word; mp3_url is relative to the site root. */
public class WordDetailInfo {
    public String word;
    public String phonetic;
    public String meaning;
    public String mp3_url;
}
