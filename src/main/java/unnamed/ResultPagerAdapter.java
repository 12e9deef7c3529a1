/*
 * Backs a ViewPager with the results list, which is held rather than copied, so getCount follows
 * the list's current size. instantiateItem inflates each page fresh, adds it to the container and
 * returns the page as its own key. isViewFromObject and destroyItem rely on that key.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.app.data.models.LocData;
import com.google.android.plantsdk.R;
import com.google.android.utils.MyUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A page per identification result: its picture, name and confidence; a tap on the page goes to
 * the listener with its position.
 */
public class ResultPagerAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    private final ArrayList<LocData> results;
    private final OnItemClickListener listener;

    public ResultPagerAdapter(ArrayList<LocData> results, OnItemClickListener listener) {
        this.results = results;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LocData data = results.get(position);
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_result_page, container, false);
        // With no images, the image view keeps the content the layout gives it.
        if (!data.getImages().isEmpty()) {
            MyUtils.loadImage(data.getImages().get(0), page.findViewById(R.id.result_image));
        }
        ((TextView) page.findViewById(R.id.result_name)).setText(data.getTitle());
        // The score runs from 0 to 1.
        ((TextView) page.findViewById(R.id.result_confidence)).setText(String.format(Locale.getDefault(), "%.1f%%", data.getConfidence() * 100));
        // position is fixed per page, so the listener receives an index into results.
        page.setOnClickListener(v -> listener.onItemClick(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object here is the page view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
