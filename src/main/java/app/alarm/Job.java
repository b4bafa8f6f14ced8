/*
 * Single callback the scheduler invokes when a task's alarm fires.
 */
package app.alarm;

public interface Job {
  void execute();
}
