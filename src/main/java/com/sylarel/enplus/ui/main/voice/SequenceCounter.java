/*
 * Holds one process-wide counter; increment returns 1 after reset, then 2, 3 and so on, and logout
 * resets it.
 */
package com.sylarel.enplus.ui.main.voice;

public class SequenceCounter {
  private int count;

  public int increment() { return ++count; }

  public void reset() { count = 0; }

  public static SequenceCounter getInstance() { return InstanceHolder.instance; }

  private SequenceCounter() {}

  private static class InstanceHolder {
    public static SequenceCounter instance = new SequenceCounter();
  }
}
