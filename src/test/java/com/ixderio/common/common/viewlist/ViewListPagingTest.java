/*
 * Drives BaseViewListActivity subclasses under Robolectric with a fragment that serves 23 fixed
 * names, 10 rows per request. The tests cover first-page loading, load-more, keyword search, the
 * filter drawer, retrying a failed load-more, back during the permission request, and two
 * fragments under one title. The static requestedPages list records every page asked of loadDatas
 * and outlives a single test, so the tests that read it clear it first. Each test builds the
 * activity and then idles the main looper, so the Observable results reach the adapter before item
 * counts are read. Every expected count follows from the slicing arithmetic in loadDatas.
 */
package com.ixderio.common.common.viewlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.busi.bpm.view.model.ViewInfo;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list screen pages its rows 10 at a time: the first page loads when the screen opens, each
 * load-more appends the next page, and a keyword from the title bar's search or a value set in the
 * filter drawer reloads from page 1.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewListPagingTest {

    @Test
    public void loadsPagesAndSearches() {
        // Clearing makes index 0 the first request of this test rather than one left over from an
        // earlier test.
        NameListFragment.requestedPages.clear();
        // The app starts the skin manager on launch.
        SkinManager.init(RuntimeEnvironment.getApplication());
        // With these permissions granted, the screen goes straight on to its first load instead of
        // waiting on the permission answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NameListActivity activity = Robolectric.buildActivity(NameListActivity.class).setup().get();
        // Runs the work queued on the main thread, so page 1 is already in the adapter when it is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.rv_datas);
        // Page 1 holds names 1 to 10.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(1, NameListFragment.requestedPages.get(0).intValue());

        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        // The first load-more asks for page 2 (names 11–20), giving 20 rows. The second asks for
        // page 3, which is subList(20, 23), only 3 names, giving 23.
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, list.getAdapter().getItemCount());
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(23, list.getAdapter().getItemCount());

        EditText keyword = activity.findViewById(com.ixderio.agmobile.busi.bpm.R.id.stb_et_keyword);
        keyword.setText("7");
        // The confirm button sends the typed keyword to loadDatas under PARAM_KEYWORD, which
        // matches 名称7 and 名称17.
        activity.findViewById(com.ixderio.agmobile.busi.bpm.R.id.stb_btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Names 7 and 17 hold a 7; the search starts again at page 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(1, NameListFragment.requestedPages.get(NameListFragment.requestedPages.size() - 1).intValue());
    }

    @Test
    public void filterDrawerNameNarrowsTheList() {
        NameListFragment.requestedPages.clear();
        SkinManager.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NameListActivity activity = Robolectric.buildActivity(NameListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_datas);
        assertEquals(10, list.getAdapter().getItemCount());

        // Sets the filter widget built from the "name" form element, and btn_finish applies it.
        // loadDatas then receives "2" under the "name" key. Six of the 23 names contain "2", which
        // fits in one page of 10.
        activity.getViewListView().getFilterWidget(BaseViewListActivity.TITLE_DEFAULT, "name").setValue("2");
        activity.findViewById(R.id.btn_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 2, 12, 20, 21, 22 and 23.
        assertEquals(6, list.getAdapter().getItemCount());
    }

    /**
     * Grants the same set the first two tests grant inline.
     */
    private static void grantListPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aPageWhoseLoadMoreFailedIsLoadedOnTheNextLoadMore() {
        NameListFragment.requestedPages.clear();
        SkinManager.init(RuntimeEnvironment.getApplication());
        grantListPermissions();
        // This screen's fragment fails its first request for page 2.
        FailingOnceListActivity activity = Robolectric.buildActivity(FailingOnceListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_datas);
        assertEquals(10, list.getAdapter().getItemCount());

        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        // The failed page 2 leaves the first ten rows as they were.
        assertEquals(10, list.getAdapter().getItemCount());

        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        // Page 2 is asked for again, so names 11 to 20 follow the first ten.
        assertEquals(2, NameListFragment.requestedPages.get(NameListFragment.requestedPages.size() - 1).intValue());
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void backWhileThePermissionsAreAskedClosesTheScreen() {
        // Permissions are not granted here, and requestedPages is neither cleared nor read in this
        // test.
        SkinManager.init(RuntimeEnvironment.getApplication());
        // Nothing is granted yet, so the screen is waiting for the permission answer.
        NameListActivity activity = Robolectric.buildActivity(NameListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void twoPagesUnderOneTitleBothShowTheirRows() {
        NameListFragment.requestedPages.clear();
        SkinManager.init(RuntimeEnvironment.getApplication());
        grantListPermissions();
        // Each of the two fragments loads its own page 1. Both record into the same static
        // requestedPages, but each has its own adapter.
        TwoPageListActivity activity = Robolectric.buildActivity(TwoPageListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        int pages = 0;
        // The fragment manager may hold other fragments, so only NameListFragment instances are
        // checked and counted. Exactly two must be found.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NameListFragment) {
                RecyclerView list = fragment.getView().findViewById(R.id.rv_datas);
                assertEquals(10, list.getAdapter().getItemCount());
                pages++;
            }
        }
        assertEquals(2, pages);
    }

    /**
     * Gives the default title a form with one textbox element, "name". That element is the filter
     * widget the drawer test sets, and its key is the one loadDatas reads.
     */
    public static class NameListActivity extends BaseViewListActivity {

        @Override
        protected Map<String, ViewInfo> getViewInfos() {
            Map<String, ViewInfo> viewInfos = new HashMap<>();
            viewInfos.put(TITLE_DEFAULT, new FormBuilder()
                    .addElement(new ElementBuilder("name")
                            .widget(new WidgetBuilder("textbox").addProperty("title", "名称").build())
                            .build())
                    .buildAsViewInfo());
            return viewInfos;
        }

        @Override
        protected void initView() {
            // The base setup runs first. showSearch then turns on the title-bar search whose
            // keyword field and confirm button the search test uses.
            super.initView();
            mView.showSearch(true);
        }

        @Override
        protected ArrayList<NameListFragment> getFragments() {
            ArrayList<NameListFragment> fragments = new ArrayList<>();
            fragments.add(new NameListFragment());
            return fragments;
        }
    }

    /**
     * Two pages and the one default title.
     */
    public static class TwoPageListActivity extends NameListActivity {

        @Override
        protected ArrayList<NameListFragment> getFragments() {
            // Two fragments of the same type, each serving the full 23 names.
            ArrayList<NameListFragment> fragments = new ArrayList<>();
            fragments.add(new NameListFragment());
            fragments.add(new NameListFragment());
            return fragments;
        }
    }

    /**
     * Keeps the parent's form and search and swaps in the failing fragment.
     */
    public static class FailingOnceListActivity extends NameListActivity {

        @Override
        protected ArrayList<NameListFragment> getFragments() {
            ArrayList<NameListFragment> fragments = new ArrayList<>();
            fragments.add(new FailingOnceListFragment());
            return fragments;
        }
    }

    /**
     * The first request for page 2 fails, as when the network drops; later ones are answered.
     */
    public static class FailingOnceListFragment extends NameListFragment {

        /**
         * This flag belongs to each fragment instance and flips on the first page-2 request. Every
         * later request goes to the parent.
         */
        private boolean failed;

        @Override
        protected Observable<ApiResult<List<String>>> loadDatas(int page, int rows, Map<String, String> filterParams) {
            if (page == 2 && !failed) {
                failed = true;
                // The page is recorded here because super.loadDatas, which normally records it, is
                // skipped on this path.
                requestedPages.add(page);
                // The error reaches the list's load-more handling in place of a result.
                return Observable.error(new IOException("network unreachable"));
            }
            return super.loadDatas(page, rows, filterParams);
        }
    }

    /**
     * Serves names "名称1" … "名称23", those holding the keyword when one is given.
     */
    public static class NameListFragment extends BaseViewListFragment<String> {

        /**
         * Holds pages in call order across every instance and test, until it is cleared.
         */
        static List<Integer> requestedPages = new ArrayList<>();

        @Override
        protected BaseViewListAdapter<String> initAdapter() {
            // Each row is a bare TextView showing the name at its position.
            return new BaseViewListAdapter<String>(getContext()) {
                @Override
                public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new BaseDataViewHolder(new TextView(mContext));
                }

                @Override
                public void onBindViewHolder(BaseDataViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    ((TextView) holder.itemView).setText(mDatas.get(position));
                }
            };
        }

        /**
         * Keeps the names that contain both the keyword and the "name" filter; a null value for
         * either skips that check. It then returns the slice for the requested page, wrapped in a
         * successful ApiResult.
         */
        @Override
        protected Observable<ApiResult<List<String>>> loadDatas(int page, int rows, Map<String, String> filterParams) {
            requestedPages.add(page);
            String keyword = filterParams.get(IViewListContract.PARAM_KEYWORD);
            String part = filterParams.get("name");
            List<String> matching = new ArrayList<>();
            for (int i = 1; i <= 23; i++) {
                String name = "名称" + i;
                if ((keyword == null || name.contains(keyword)) && (part == null || name.contains(part))) {
                    matching.add(name);
                }
            }
            ApiResult<List<String>> result = new ApiResult<>();
            result.setSuccess(true);
            // With 23 matches and 10 rows per page, page 3 gives subList(20, 23), which is 3
            // names. Page 4 gives subList(23, 23), which is empty. The min calls keep both bounds
            // within the list, so a page past the end yields no rows instead of an exception. The
            // copy detaches the slice from the local list.
            result.setData(new ArrayList<>(matching.subList(Math.min((page - 1) * rows, matching.size()),
                    Math.min(page * rows, matching.size()))));
            return Observable.just(result);
        }

        /**
         * Clicks are not tested, so both handlers do nothing.
         */
        @Override
        public void onItemClick(android.view.View view, int position, String data) {
        }

        @Override
        public boolean onItemLongClick(android.view.View view, int position, String data) {
            return false;
        }
    }
}
