/*
 * Runs every metronome test twice through the parameterized runner: once against the first
 * fragment of HomeActivity's pager, and once against MainActivity. The same assertions therefore
 * cover both places the metronome lives. open() builds the chosen activity and finds the view root
 * and the SoundPool held in a private field of whichever object owns the metronome. The helpers
 * then read state the way a user would see it: drawn dots, adapter rows, the latest popup and the
 * sounds the shadow pool recorded. Time moves only through idleFor, so beat intervals can be
 * checked to the millisecond. open() must run before any helper, and calling it again rebuilds the
 * screen, which is how tests check what was saved.
 */
package com.zenmerix.jiepai;

import static com.zenmerix.jiepai.TestSupport.field;
import static com.zenmerix.jiepai.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenmerix.jiepai.customview.wheelview.WheelView;
import com.zenmerix.jiepai.ui.HomeActivity;
import com.zenmerix.jiepai.ui.MainActivity;
import com.zenmerix.jiepai.ui.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The metronome jobs, on the page in HomeActivity's pager and on the standalone MainActivity. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MetronomeTest {
    /**
     * The "{0}" pattern labels each run "home" or "main" in reports, and that single string is
     * what the constructor receives.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[]{"home"}, new Object[]{"main"});
    }

    /**
     * Set by the runner; open() treats "home" specially and sends any other value down the
     * MainActivity path.
     */
    private final String screen;
    /**
     * Kept so a test can drive the lifecycle after setup, as the back-press test does with pause,
     * stop and destroy.
     */
    private ActivityController<? extends Activity> controller;
    private Activity activity;
    /**
     * All findViewById lookups start here: on "home" this is the fragment's own view, on "main"
     * the whole window decor view.
     */
    private View root;
    /**
     * Reassigned by each open(), so after a reopen played() asks the new screen's pool rather than
     * the one from before.
     */
    private SoundPool pool;

    public MetronomeTest(String screen) {
        this.screen = screen;
    }

    /**
     * On "home", fragment 0 of the support fragment manager is taken as the metronome page. Its
     * pool field is named soundPool, while MainActivity's is mSoundPool, so the reflective read
     * differs per branch.
     */
    private void open() throws Exception {
        Object owner;
        if (screen.equals("home")) {
            controller = Robolectric.buildActivity(HomeActivity.class).setup();
            activity = controller.get();
            owner = ((HomeActivity) activity).getSupportFragmentManager().getFragments().get(0);
            root = ((Fragment) owner).getView();
            pool = field(owner, "soundPool");
        } else {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            owner = activity = controller.get();
            root = activity.getWindow().getDecorView();
            pool = field(owner, "mSoundPool");
        }
        // Reports R.raw.h as loaded to the shadow pool, as a load-complete callback would on a
        // device, before any test presses play.
        shadowOf(pool).notifyResourceLoaded(R.raw.h, true);
    }

    private void click(int id) {
        root.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Draws the dots: {how many, index of the lit one or -1}. */
    private int[] dots() {
        // A dot counts as lit only when its paint colour equals this resource colour exactly.
        int lit = activity.getResources().getColor(R.color.common_light_red);
        // seen[0] counts circles and seen[1] stays -1 unless a lit circle is drawn, which is how
        // tests tell that no beat is showing.
        int[] seen = {0, -1};
        // The anonymous Canvas overrides only drawCircle. Each circle bumps the count, and a lit
        // one first records the count as its zero-based index. For example, four dots with the
        // third lit give {4, 2}; if several are lit, the last wins.
        root.findViewById(R.id.activity_main_dian).draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                if (paint.getColor() == lit) seen[1] = seen[0];
                seen[0]++;
            }
        });
        return seen;
    }

    /** Each item as the list draws it, "*" marking the selected one. */
    private String items(android.widget.AbsListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with a null convertView, so text and selection come straight
            // from the adapter's getView rather than from views on screen.
            TextView item = (TextView) list.getAdapter().getView(i, null, list);
            // Entries are joined by single spaces with none before the first; a selected row gets
            // a trailing "*", as in "3/4 4/4*".
            sb.append(i == 0 ? "" : " ").append(item.getText()).append(item.isSelected() ? "*" : "");
        }
        return sb.toString();
    }

    private PopupWindow popup() {
        // Robolectric tracks the most recently shown popup on the application shadow, so this
        // returns whatever the last click opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private boolean played(int resId) {
        // True if the resource was played at any point since the pool was made or last cleared, so
        // tests clear it before checking that a later stretch is silent.
        return shadowOf(pool).wasResourcePlayed(resId);
    }

    @Test
    public void timeSignaturesSetTheDots() throws Exception {
        open();
        GridView grid = root.findViewById(R.id.activity_main_jiepai);
        // 4/4, the third entry, is selected by default and gives four dots; the dot count follows
        // the numerator of the chosen signature.
        assertEquals("2/4 3/4 4/4* 3/8 6/8 8/8 5/4 7/8 9/8", items(grid));
        assertEquals(4, dots()[0]);
        // Position 4 is 6/8, giving six dots; position 1 below is 3/4, giving three.
        grid.performItemClick(null, 4, 4);
        assertEquals("2/4 3/4 4/4 3/8 6/8* 8/8 5/4 7/8 9/8", items(grid));
        assertEquals(6, dots()[0]);
        grid.performItemClick(null, 1, 1);
        assertEquals(3, dots()[0]);
    }

    @Test
    public void playTicksAccentsTheFirstBeatAndWrapsThenStops() throws Exception {
        open();
        click(R.id.activity_main_play);
        // At the default 120 bpm a beat lasts 60000 / 120 = 500 ms, and the first tick comes one
        // full interval after the press: nothing is lit at 499 ms and dot 0 lights at 500.
        idleFor(499);
        assertEquals(-1, dots()[1]);
        idleFor(1);
        assertEquals(0, dots()[1]);
        // Beat 0 plays the accent sound h and not l; beats 1 to 3 play l.
        assertTrue(played(R.raw.h));
        assertFalse(played(R.raw.l));
        for (int beat = 1; beat < 4; beat++) {
            idleFor(500);
            assertEquals(beat, dots()[1]);
        }
        assertTrue(played(R.raw.l));
        // Clearing lets the next check prove that the wrap back to beat 0 plays h again and not l.
        shadowOf(pool).clearPlayed();
        idleFor(500);
        assertEquals(0, dots()[1]);
        assertTrue(played(R.raw.h));
        assertFalse(played(R.raw.l));

        // The second press stops ticking; over the next 3000 ms dot 0 stays lit and no sound
        // plays.
        click(R.id.activity_main_play);
        shadowOf(pool).clearPlayed();
        idleFor(3000);
        assertEquals(0, dots()[1]);
        assertFalse(played(R.raw.h) || played(R.raw.l));
    }

    @Test
    public void tempoWheelSetsSavesAndCancels() throws Exception {
        open();
        click(R.id.activity_main_sudu);
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        WheelView wheel = pop.getContentView().findViewById(R.id.pop_window_wheel);
        // The wheel opens on the current tempo, 120. Its 201 entries run from 40 to 240 in steps
        // of one.
        assertEquals("120", wheel.getSelectedItem());
        List<String> values = Arrays.asList(wheel.getDisplayedValues());
        assertEquals(201, values.size());
        assertEquals("40", values.get(0));
        assertEquals("240", values.get(200));
        wheel.setValue(values.indexOf("90"));
        pop.getContentView().findViewById(R.id.pop_window_confirm).performClick();
        assertFalse(pop.isShowing());
        // Confirm closes the popup and shows the chosen value in the tempo label.
        assertEquals(" ♪ = 90", text(R.id.activity_main_andate));

        click(R.id.activity_main_play);
        // At 90 bpm the interval is 60000 / 90 = 666 ms with integer division: beat 0 at 666 ms,
        // still beat 0 at 1331, and beat 1 at 1332 = 2 × 666.
        idleFor(666);
        assertEquals(0, dots()[1]);
        idleFor(665);
        assertEquals(0, dots()[1]);
        idleFor(1);
        assertEquals(1, dots()[1]);
        click(R.id.activity_main_play);

        // A second button opens the same popup object, so the earlier pop and wheel references
        // still apply.
        click(R.id.activity_main_speed);
        assertTrue(pop.isShowing());
        wheel.setValue(0);
        // Cancel drops the wheel move to 40, leaving 90 in the label.
        pop.getContentView().findViewById(R.id.pop_window_cancle).performClick();
        assertFalse(pop.isShowing());
        assertEquals(" ♪ = 90", text(R.id.activity_main_andate));
        // A new SettingActivity reads the tempo from storage, which shows that confirming saved
        // 90.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("90", ((TextView) setting.findViewById(R.id.activity_setting_number)).getText().toString());
    }

    @Test
    public void soundsSwitchStartStopAndSaveOnConfirm() throws Exception {
        open();
        click(R.id.activity_main_music_icon);
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        ListView list = pop.getContentView().findViewById(R.id.pop_music_list);
        // Thirteen sound names in this order; position 3 is the fourth.
        assertEquals("默认 经典 触发器 小鼓 轻敲 踩镲 脉冲 电脉冲 电锯 传感器 方形 三角 木鱼", items(list));
        // Picking a sound starts playback as a preview, selecting the play button, and the tick at
        // 500 ms uses strong_drum instead of h.
        list.performItemClick(null, 3, 3);
        assertTrue(items(list).contains("小鼓*"));
        assertTrue(root.findViewById(R.id.activity_main_play).isSelected());
        idleFor(500);
        assertTrue(played(R.raw.strong_drum));
        assertFalse(played(R.raw.h));
        // Picking the same row again clears the selection and stops playback.
        list.performItemClick(null, 3, 3);
        assertFalse(items(list).contains("*"));
        assertFalse(root.findViewById(R.id.activity_main_play).isSelected());

        // Item 11 is chosen and then cancelled. After a reopen the default h still plays, so
        // cancel saves nothing.
        list.performItemClick(null, 11, 11);
        pop.getContentView().findViewById(R.id.pop_music_cancle).performClick();
        assertFalse(pop.isShowing());
        open();
        click(R.id.activity_main_play);
        idleFor(500);
        assertTrue(played(R.raw.h));

        click(R.id.activity_main_music_icon);
        list = popup().getContentView().findViewById(R.id.pop_music_list);
        // Confirm saves item 3, so strong_drum plays after a reopen.
        list.performItemClick(null, 3, 3);
        popup().getContentView().findViewById(R.id.pop_music_confirm).performClick();
        open();
        click(R.id.activity_main_play);
        idleFor(500);
        assertTrue(played(R.raw.strong_drum));
    }

    @Test
    public void volumeSeekBarAndMute() throws Exception {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Set before open() so the screen reads volume 7 when it starts.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        open();
        assertEquals("46 % ", text(R.id.activity_main_volume));
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        SeekBar seekBar = root.findViewById(R.id.activity_main_seekbar_volume);
        // One key step lowers the percentage by one, from 46 to 45, yet moves the stream itself
        // from 7 to 6.
        seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals("45 % ", text(R.id.activity_main_volume));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        ImageView mute = root.findViewById(R.id.activity_main_mute);
        // The icon is identified by its source resource. Each click toggles the stream's mute
        // state and swaps the icon between talk and mute.
        assertEquals(R.mipmap.gray_checkbox_talk, shadowOf(mute.getDrawable()).getCreatedFromResId());
        mute.performClick();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(R.mipmap.gray_checkbox_mute, shadowOf(mute.getDrawable()).getCreatedFromResId());
        mute.performClick();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(R.mipmap.gray_checkbox_talk, shadowOf(mute.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void settingsIconOpensSettings() throws Exception {
        open();
        click(R.id.activity_main_more_app);
        // The settings icon starts SettingActivity by explicit component.
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedTempoAndSoundAreRestored() throws Exception {
        open();
        // The first open only supplies a context for writing. "sudu" and "yinxiao" hold tempo and
        // sound index, and the second open() must read them.
        com.zenmerix.jiepai.utils.SharedPreferencesUtils.saveIntData(activity, "sudu", 60);
        com.zenmerix.jiepai.utils.SharedPreferencesUtils.saveIntData(activity, "yinxiao", 12);
        open();
        assertEquals(" ♪ = 60", text(R.id.activity_main_andate));
        click(R.id.activity_main_sudu);
        assertEquals("60", ((WheelView) popup().getContentView().findViewById(R.id.pop_window_wheel)).getSelectedItem());
        click(R.id.activity_main_play);
        // 60 bpm gives 60000 / 60 = 1000 ms, and sound index 12, the last of the thirteen, plays
        // strong_woodblock.
        idleFor(999);
        assertFalse(played(R.raw.strong_woodblock));
        idleFor(1);
        assertTrue(played(R.raw.strong_woodblock));
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesAndStopsTicking() throws Exception {
        open();
        click(R.id.activity_main_play);
        // The first back only shows the toast and leaves the activity open; the second finishes
        // it.
        activity.onBackPressed();
        assertEquals("再次点击返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Drives the activity to destroy, then a further second of idle time must produce no tick,
        // so the timer ends with the activity.
        controller.pause().stop().destroy();
        shadowOf(pool).clearPlayed();
        idleFor(1000);
        assertFalse(played(R.raw.h) || played(R.raw.l));
    }
}
