/*
 * Checks session schedules driven by Quartz: a client logs on only inside its window and signs off
 * at its end, weekly and daily windows are computed in a chosen zone, a second window starts with
 * a fresh message store, stop() removes the Quartz jobs, and a malformed time is refused. Times
 * are built from nextSecond() plus millisecond offsets and turned into schedule items through
 * SimpleDateFormat. Each factory owns a named Quartz scheduler, and shutDownQuartz stops the
 * schedulers these tests named once all tests have run.
 */
package com.ixvalio.stamp4j.scheduling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixvalio.stamp4j.Session;
import com.ixvalio.stamp4j.Session.SessionState;
import com.ixvalio.stamp4j.TcpPair;
import com.ixvalio.stamp4j.scheduling.WeeklyDailyScheduleConfiguration.DayOfWeek;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.quartz.SchedulerException;
import org.quartz.impl.SchedulerRepository;
import org.quartz.impl.matchers.GroupMatcher;

class ScheduledSessionsTest {

	/** Far from most JVM zones, without daylight saving. */
	static final TimeZone ZONE = TimeZone.getTimeZone("Pacific/Kiritimati");

	@Test
	void clientLogsOnAndSignsOffWithItsWindow() throws Exception {
		try (TcpPair pair = new TcpPair()) {
			// A short reconnect interval lets the client connect soon after its window opens.
			pair.clientTcp.setReconnectInterval(1);
			// schedule returns the base second. The client window runs from base+2000 to base+5000
			// and the server's from base+1000 to base+6000. Here start and stop are base and
			// base+3000, so the loop checks that the client stays out of schedule until 300 ms
			// before base, and sign-off must come no earlier than base+3000.
			long start = schedule(pair, "K1", 2000, 5000), stop = start + 3000;
			pair.start();
			Session client = pair.clientSession();
			while (System.currentTimeMillis() < start - 300) {
				assertFalse(client.isInSchedule());
				assertNotEquals(SessionState.RUNNING, client.getCurrentState());
				Thread.sleep(50);
			}
			pair.awaitRunning();
			assertTrue(client.isInSchedule() && pair.serverSession().isInSchedule());
			TcpPair.await(() -> client.getCurrentState() == SessionState.TERMINATED, "client signed off");
			assertTrue(System.currentTimeMillis() >= stop);
			assertFalse(client.isInSchedule());
		}
	}

	@Test
	void weeklyAndDailyWindowsAreInTheirTimeZone() throws Exception {
		ItemizedScheduleFactory factory = factory("K2");
		// The window opens two seconds after the next whole second, so it is not yet open when the
		// factory is asked, and it lasts two seconds.
		long start = nextSecond() + 2000, stop = start + 2000;
		// day() and time() render the instants in ZONE, so the weekly item matches them whatever
		// the JVM's zone.
		WeeklyDailyScheduleConfiguration weekly = new WeeklyDailyScheduleConfiguration(day(start), time(start),
				day(stop), time(stop), ZONE);
		// With no days set, this configuration yields seven items, as asserted below.
		WeeklyDailyScheduleConfiguration daily = new WeeklyDailyScheduleConfiguration();
		daily.setSignOnTime(time(start));
		daily.setSignOffTime(time(stop));
		daily.setTimezone(ZONE);
		assertEquals(1, weekly.getScheduleItems().size());
		assertEquals(7, daily.getScheduleItems().size());
		// The item at index 3 carries ZONE as its start zone.
		assertEquals(ZONE, daily.getScheduleItems().get(3).getTimeZoneStart());

		long day = 24 * 3600 * 1000L;
		// Days 0 to 7 cover a full week plus the first day of the next, at the same window each
		// day.
		for (int days = 0; days <= 7; days++) {
			assertInsideExactly(factory, daily, start + days * day, stop + days * day);
		}
		assertInsideExactly(factory, weekly, start, stop);
		// A day later the weekly window is closed.
		assertFalse(factory.isInSession(weekly, new Date(start + day)));

		try (TcpPair pair = new TcpPair()) {
			// Only the server is scheduled; init() and server.start() are enough for isInSchedule
			// to follow the daily window.
			pair.serverConf.setScheduleFactory(factory);
			pair.serverConf.setScheduleConfiguration(daily);
			pair.init();
			pair.server.start();
			Session server = pair.serverSession();
			TcpPair.await(server::isInSchedule, "in schedule");
			assertTrue(System.currentTimeMillis() >= start);
			TcpPair.await(() -> !server.isInSchedule(), "out of schedule");
			assertTrue(System.currentTimeMillis() >= stop);
		}
	}

