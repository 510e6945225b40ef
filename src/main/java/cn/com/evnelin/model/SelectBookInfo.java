package cn.com.evnelin.model;

import java.util.List;

/** A group of books of one grade, e.g. a textbook edition. */
public class SelectBookInfo {
    public String name;
    public List<BookInfo> books;
}
