package cn.com.evnelin.ui.activity;

/**
 * Recommended apps (推荐应用): the title bar only.
 */
public class DownLoadAppActivity extends SimpleTitleActivity {

    @Override
    protected String titleText() {
        return "推荐应用";
    }
}
