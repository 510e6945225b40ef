package cn.com.evnelin.model;

/** The logged-in learner, as the server returns it. */
public class UserInfo {
    public String user_id;
    public String phone;
    public String stu_name;
    public String stu_age;
    public String stu_sex;
    public String stu_grade;
}