	@Test
	void storeOfAnEarlierWindowIsResetAtTheNextWindowStart() throws Exception {
		try (TcpPair pair = new TcpPair()) {
			pair.clientTcp.setReconnectInterval(1);
			// The client windows are base-1000 to base+4000 and base+7000 to base+9000, so the
			// first is already open at start. Adding 7000 makes start the opening of the second
			// window.
			long start = schedule(pair, "K3", -1000, 4000, 7000, 9000) + 7000;
			pair.start();
			pair.awaitRunning();
			pair.clientSession().sendBusiness(TcpPair.business(pair.clientSession(), "Order", "11", "A1"));
			TcpPair.await(() -> pair.serverReceived.size() == 1, "message in the first window");
			// After the one Order, the next outgoing sequence number is 2.
			assertEquals(2, pair.clientSession().getMessageStore().getNextSequenceNumber());

			TcpPair.await(() -> pair.clientSession().getCurrentState() == SessionState.TERMINATED, "first window end");
			TcpPair.await(() -> System.currentTimeMillis() >= start, "second window");
			pair.awaitRunning();
			// The new window reset the store, so numbering restarts at 1, and the second Order
			// carries 1 in header field 50.
			assertEquals(1, pair.clientSession().getMessageStore().getNextSequenceNumber());
			pair.clientSession().sendBusiness(TcpPair.business(pair.clientSession(), "Order", "11", "A2"));
			TcpPair.await(() -> pair.serverReceived.size() == 2, "message in the second window");
			assertEquals("1", pair.serverReceived.get(1).getHeader().getField("50").getValue());
		}
	}

	@Test
	void stopRemovesTheQuartzJobsOfItsSessions() throws Exception {
		// One hour ahead, so the window never opens during the test and only its scheduled jobs
		// exist.
		long start = nextSecond() + 3600 * 1000L;
		try (TcpPair pair = new TcpPair()) {
			pair.serverConf.setScheduleFactory(factory("K4"));
			pair.serverConf.setScheduleConfiguration(itemized(item(start, start + 1000, TimeZone.getDefault())));
			pair.init();
			pair.server.start();
			// The lookup name joins a fixed prefix with the name passed to factory(), here K4.
			org.quartz.Scheduler quartz = SchedulerRepository.getInstance().lookup("IxvaLioScheduler-K4");
			// Starting the server registered two jobs in group AAA-BBB for the single window;
			// after stop() no group has any job left.
			assertEquals(2, quartz.getJobKeys(GroupMatcher.groupEquals("AAA-BBB")).size());
			pair.server.stop();
			assertTrue(quartz.getJobKeys(GroupMatcher.anyGroup()).isEmpty());
		}
	}

	@Test
	void malformedTimeIsRefused() {
		ScheduleItem item = new ScheduleItem();
		// The setters accept both strings, and neither matches the day, dash, time shape that
		// item() uses. The error only surfaces as ParseException when afterPropertiesSet parses
		// them.
		item.setTimeStart("Mon 09:30");
		item.setTimeStop("Mon - 10:30:00");
		assertThrows(ParseException.class, item::afterPropertiesSet);
	}

	@AfterAll
	static void shutDownQuartz() throws SchedulerException {
		// Iterates over a copy, since shutting a scheduler down removes it from the repository.
		for (org.quartz.Scheduler quartz : new ArrayList<>(SchedulerRepository.getInstance().lookupAll())) {
			// Only the schedulers these tests created are touched; others in the JVM are left
			// running.
			if (quartz.getSchedulerName().startsWith("IxvaLioScheduler-K")) {
				quartz.shutdown();
			}
		}
	}

