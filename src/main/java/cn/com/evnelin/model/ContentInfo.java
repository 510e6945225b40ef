package cn.com.evnelin.model;

import java.io.Serializable;

/** A text to practise speaking, passed between screens as "content_info". */
public class ContentInfo implements Serializable {
    public String title;
    public String name;
    public String content;
}
