package xu.ferris.plugin.defaulttheme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.launcher.iwidget.IHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays the launcher's part. It shows the plug-in in an Activity, binds a host that
 * prints each event it gets, sends the weather given by -Dlocal, -Dtemp and -Dweather, prints
 * what the view shows, then taps the clock and the weather before and after "clear".
 */
@RunWith(RobolectricTestRunner.class)
public class ClockHostExample {

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ClockViewGroup clock = new ClockViewGroup(activity);
		activity.setContentView(clock);

		clock.event("bindHost", new IHost() {
			@Override
			public void event(Object... objs) {
				// objs[0] is the event name, such as openClock or openWeather.
				System.out.println("host got: " + objs[0]);
			}
		});
		// A property that is not given is sent as "", which the view shows as a placeholder.
		clock.event("updateWeather", System.getProperty("local", ""),
				System.getProperty("temp", ""), System.getProperty("weather", ""));
		// The plug-in applies updateWeather through the main looper, so run it now or the lines
		// below print what the view showed before the event.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("time: " + digits(clock));
		System.out.println("date: " + text(clock, R.id.tv_date_week));
		System.out.println("temp: " + text(clock, R.id.tv_temp));
		System.out.println("local: " + text(clock, R.id.tv_local));
		System.out.println("weather: " + image(clock, R.id.weather));

		System.out.println("tap clock, tap weather");
		clock.performClick();
		clock.findViewById(R.id.ll_weather).performClick();
		clock.event("clear");
		// "clear" unbinds the host only once the looper runs. Without this idle, the taps below
		// would still reach the host.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("cleared; tap clock, tap weather");
		clock.performClick();
		clock.findViewById(R.id.ll_weather).performClick();
	}

	static String digits(ClockViewGroup clock) {
		return image(clock, R.id.iv_hour01) + " " + image(clock, R.id.iv_hour02) + " "
				+ image(clock, R.id.iv_dot) + " " + image(clock, R.id.iv_minute01) + " "
				+ image(clock, R.id.iv_minute02);
	}

	static String image(ClockViewGroup clock, int id) {
		ImageView view = clock.findViewById(id);
		// An image view with no drawable prints "(none)" instead of failing on the resource
		// lookup.
		if (view.getDrawable() == null) {
			return "(none)";
		}
		// Prints the resource entry name of the drawable, for example time_2, which the
		// Robolectric shadow records.
		return clock.getResources().getResourceEntryName(
				shadowOf(view.getDrawable()).getCreatedFromResId());
	}

	static String text(ClockViewGroup clock, int id) {
		return ((TextView) clock.findViewById(id)).getText().toString();
	}
}
