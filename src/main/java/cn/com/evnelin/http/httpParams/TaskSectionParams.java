package cn.com.evnelin.http.httpParams;

import com.lzy.okgo.model.HttpParams;

/** Asks /preading_book.php for the sections of the chosen book (act=section_init). */
public class TaskSectionParams extends HttpParams {
    public TaskSectionParams(String bookId) {
        put("act", "section_init");
        put("book_id", bookId);
    }
}
