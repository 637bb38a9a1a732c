/*
 * Runs schedules on an in-memory Quartz scheduler that afterPropertiesSet creates and starts, so
 * it must run before schedule or unschedule. Every ScheduleItem of a schedulable becomes a start
 * job and a stop job with weekly cron triggers, grouped under the schedule id and carrying the
 * Schedulable and the item in their job data. When a trigger fires, the job reads the Schedulable
 * back and calls onScheduleStart or onScheduleStop. The jobs created are kept per schedule id so
 * that unschedule can delete them.
 */
package com.ixvalio.stamp4j.scheduling;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.quartz.CronScheduleBuilder;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.PersistJobDataAfterExecution;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.simpl.RAMJobStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * This class uses Quartz in order to implement the notion of {@link Scheduler}
 * 
 */
public class QuartzScheduler implements InitializingBean, Scheduler {

	protected static final Logger log = LoggerFactory.getLogger(QuartzScheduler.class);
	
	/**
	 * Keys into each job's data map, shared by schedule, unschedule and both job classes.
	 */
	protected static final String SCHEDULABLE = "SCHEDULABLE";
	protected static final String SCHEDULE_ITEM = "SCHEDULE_ITEM";
	
	/**
	 * One instance is shared by all job threads and used only to build log text; its format calls
	 * are synchronized.
	 */
	protected static final SynchronizedDateFormat sdfLog = new SynchronizedDateFormat("yyyy.MMMMM.dd - HH:mm:ss", Locale.ENGLISH);
	/**
	 * Formatted with SimpleDateFormat, it yields a cron expression of seconds, minutes, hours, any
	 * day of month, every month and the day abbreviation, so each trigger repeats weekly.
	 */
	public static final String CRON_PATTERN = "ss mm HH ? * E";
	
	
	/**
	 * One formatter per thread, because SimpleDateFormat keeps mutable state while formatting;
	 * Locale.ENGLISH gives day names such as Mon.
	 */
	private final ThreadLocal<SimpleDateFormat> cronDateFormat = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat( CRON_PATTERN, Locale.ENGLISH);
		}
 
    };

	/**
	 * Acts both as the guard against scheduling an id twice and as the record of jobs to delete on
	 * unschedule.
	 */
	protected final Map<Object, List<JobDetail>> schedTasksByScheduleID = new ConcurrentHashMap<Object, List<JobDetail>>();

	org.quartz.Scheduler sched;

	private String name;
	/**
	 * With the default of one worker thread, the jobs of all schedules run one after another.
	 */
	private int threadCount = 1;

	public void setName(String name) {
		this.name = name;
	}

	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		StdSchedulerFactory schedFact = new StdSchedulerFactory();

		Properties props = new Properties();
		props.setProperty("org.quartz.jobStore.class", RAMJobStore.class.getName());// we do not want the schedule to be persisted
		props.setProperty("org.quartz.scheduler.skipUpdateCheck", Boolean.toString( true ));// do not check for a new release
		props.setProperty("org.quartz.scheduler.instanceName", new StringBuilder("IxvaLioScheduler-").append(name).toString());
		props.setProperty("org.quartz.scheduler.makeSchedulerThreadDaemon", Boolean.toString( true ));
		props.setProperty("org.quartz.threadPool.threadCount", Integer.toString(threadCount));
		props.setProperty("org.quartz.threadPool.makeThreadsDaemons", Boolean.toString( true ));
		schedFact.initialize( props );

		sched = schedFact.getScheduler();
		sched.start();
	}

	@Override
	public void schedule(Schedulable schedule, List<ScheduleItem> scheduleItems) {
		// Only the first call for an id creates jobs; a repeat is logged with a stack trace.
		if( !schedTasksByScheduleID.containsKey(schedule.getScheduleID())){
			List<JobDetail> jobs = new ArrayList<JobDetail>( );
			schedTasksByScheduleID.put( schedule.getScheduleID(), jobs );
			// Job and trigger names carry the item index i, so start_0, stop_0, start_1 and so on
			// stay unique within the group named after the schedule id.
			String groupName = schedule.getScheduleID().toString();
			for (int i =0; i < scheduleItems.size(); i++) {
				ScheduleItem scheduleItem = scheduleItems.get(i);

				// we create a new start task
				JobDetail job = JobBuilder.newJob(SessionStartTask.class)
						.withIdentity( new StringBuilder("start_").append(i).toString(), groupName )
						.build();
				job.getJobDataMap().put(SCHEDULABLE, schedule );
				job.getJobDataMap().put(SCHEDULE_ITEM, scheduleItem );
				// startNow only makes the trigger active; the cron schedule decides the first
				// firing, at the next matching weekday and time.
				Trigger trigger = TriggerBuilder.newTrigger()
						.withIdentity(new StringBuilder("triggerStart_").append(i).toString(), groupName )
						.startNow()
						.withSchedule(CronScheduleBuilder.cronSchedule( getCronFormat( scheduleItem.getStartDate() ) ) )    
						.build();
				try {
					sched.scheduleJob(job, trigger);
					// The start job is recorded only after Quartz has accepted it.
					jobs.add( job );
				} catch (SchedulerException e) {
					log.error("The start scheduled job for " + scheduleItem + " could not scheduled", e);
				}

				// we create a new stop task
				job = JobBuilder.newJob(SessionStopTask.class)
						.withIdentity( new StringBuilder("stop_").append(i).toString(), groupName )
						.build();
				job.getJobDataMap().put(SCHEDULABLE, schedule );
				job.getJobDataMap().put(SCHEDULE_ITEM, scheduleItem );
				trigger = TriggerBuilder.newTrigger()
						.withIdentity(new StringBuilder("triggerStop_").append(i).toString(), groupName )
						.startNow()
						.withSchedule(CronScheduleBuilder.cronSchedule( getCronFormat( scheduleItem.getStopDate() ) ) )    
						.build();

				try {
					sched.scheduleJob(job, trigger);
				} catch (SchedulerException e) {
					log.error("The stop scheduled job for " + scheduleItem + " could not scheduled", e);
				}

				jobs.add( job );
			}
		} else {
			log.error("Schedule [" + schedule.getScheduleID() + "] already scheduled", new Exception());
		}			
	}

	/**
	 * Formats in the JVM default time zone, so a Monday at 09:30:00 gives "00 30 09 ? * Mon",
	 * which fires every Monday at that time.
	 */
	String getCronFormat( Date date ){
		return cronDateFormat.get().format( date );
	}

	@Override
	public void unschedule(Schedulable schedule) {
		// Because the entry is removed first, a second unschedule for the same id finds nothing
		// and logs an error.
		List<JobDetail> jobsToremove = schedTasksByScheduleID.remove( schedule.getScheduleID());
		if(jobsToremove != null){
			for (JobDetail jobDetail : jobsToremove) {
				ScheduleItem scheduleItem = (ScheduleItem)jobDetail.getJobDataMap().get(SCHEDULE_ITEM);
				try {
					sched.deleteJob(jobDetail.getKey() );
				} catch (SchedulerException e) {
					log.error("Scheduled job " + jobDetail.getKey( ) + " (" + scheduleItem + ") could not be unscheduled", e);
				}
			}
		} else {
			log.error("No Schedule [" + schedule.getScheduleID() + "] scheduled", new Exception());
		}
	}

	/**
	 * Two runs of the same start job never overlap, and its data map is stored back after each
	 * run.
	 */
	@PersistJobDataAfterExecution
	@DisallowConcurrentExecution
	protected static class SessionStartTask implements Job {

		public SessionStartTask() {
		}

		@Override
		public void execute(JobExecutionContext context) throws JobExecutionException {
			// This is the Schedulable that schedule put into the job data; the callback runs on a
			// Quartz worker thread.
			Schedulable  schedule = (Schedulable)context.getJobDetail().getJobDataMap().get(SCHEDULABLE);
			log.info("[" + schedule.getScheduleID() + "] Schedule started " + sdfLog.format( new Date()));
			schedule.onScheduleStart();
		}
	}

	@PersistJobDataAfterExecution
	@DisallowConcurrentExecution
	protected static class SessionStopTask implements Job {

		public SessionStopTask() {
		}

		@Override
		public void execute(JobExecutionContext context) throws JobExecutionException {
			Schedulable  schedule = (Schedulable)context.getJobDetail().getJobDataMap().get(SCHEDULABLE);
			log.info("[" + schedule.getScheduleID() + "] Schedule stopped " + sdfLog.format( new Date()));
			// Mirrors SessionStartTask, but ends the session with onScheduleStop.
			schedule.onScheduleStop();
		}
	}
}
