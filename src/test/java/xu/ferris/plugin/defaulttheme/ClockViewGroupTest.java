/*
 * Robolectric tests of ClockViewGroup: each test builds a fresh Activity and shows the view
 * through show(), then steers it by replacing the default time zone (setClock) and the 12/24-hour
 * setting (set24Hour), and checks the digit images, date text, weather views, host callbacks and
 * time receivers. idle() drains the main looper so that work the view posted runs before an
 * assertion reads it. restoreZone puts the zone saved at construction back after every test, so
 * one test's clock shift never reaches the next.
 */
package xu.ferris.plugin.defaulttheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xu.ferris.plugin.defaulttheme.ClockHostExample.digits;
import static xu.ferris.plugin.defaulttheme.ClockHostExample.image;
import static xu.ferris.plugin.defaulttheme.ClockHostExample.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.free.launcher.iwidget.IHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ClockViewGroupTest {
	/**
	 * Milliseconds in a day, 86,400,000; setClock takes the current time modulo this to get the
	 * UTC time of day.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;
	private final TimeZone savedZone = TimeZone.getDefault();
	private Activity activity;

	@After
	public void restoreZone() {
		TimeZone.setDefault(savedZone);
	}

	/** Shows the plug-in in an Activity, as the launcher does, and runs what it posted. */
	private ClockViewGroup show() {
		// setup() drives the Activity through create, start and resume, so the view is attached to
		// a resumed window.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ClockViewGroup clock = new ClockViewGroup(activity);
		activity.setContentView(clock);
		// Runs whatever the view posted while attaching, before any test reads it.
		idle();
		return clock;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Moves the default time zone so that the local time is now hour:minute:30, which leaves half
	 * a minute before the minute turns.
	 */
	private static void setClock(int hour, int minute) {
		// Target local time minus current UTC time of day. Example: at 10:00:00 UTC (36,000,000)
		// with target 21:07:30 (76,050,000), the offset is 40,050,000, i.e. +11h07m30s.
		long offset = ((hour * 60 + minute) * 60 + 30) * 1000L - System.currentTimeMillis() % DAY;
		// Wraps the offset into half a day either side of zero. Example: target 00:05:30 at 23:00
		// UTC gives -82,470,000; floorMod(-39,270,000, DAY) = 47,130,000, minus 43,200,000 =
		// 3,930,000 (+1h05m30s).
		offset = Math.floorMod(offset + DAY / 2, DAY) - DAY / 2;
		// The wrapped offset is at most half a day, so the int cast cannot overflow.
		TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
	}

	private static void set24Hour(boolean is24) {
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.System.TIME_12_24, is24 ? "24" : "12");
	}

	@Test
	public void clockFaceShowsTheTimeAsDigitImages() {
		set24Hour(true);
		setClock(21, 7);
		assertEquals("time_2 time_1 time_dot time_0 time_7", digits(show()));
	}

	@Test
	public void timeFollowsTheTwelveOrTwentyFourHourSetting() {
		ClockViewGroup clock = show();
		set24Hour(false);
		setClock(0, 5);
		// In 12-hour mode hour 0 shows as 12, not 00.
		assertEquals("12:05", clock.getTime());
		setClock(21, 7);
		assertEquals("09:07", clock.getTime());
		set24Hour(true);
		setClock(0, 5);
		assertEquals("00:05", clock.getTime());
	}

	@Test
	public void dateLineShowsMonthDayAndWeekday() {
		setClock(12, 0);
		// The expectation is formatted from the same shifted default zone; noon keeps the date far
		// from midnight on either side.
		String expected = new SimpleDateFormat("MMMd EEE", Locale.ENGLISH).format(new Date());
		assertEquals(expected, text(show(), R.id.tv_date_week));
	}

	@Test
	@Config(qualifiers = "zh")
	public void chineseDatePutsTheWeekdayFirst() {
		setClock(12, 0);
		String expected = new SimpleDateFormat("EEEE M月d日", Locale.CHINESE).format(new Date());
		assertEquals(expected, text(show(), R.id.tv_date_week));
	}

	@Test
	public void dateNamesUseTheValueAsIndexAndOutOfRangeGivesEmpty() {
		ClockViewGroup clock = show();
		// Month 1 and weekday 1 map to the first name, so values are used directly as indexes;
		// anything outside 1..12, 1..7 or 1..31 yields an empty string.
		assertEquals("Jan", clock.getMonthName(1));
		assertEquals("Dec", clock.getMonthName(12));
		assertEquals("Sun", clock.getWeekName(1));
		assertEquals("Sat", clock.getWeekName(7));
		assertEquals("31", clock.getDayText(31));
		assertEquals("", clock.getMonthName(0));
		assertEquals("", clock.getMonthName(13));
		assertEquals("", clock.getWeekName(0));
		assertEquals("", clock.getWeekName(8));
		assertEquals("", clock.getDayText(0));
		assertEquals("", clock.getDayText(32));
	}

	@Test
	public void weatherEventShowsLocalTemperatureAndIcon() {
		ClockViewGroup clock = show();
		clock.event("updateWeather", "Beijing", "23", "weather_clear");
		idle();
		assertEquals("Beijing", text(clock, R.id.tv_local));
		assertEquals("23°C", text(clock, R.id.tv_temp));
		assertEquals("weather_clear", image(clock, R.id.weather));
		// An icon name the view cannot resolve leaves the previous icon in place.
		clock.event("updateWeather", "Beijing", "23", "weather_unknown");
		idle();
		assertEquals("weather_clear", image(clock, R.id.weather));
	}

	@Test
	public void temperatureKeepsItsUnitAndEmptyValuesShowPlaceholders() {
		ClockViewGroup clock = show();
		clock.event("updateWeather", "Beijing", "23°C", "weather_rain_day");
		idle();
		assertEquals("23°C", text(clock, R.id.tv_temp));
		// Empty temperature and place fall back to placeholder text instead of blanks.
		clock.event("updateWeather", "", "", "weather_rain_day");
		idle();
		assertEquals("?°C", text(clock, R.id.tv_temp));
		assertEquals("刷新", text(clock, R.id.tv_local));
	}

	@Test
	public void tapsReachTheBoundHostUntilItIsCleared() {
		ClockViewGroup clock = show();
		View weather = clock.findViewById(R.id.ll_weather);
		final List<Object> events = new ArrayList<>();
		// Tapping before any host is bound must not throw and records nothing.
		clock.performClick();
		clock.event("bindHost", new IHost() {
			@Override
			public void event(Object... objs) {
				events.add(objs[0]);
			}
		});
		clock.performClick();
		weather.performClick();
		assertEquals("[openClock, openWeather]", events.toString());

		clock.event("clear");
		clock.performClick();
		// "clear" is posted rather than applied at once, so this click still reaches the host as
		// the third event.
		assertEquals("clearing waits for the UI thread", 3, events.size());
		idle();
		clock.performClick();
		weather.performClick();
		assertEquals(3, events.size());
	}

	@Test
	public void timeBroadcastsRedrawUntilDetached() {
		set24Hour(true);
		setClock(10, 20);
		ClockViewGroup clock = show();
		Intent tick = new Intent(Intent.ACTION_TIME_TICK);
		// Attaching the view registers a receiver for the minute tick.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(tick));

		setClock(11, 35);
		activity.sendBroadcast(tick);
		idle();
		assertEquals("time_1 time_1 time_dot time_3 time_5", digits(clock));
		setClock(22, 48);
		activity.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		idle();
		assertEquals("time_2 time_2 time_dot time_4 time_8", digits(clock));

		// Replacing the content detaches the clock, which must unregister its receiver.
		activity.setContentView(new View(activity));
		idle();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(tick));
		setClock(3, 9);
		activity.sendBroadcast(tick);
		idle();
		// After detaching, a tick no longer redraws, so the digits keep the 22:48 face.
		assertEquals("time_2 time_2 time_dot time_4 time_8", digits(clock));
	}
}
