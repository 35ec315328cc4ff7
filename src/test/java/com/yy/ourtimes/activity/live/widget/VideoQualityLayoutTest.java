package com.yy.ourtimes.activity.live.widget;

import android.app.Activity;

import com.yy.ourtimes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The quality switch: the first tap only shows the other choice; a tap while it is shown picks that
 * quality (told as changed only when it differs) and folds the choices away.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoQualityLayoutTest {

    @Test
    public void theFirstTapExpandsAndTheNextPicksTheQuality() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        VideoQualityLayout layout = new VideoQualityLayout(activity);
        final List<String> heard = new ArrayList<String>();
        layout.setVideoQualityListener(new VideoQualityLayout.VideoQualityListener() {
            public void onVideoQualityExpand() {
                heard.add("expand");
            }

            public void onVideoQualityCollapse() {
                heard.add("collapse");
            }

            public void onVideoQualitySelectedLow(boolean selectedLow) {
                heard.add("low " + selectedLow);
            }

            public void onVideoQualityChanged() {
                heard.add("changed");
            }
        });

        layout.findViewById(R.id.tv_high_video_quality).performClick();
        assertTrue(layout.isExpanded());
        assertFalse(layout.isLowVideoQualitySelected());

        layout.findViewById(R.id.tv_low_video_quality).performClick();
        assertTrue(layout.isLowVideoQualitySelected());
        assertFalse(layout.isExpanded());

        layout.expand();
        layout.findViewById(R.id.tv_low_video_quality).performClick();
        assertEquals("[expand, changed, collapse, low true, expand, collapse, low true]", heard.toString());
    }
}
