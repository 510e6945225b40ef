package cn.com.evnelin.http.httpParams;

import com.lzy.okgo.model.HttpParams;

/** Asks /preading_pic.php for one point-read page. */
public class PointReadParams extends HttpParams {
    public PointReadParams(String pageId) {
        put("page_id", pageId);
    }
}
