package cn.com.evnelin.http.httpParams;

import com.lzy.okgo.model.HttpParams;

/** Asks /dict/desc for the details of a word. */
public class WordDetailParams extends HttpParams {
    public WordDetailParams(String word) {
        put("word", word);
    }
}
