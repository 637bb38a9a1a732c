package com.ixvalio.stamp4j.scheduling;

import java.util.List;

/**
 * Common interface to schedule/unschedule jobs/tasks
 * 
 */
public interface Scheduler
{
  /**
   * The whole list of weekly windows for obj is passed in one call.
   */
  public void schedule(Schedulable obj, List<ScheduleItem> lstScheduleItem);

  public void unschedule(Schedulable obj);
};
