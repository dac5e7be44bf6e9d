/*
 * Stand-in for the NRTC SDK's CPU rating (not served): a level from 1 (weak) to 10 (strong) made
 * from the number of cores and the highest core clock the kernel reports.
 */
package com.netease.nrtc.utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class CpuInfo {

    private static int level;

    private CpuInfo() {
    }

    public static synchronized int getCpuLevel() {
        if (level == 0) level = rate(Runtime.getRuntime().availableProcessors(), maxFrequencyKHz());
        return level;
    }

    /** 1-2 cores 3, 3-4 cores 5, 5-6 cores 6, more 7; one more from 2.0 GHz, two more from 2.5 GHz. */
    static int rate(int cores, long maxKHz) {
        int l = cores <= 1 ? 2 : cores <= 2 ? 3 : cores <= 4 ? 5 : cores <= 6 ? 6 : 7;
        if (maxKHz >= 2500000L) l += 2;
        else if (maxKHz >= 2000000L) l += 1;
        return Math.max(1, Math.min(10, l));
    }

    /** The highest cpuinfo_max_freq among the cores, 0 when unknown. */
    private static long maxFrequencyKHz() {
        long max = 0;
        File[] cpus = new File("/sys/devices/system/cpu").listFiles();
        if (cpus == null) return 0;
        for (File cpu : cpus) {
            if (!cpu.getName().matches("cpu\\d+")) continue;
            File f = new File(cpu, "cpufreq/cpuinfo_max_freq");
            if (!f.isFile()) continue;
            try (BufferedReader in = new BufferedReader(new FileReader(f))) {
                String line = in.readLine();
                if (line != null) max = Math.max(max, Long.parseLong(line.trim()));
            } catch (IOException | NumberFormatException ignored) {
                // That core's clock is unknown.
            }
        }
        return max;
    }
}
