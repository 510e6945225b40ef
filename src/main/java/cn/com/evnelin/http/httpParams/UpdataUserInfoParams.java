/*
 * Builds the form fields that save a learner's profile: action update_info, the user id, and name,
 * age, sex and grade under stu_-prefixed keys, all as strings.
 */
package cn.com.evnelin.http.httpParams;

import com.lzy.okgo.model.HttpParams;

/** Saves the profile of the learner (act=update_info). */
public class UpdataUserInfoParams extends HttpParams {
    public UpdataUserInfoParams(String userId, String name, String age, String sex, String grade) {
        put("act", "update_info");
        put("user_id", userId);
        put("stu_name", name);
        put("stu_age", age);
        put("stu_sex", sex);
        put("stu_grade", grade);
    }
}
