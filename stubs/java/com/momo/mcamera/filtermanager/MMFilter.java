// Stand-in for the camera library's filter factory: one pass-through filter per process unit, as
// there is no GPU here.
package com.momo.mcamera.filtermanager;

import android.content.Context;
import com.momo.mcamera.mask.NormalFilter;
import java.util.ArrayList;
import java.util.List;
import project.android.imageprocessing.filter.BasicFilter;

public class MMFilter {
    public static List<BasicFilter> getFilterGroupByUnits(List<String> units, Context context) {
        List<BasicFilter> group = new ArrayList<>();
        for (String unit : units) group.add(new NormalFilter());
        return group;
    }
}
