package cn.com.evnelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;

import cn.com.evnelin.host.Host;
import cn.com.evnelin.model.ContentInfo;
import cn.com.evnelin.ui.activity.ShowUnFinishTipsActivity;
import cn.com.evnelin.ui.activity.SpeakActivity;
import cn.com.evnelin.ui.activity.WordsDetailActivity;
import cn.com.evnelin.utils.MediaUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Speak practice with its unfinished prompt, and the word details screen. */
@RunWith(RobolectricTestRunner.class)
public class SpeakAndWordTest {
    private final Host host = new Host();

    private Activity speak() {
        return speak("Unit 1：Hello.");
    }

    private Activity speak(String title) {
        ContentInfo info = new ContentInfo();
        info.title = title;
        info.content = "Hello, Tom!";
        return host.start(new Intent(RuntimeEnvironment.getApplication(), SpeakActivity.class)
                .putExtra("content_info", info));
    }

    private Activity word(String word) {
        return host.start(new Intent(RuntimeEnvironment.getApplication(), WordsDetailActivity.class)
                .putExtra("word", word));
    }

    @Test
    public void speakShowsTheContentAndTheEvaluatorsAnswer() {
        speak();
        assertEquals("Hello", ((TextView) host.view(R.id.tv_title)).getText().toString());
        assertTrue(Host.describe(host.top()).contains("Hello, Tom!"));
        host.click(R.id.btn_speak_start);
        host.waitForText("语音评测服务不可用");
        for (String title : new String[] {"", "Unit 2："}) {
            speak(title);
            assertEquals("", ((TextView) host.view(R.id.tv_title)).getText().toString());
        }
    }

    @Test
    public void stopPromptKeepsPracticeOnOkAndBackgroundAndClosesOnExit() {
        Activity speak = speak();
        for (int close : new int[] {R.id.btn_ok, R.id.iv_unfinsh}) {
            host.click(R.id.btn_speak_stop);
            assertTrue(host.top() instanceof ShowUnFinishTipsActivity);
            host.click(close);
            assertTrue(host.top() == speak);
        }
        host.click(R.id.btn_speak_stop);
        host.click(R.id.btn_exit);
        assertTrue(speak.isFinishing());
        assertNull(host.top());

        ((SpeakActivity) speak()).uploadScored = true;
        host.click(R.id.btn_speak_stop);
        assertNull(host.top());
    }

    @Test
    public void wordDetailsShowAndPlayTheWordAndLeavingReleasesThePlayer() {
        word("apple");
        host.waitForText("n. 苹果");
        assertTrue(Host.describe(host.top()).contains("/ˈæpl/"));
        host.advance(500);
        MediaPlayer player = MediaUtil.getInstance().getPlayer();
        assertEquals(DataSource.toDataSource("http://www.readingapp.example/audio/word_apple.wav"),
                shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        host.click(R.id.iv_back);
        assertNull(host.top());
        assertTrue(MediaUtil.getInstance().getPlayer() != player);
    }

    @Test
    public void unknownWordShowsTheServersMessage() {
        word("zebra");
        host.waitFor(() -> ShadowToast.showedToast("没有找到这个单词"));
    }
}
