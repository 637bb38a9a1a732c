package com.ixvalio.stamp4j.scheduling;

import java.util.List;

/**
 * Common interface to schedule/unschedule jobs/tasks
 * 
 */
public interface Scheduler
{
  /**
   * The whole list of weekly windows for the schedulable is passed in one call.
   */
  public void schedule(Schedulable schedulable, List<ScheduleItem> scheduleItems);

  public void unschedule(Schedulable schedulable);
};
