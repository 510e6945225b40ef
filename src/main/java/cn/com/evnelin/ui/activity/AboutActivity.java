package cn.com.evnelin.ui.activity;

/**
 * About us (关于我们): the title bar only.
 */
public class AboutActivity extends SimpleTitleActivity {

    @Override
    protected String titleText() {
        return "关于我们";
    }
}
