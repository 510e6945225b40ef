package cn.com.evnelin.ui.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.evnelin.model.PointReadPageInfo;
import cn.com.evnelin.model.RecInfo;
import cn.com.evnelin.ui.activity.PointReadForWorkActivity;
import cn.com.evnelin.ui.fragment.PointReadFragment;
import cn.com.evnelin.utils.MediaUtil;

/**
 * Transparent layer over a page picture: a tap inside one of the page's regions plays its audio
 * and has the page show that region.
 */
public class PointReadImageView extends View {

    private PointReadPageInfo pageInfo;
    /** The page that shows a tapped region's texts and position box. */
    public PointReadFragment page;

    public PointReadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageInfo(PointReadPageInfo info, String worksId) {
        pageInfo = info;
    }

    /** Reports the playing state to the hosting point-read screen. */
    public void setPlaying(boolean playing) {
        if (getContext() instanceof PointReadForWorkActivity) {
            ((PointReadForWorkActivity) getContext()).isPlaying = playing;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && pageInfo != null) {
            // view coordinates -> picture pixels
            float x = event.getX() * Integer.parseInt(pageInfo.pic_width) / getWidth();
            float y = event.getY() * Integer.parseInt(pageInfo.pic_height) / getHeight();
            for (RecInfo rec : pageInfo.pic_rec) {
                if (x >= rec.x && x < rec.x + rec.w && y >= rec.y && y < rec.y + rec.h) {
                    MediaUtil.getInstance().play("http://www.readingapp.example/" + rec.mp3_url);
                    setPlaying(true);
                    if (page != null) {
                        page.showRegion(rec);
                    }
                    break;
                }
            }
        }
        return true;
    }
}
