package dormerix.justjump;

import android.widget.ListView;

import java.util.ArrayList;

/**
 * Refreshes the given list view with the given items when posted to a UI-thread handler.
 */
class ListRefreshRunnable3 implements Runnable {
	
	final private AppActivity activity;
	final private ListView listView;
	final private ArrayList list;
	
	ListRefreshRunnable3(AppActivity activity, ListView listView, ArrayList list) {
		this.activity = activity;
		this.listView = listView;
		this.list = list;
	}

	@Override
	public void run() {
		activity.refreshListView(listView, list);
	}
}
