/*
 * Renders a launcher clock widget as digit images, plus a localized date line and weather fields.
 * The widget redraws itself whenever the minute ticks or the system time changes, and whenever new
 * weather data arrives. A host talks to it through string-keyed event() calls: it binds itself,
 * pushes weather, or clears the binding. Taps on the widget are sent back to the bound host as
 * "openClock" or "openWeather" events. Every redraw is posted to the view's message queue, so the
 * view objects are only touched from that queue.
 */
package xu.ferris.plugin.defaulttheme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.launcher.iwidget.IHost;
import com.free.launcher.iwidget.IPlugin;

import java.util.Calendar;

public class ClockViewGroup extends FrameLayout implements IPlugin {
	View rootView = null;
	FrameLayout backgroundFrame;
	ImageView hourOneImage;
	ImageView hourTwoImage;
	ImageView dotImage;
	ImageView minuteOneImage;
	ImageView minuteTwoImage;
	ImageView weatherImage;
	TextView tempText;
	TextView localText;
	TextView dateWeekText;
	/**
	 * Bound via the "bindHost" event; stays null until then, and the click handlers send nothing
	 * while it is null.
	 */
	IHost host;
	/**
	 * Weather values stored by setWeather and read on the next posted refresh; null or empty
	 * values fall back to defaults there.
	 */
	String temperature;
	String weatherIconName;
	String localName;

	/**
	 * Loaded from resources in initViews; entries are indexed directly by month (1-12) and by
	 * Calendar day of week (1-7).
	 */
	private String[] monthNames;
	private String[] weekNames;

	public ClockViewGroup(Context context) {
		super(context);
		initView(context);
	}

	public ClockViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ClockViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Shared by every constructor; inflating with this as the parent attaches the layout directly
	 * to this FrameLayout.
	 */
	void initView(Context context) {
		rootView = inflate(context, R.layout.plugin_sample_clock_group, this);
		initViews();
	}

	void openClock() {
		if (host != null) {
			host.event(new Object[] { "openClock" });
		}
	}

	void openWeather() {
		if (host != null) {
			host.event(new Object[] { "openWeather" });
		}
	}

