/*
 * Only holds the VelneViaTool; it overrides nothing and adds no behaviour of its own.
 */
package app.beauty.slim.tool;

import app.beauty.colorlist.HairColorAdapter;

/**
 * Hair colour choice of a VelneViaTool; HairColorAdapter reads the tool from it.
 */
public class SlimColorListener implements HairColorAdapter.HairColorListener {
    public final VelneViaTool tool;

    public SlimColorListener(VelneViaTool tool) {
        this.tool = tool;
    }
}
