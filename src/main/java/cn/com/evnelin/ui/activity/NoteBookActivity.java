package cn.com.evnelin.ui.activity;

/**
 * Notebook (笔记本): the title bar only.
 */
public class NoteBookActivity extends SimpleTitleActivity {

    @Override
    protected String titleText() {
        return "笔记本";
    }
}