	/**
	 * Pins the window at one-second resolution. It is closed one second before start, open at
	 * start and one second before stop, and closed at stop itself, so the stop instant is
	 * exclusive.
	 */
	static void assertInsideExactly(ScheduleFactory factory, ScheduleConfiguration configuration, long start, long stop) {
		assertFalse(factory.isInSession(configuration, new Date(start - 1000)));
		assertTrue(factory.isInSession(configuration, new Date(start)));
		assertTrue(factory.isInSession(configuration, new Date(stop - 1000)));
		assertFalse(factory.isInSession(configuration, new Date(stop)));
	}

	static long nextSecond() {
		// Rounds up to the next whole second; for example, 12345678 ms gives 12346000. Schedule
		// strings have second resolution, so whole seconds keep them exact.
		return (System.currentTimeMillis() / 1000 + 1) * 1000;
	}

	static DayOfWeek day(long instant) {
		Calendar calendar = Calendar.getInstance(ZONE);
		calendar.setTimeInMillis(instant);
		// The day of week is read in ZONE, not the JVM zone, and mapped to the schedule's enum.
		return DayOfWeek.fromValue(calendar.get(Calendar.DAY_OF_WEEK));
	}

	static String time(long instant) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		format.setTimeZone(ZONE);
		return format.format(new Date(instant));
	}

	static ScheduleItem item(long start, long stop, TimeZone zone) throws Exception {
		// The English locale keeps the day name parseable whatever the default locale is; the
		// pattern is day, dash, time.
		SimpleDateFormat format = new SimpleDateFormat("E - HH:mm:ss", Locale.ENGLISH);
		format.setTimeZone(zone);
		ScheduleItem item = new ScheduleItem();
		item.setTimeStart(format.format(new Date(start)));
		item.setTimeStop(format.format(new Date(stop)));
		item.setTimeZoneStart(zone);
		item.setTimeZoneStop(zone);
		// afterPropertiesSet parses the strings, so a bad one fails here rather than at
		// scheduling.
		item.afterPropertiesSet();
		return item;
	}

	static ItemizedScheduleConfiguration itemized(ScheduleItem... items) {
		ItemizedScheduleConfiguration configuration = new ItemizedScheduleConfiguration();
		configuration.setScheduleItems(Arrays.asList(items));
		return configuration;
	}

	/**
	 * Client windows from start/stop offsets (default zone) after the next second, which is
	 * returned; the server's open a second earlier and close a second later. Both sessions have
	 * the same ID, so each side has its own factory and Quartz instance.
	 */
	static long schedule(TcpPair pair, String name, long... offsets) throws Exception {
		pair.serverConf.setScheduleFactory(factory(name + "-server"));
		pair.clientConf.setScheduleFactory(factory(name + "-client"));
		long base = nextSecond();
		// Offsets come in start/stop pairs, so integer division drops an odd trailing offset; four
		// offsets make two items per side.
		ScheduleItem[] client = new ScheduleItem[offsets.length / 2];
		ScheduleItem[] server = new ScheduleItem[client.length];
		for (int i = 0; i < client.length; i++) {
			long start = base + offsets[2 * i], stop = base + offsets[2 * i + 1];
			client[i] = item(start, stop, TimeZone.getDefault());
			// For example, offsets 2000 and 5000 give a client item from base+2000 to base+5000
			// and a server item from base+1000 to base+6000. The server is in schedule before the
			// client tries to connect and still in schedule after the client signs off.
			server[i] = item(start - 1000, stop + 1000, TimeZone.getDefault());
		}
		pair.serverConf.setScheduleConfiguration(itemized(server));
		pair.clientConf.setScheduleConfiguration(itemized(client));
		return base;
	}

	static ItemizedScheduleFactory factory(String name) throws Exception {
		QuartzScheduler scheduler = new QuartzScheduler();
		scheduler.setName(name);
		scheduler.afterPropertiesSet();
		ItemizedScheduleFactory factory = new ItemizedScheduleFactory();
		factory.setScheduler(scheduler);
		factory.afterPropertiesSet();
		return factory;
	}
}
