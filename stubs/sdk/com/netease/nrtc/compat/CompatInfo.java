/*
 * Stand-in for the NRTC SDK's compat-config descriptor (not served): the name of a config, the
 * parser of its files and its rank. Config sources (CompatItem) are ordered by rank, lowest first,
 * and the first one holding a key answers for it; two descriptors with the same name are the
 * same config.
 */
package com.netease.nrtc.compat;

import com.netease.nrtc.json.CompatParser;

public class CompatInfo implements Comparable<CompatInfo> {

    public final String name;
    public final CompatParser parser;
    public final int rank;

    public CompatInfo(String name, CompatParser parser, int rank) {
        if (name == null) throw new NullPointerException("name");
        this.name = name;
        this.parser = parser;
        this.rank = rank;
    }

    @Override
    public int compareTo(CompatInfo other) {
        if (rank != other.rank) return rank < other.rank ? -1 : 1;
        return name.compareTo(other.name);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompatInfo && name.equals(((CompatInfo) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name + "(" + rank + ")";
    }
}
