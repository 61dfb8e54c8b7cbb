// Stand-in for the GPU filter library's group filter: an ordered line of filters, drawn one after
// another, with an effect intensity.
package project.android.imageprocessing.filter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SingleLineGroupFilter extends BasicFilter {
    public final List<BasicFilter> filters = new CopyOnWriteArrayList<>();
    private float intensity = 1f;

    public SingleLineGroupFilter(List<BasicFilter> group) {
        filters.addAll(group);
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void addFilter(BasicFilter filter) {
        filters.add(filter);
    }

    public void removeFilterFromLine(BasicFilter filter) {
        filters.remove(filter);
    }

    @Override
    public int draw(int texture) {
        for (BasicFilter filter : filters) texture = filter.draw(texture);
        return texture;
    }
}
