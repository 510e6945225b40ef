package cn.com.evnelin.ui.activity;

/**
 * My downloads (我的下载): the title bar only.
 */
public class MyMp3DownActivity extends SimpleTitleActivity {

    @Override
    protected String titleText() {
        return "我的下载";
    }
}