	/**
	 * The weather area's listener handles its own taps, so those taps open weather instead of the
	 * clock.
	 */
	void initViews() {

		rootView.findViewById(R.id.ll_weather).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						openWeather();
					}
				});
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openClock();
			}
		});

		backgroundFrame = rootView.findViewById(R.id.fl_bg);
		hourOneImage = rootView.findViewById(R.id.iv_hour01);
		hourTwoImage = rootView.findViewById(R.id.iv_hour02);
		dotImage = rootView.findViewById(R.id.iv_dot);
		minuteOneImage = rootView.findViewById(R.id.iv_minute01);
		minuteTwoImage = rootView.findViewById(R.id.iv_minute02);
		weatherImage = rootView.findViewById(R.id.weather);
		tempText = rootView.findViewById(R.id.tv_temp);
		localText = rootView.findViewById(R.id.tv_local);
		dateWeekText = rootView.findViewById(R.id.tv_date_week);

		// Loaded before the first refresh, because getDate reads these arrays when the posted
		// runnable executes.
		monthNames = getContext().getResources().getStringArray(R.array.mounth);
		weekNames = getContext().getResources().getStringArray(R.array.week);

		refresh();
	}

	/**
	 * ACTION_TIME_TICK arrives once a minute, which keeps the digits current; this registration is
	 * undone in onDetachedFromWindow.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		getContext().registerReceiver(timeReceiver, filter);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getContext().unregisterReceiver(timeReceiver);
	}

	/**
	 * Looks up a drawable in this package by its name, for example "time_7"; getIdentifier returns
	 * 0 when no drawable has that name.
	 */
	public int getDrawableId(String key) {
		return getContext().getResources().getIdentifier(key, "drawable",
				getContext().getPackageName());
	}

	private BroadcastReceiver timeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
				refresh();
			} else if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction())) {
				refresh();
			}

		}

	};

	/**
	 * Posting the work defers it to the view's queue, so a call from a broadcast or from event()
	 * never touches the views directly.
	 */
	private void refresh() {
		post(new Runnable() {
			@Override
			public void run() {
				if (hourOneImage == null || hourTwoImage == null
						|| minuteOneImage == null || minuteTwoImage == null
						|| dateWeekText == null || weatherImage == null
						|| tempText == null)
					return;
				String time = getTime();
				char[] temTime = time.toCharArray();
				// getTime always returns "HH:MM", so index 2 is the colon and is skipped; the dot
				// image keeps its layout drawable.
				if (temTime.length == 5) {
					for (int i = 0; i < temTime.length; i++) {
						char tempChar = temTime[i];
						if (i == 0) {
							hourOneImage
									.setImageResource(getDrawableId("time_"
											+ tempChar));
						} else if (i == 1) {
							hourTwoImage
									.setImageResource(getDrawableId("time_"
											+ tempChar));
						} else if (i == 3) {
							minuteOneImage.setImageResource(getDrawableId("time_"
									+ tempChar));
						} else if (i == 4) {
							minuteTwoImage.setImageResource(getDrawableId("time_"
									+ tempChar));
						}
					}
				}

				String dateText = getDate();
				if (!TextUtils.isEmpty(dateText)) {
					dateWeekText.setText(dateText);
				}

				// An icon name that resolves to no drawable leaves the previous icon in place.
				if (weatherIconName != null) {
					int weatherId = getDrawableId(weatherIconName);
					if (weatherId != 0) {
						weatherImage.setImageResource(weatherId);
					}
				}

				// A value of "21" is shown as "21°C", and "21°C" is shown unchanged.
				if (!TextUtils.isEmpty(temperature)) {
					if (temperature.endsWith("°C")) {
						tempText.setText(temperature);
					} else {
						tempText.setText(temperature + "°C");
					}
				} else {
					tempText.setText("?°C");
				}

				// Falls back to a fixed label from the code when no location has been set.
				if (!TextUtils.isEmpty(localName)) {
					localText.setText(localName);
				} else {
					localText.setText("刷新");
				}
			}
		});
	}

	/**
	 * Always zero-pads to two digits. In 12-hour mode, Calendar.HOUR gives 0 at noon and at
	 * midnight, and that is shown as 12, so 13:05 becomes "01:05" and 00:30 becomes "12:30".
	 */
	protected String getTime() {
		StringBuilder time = new StringBuilder();
		boolean is24 = DateFormat.is24HourFormat(getContext());

		Calendar mCalendar = Calendar.getInstance();

		int hour12 = mCalendar.get(Calendar.HOUR);
		int hour24 = mCalendar.get(Calendar.HOUR_OF_DAY);

		if (is24) {
			time.append(hour24 < 10 ? "0" + hour24 : "" + hour24);
		} else {
			if (hour12 == 0) {
				hour12 = 12;
			}
			time.append(hour12 < 10 ? "0" + hour12 : "" + hour12);
		}
		time.append(":");
		time.append(mCalendar.get(Calendar.MINUTE) < 10 ? "0"
				+ mCalendar.get(Calendar.MINUTE) : ""
				+ mCalendar.get(Calendar.MINUTE));

		return time.toString();
	}

	/**
	 * The parameter order is location, temperature, icon name, which matches the order of
	 * objs[1..3] in the "updateWeather" event.
	 */
	public void setWeather(String local, String temp, String weather) {
		temperature = temp;
		weatherIconName = weather;
		localName = local;
		refresh();
	}

	protected String getDate() {

		Calendar mCalendar = Calendar.getInstance();

		int dayOfWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
		int month = mCalendar.get(Calendar.MONTH) + 1;
		int dayOfMonth = mCalendar.get(Calendar.DAY_OF_MONTH);
		String monthText = this.getMonthName(month);
		String dayText = this.getDayText(dayOfMonth);
		String weekText = this.getWeekName(dayOfWeek);

		return buildDate(monthText, dayText, weekText);
	}

	private String buildDate(String month, String day, String week) {
		StringBuilder date = new StringBuilder();
		String language = getResources().getConfiguration().locale.getLanguage();
		// For a non-Chinese locale on Tuesday, March 3, this gives month name + "3 " + weekday
		// name. For Chinese, it gives weekday, a space, the month name, the day, and a fixed
		// suffix.
		if (!language.equals("zh")) {
			date.append(month).append(day).append(" ").append(week);
		} else {
			date.append(week).append(" ").append(month).append(day)
					.append("日");
		}
		return date.toString();
	}

	/**
	 * month is 1-based, so March (Calendar.MONTH 2, plus 1) reads monthNames[3]. The array needs
	 * at least 13 entries, with index 0 unused, or this returns "".
	 */
	public String getMonthName(int month) {
		if (month < 1 || month > 12)
			return "";

		if (monthNames == null || monthNames.length <= month) {
			return "";
		}
		return monthNames[month];
	}

	/**
	 * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so weekNames needs at least 8
	 * entries, with index 0 unused.
	 */
	public String getWeekName(int week) {
		if (week < 1 || week > 7)
			return "";

		if (weekNames == null || weekNames.length <= week) {
			return "";
		}

		return weekNames[week];
	}

	public String getDayText(int dayOfMonth) {
		if (dayOfMonth < 1 || dayOfMonth > 31)
			return "";
		return String.valueOf(dayOfMonth);
	}

	/**
	 * objs[0] must be a String command. "bindHost" takes an IHost in objs[1], and "updateWeather"
	 * takes three Strings. Any other command is ignored.
	 */
	@Override
	public void event(Object... objs) {
		final String event = (String) objs[0];
		switch (event) {
		case "bindHost":
			host = (IHost) objs[1];
			break;
		case "clear":
			// Posted so that clearing the host runs in order after any refresh already queued.
			post(new Runnable() {
				@Override
				public void run() {
					clearHost();
				}
			});

			break;
		case "updateWeather":
			setWeather((String) objs[1], (String) objs[2], (String) objs[3]);
			break;
		}
	}

	public void clearHost() {
		this.host = null;

	}
}
