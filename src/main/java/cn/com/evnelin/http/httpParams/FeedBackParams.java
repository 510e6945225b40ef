/*
 * Builds form parameters with the feedback text under content and the user's contact under
 * contact.
 */
package cn.com.evnelin.http.httpParams;

import com.lzy.okgo.model.HttpParams;

/** Sends feedback to /user/advice. */
public class FeedBackParams extends HttpParams {
    public FeedBackParams(String content, String contact) {
        put("content", content);
        put("contact", contact);
    }
}
