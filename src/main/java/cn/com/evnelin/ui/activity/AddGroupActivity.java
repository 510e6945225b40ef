package cn.com.evnelin.ui.activity;

/**
 * Join the QQ group (加入QQ群): the title bar only.
 */
public class AddGroupActivity extends SimpleTitleActivity {

    @Override
    protected String titleText() {
        return "加入QQ群";
    }
}
