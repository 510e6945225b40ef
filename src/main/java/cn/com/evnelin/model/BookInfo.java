package cn.com.evnelin.model;

/** One book; book_img is relative to the site root. */
public class BookInfo {
    public String book_id;
    public String book_name;
    public String book_img;
}
