package cn.com.evnelin.http.httpParams;

import com.lzy.okgo.model.HttpParams;

/** Asks /preading_book.php for the books of a grade (act=book_list). */
public class SelectBookParams extends HttpParams {
    public SelectBookParams(String grade) {
        put("act", "book_list");
        put("grade", grade);
    }
}
