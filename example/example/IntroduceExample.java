/*
 * Starts an activity whose content view is the SDK's introduce layout. For each type it builds a
 * PageHolder from that activity and a fixed map of params, creates an IntroducePanel, and waits
 * until the panel's grid is visible. It then prints the title, the introduce view's tag, and every
 * DescItem's name and description from the grid's adapter. Both passes use one activity, so the
 * second pass looks up the same grid.
 */
package example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.baidu.bdgame.sdk.internal.DescItem;
import com.baidu.bdgame.sdk.internal.IntroducePanel;
import com.baidu.bdgame.sdk.internal.PageHolder;
import com.baidu.bdgame.sdk.internal.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The user centre opens the points-and-VIP introduction (type 1), then the voucher one (type 2). */
@RunWith(RobolectricTestRunner.class)
public class IntroduceExample {
    /** The game's user centre screen, showing the SDK's layout. */
    public static class UserCentreActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(ResourceUtil.getIdentifier(this, "layout", "dk_layout_introduce"));
        }
    }

    @Test
    public void run() {
        // setup() drives the activity through create, start and resume, so the layout is inflated
        // before any view is looked up.
        Activity activity = Robolectric.buildActivity(UserCentreActivity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("appid", "1001");
        params.put("uid", "10086");
        params.put("level", "2");
        for (int type = 1; type <= 2; type++) {
            PageHolder holder = new PageHolder(activity, params);
            // The panel is built only for its effect on the holder and the activity; no reference
            // to it is kept.
            new IntroducePanel(holder, activity, type);
            GridView list = activity.findViewById(ResourceUtil.getResourceId(activity, "dk_introduce_list"));
            // Waits until the panel shows the grid, and only then is the adapter read; the wait
            // fails after 10 s.
            Host.await(() -> list.getVisibility() == View.VISIBLE);
            ListAdapter adapter = list.getAdapter();
            List<String> items = new ArrayList<>();
            for (int i = 0; i < adapter.getCount(); i++) {
                // Each adapter item is cast to DescItem and printed as "name (desc)".
                DescItem item = (DescItem) adapter.getItem(i);
                items.add(item.name + " (" + item.desc + ")");
            }
            System.out.println("IntroducePanel type " + type + ": title " + holder.titleView.getText() + ", tag "
                    + holder.introduceView.getTag() + ", items " + items);
        }
    }
}
