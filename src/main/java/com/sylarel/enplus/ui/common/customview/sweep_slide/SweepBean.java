package com.sylarel.enplus.ui.common.customview.sweep_slide;

import java.io.Serializable;

/**
 * A plain row of the sweep list demo ({@link TSweepActivity}): an id and a name.
 */
public class SweepBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;

    public SweepBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
