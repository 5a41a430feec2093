/*
 * Shows a full-screen grid of content chosen by the launching intent, in one of two modes. When
 * the type extra is actors, channels, networks or collections, a dedicated adapter and grid are
 * set up and one request fills it, after which the list counts as complete. Any other case pages
 * through discover results for the filter extra: a scroll listener calls loadNextPage near the end
 * of the list, and fetchItems appends each page to mediaList. The scroll listener and the request
 * callbacks share currentPage, isLoading and isLastPage. Every subscription is held in
 * compositeDisposable until onDestroy.
 */
package com.dravolia.ui.seeall;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravolia.R;
import com.dravolia.data.local.entity.Media;
import com.dravolia.data.model.MovieResponse;
import com.dravolia.data.model.collections.MediaCollection;
import com.dravolia.data.model.genres.GenresByID;
import com.dravolia.data.remote.ApiInterface;
import com.dravolia.data.repository.MediaRepository;
import com.dravolia.di.Injectable;
import com.dravolia.ui.collections.CollectionsAdapter;
import com.dravolia.ui.home.adapters.ByGenreAdapter;
import com.dravolia.ui.home.adapters.MainAdapter;
import com.dravolia.ui.home.adapters.PopularCastersAdapter;
import com.dravolia.ui.manager.SettingsManager;
import com.dravolia.ui.networks.NetworksAdapter;
import com.dravolia.ui.streaming.LatestStreamingAdapter;
import com.dravolia.util.NetworkUtils;
import com.dravolia.util.SpacingItemDecoration;
import com.dravolia.util.Tools;

import dagger.android.AndroidInjection;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SeeAllActivity extends AppCompatActivity implements Injectable {

    public static final String EXTRA_FILTER = "extra_filter";
    public static final String EXTRA_TITLE = "extra_title";

    private RecyclerView recyclerView;
    private MainAdapter adapter;
    private ProgressBar progressBar;
    private TextView tvError;

    /**
     * Discover filter from the intent. It starts as "" but becomes null when the extra is absent,
     * since getStringExtra returns null then.
     */
    private String filter = "";
    private String pageTitle = "";
    /**
     * Read from the literal key "EXTRA_TYPE", not a constant of this class. Null or any
     * unrecognised value selects the discover mode.
     */
    private String extraType;
    /**
     * isLoading stops the scroll listener from requesting another page while one is in flight.
     * isLastPage stops paging once a short or empty page arrives, or after any special-mode
     * response.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * One-based number of the newest discover page requested. It is stepped back when a later page
     * fails, so the same page is asked for again.
     */
    private int currentPage = 1;
    private GridLayoutManager layoutManager;
    /**
     * Accumulates every discover item received so far across pages; loadFirstPage empties it.
     */
    private List<Media> mediaList = new ArrayList<>();

    /**
     * Only the adapter matching extraType is created; the others stay null.
     */
    private PopularCastersAdapter castAdapter;
    private LatestStreamingAdapter streamingAdapter;
    private NetworksAdapter networkAdapter;
    private CollectionsAdapter collectionsAdapter;

    @Inject
    SettingsManager settingsManager;
    @Inject
    MediaRepository mediaRepository;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    @Inject
    ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so settingsManager, mediaRepository and
        // apiInterface are set before any loading starts.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_all);

        if (getIntent() != null) {
            filter = getIntent().getStringExtra(EXTRA_FILTER);
            pageTitle = getIntent().getStringExtra(EXTRA_TITLE);
            extraType = getIntent().getStringExtra("EXTRA_TYPE");
        }

        initViews();
        
        // The same four type strings are checked again in setupSpecialRecyclerView and fetchItems;
        // any other value takes the discover path in both.
        if (extraType != null && (extraType.equals("actors") || extraType.equals("channels") || extraType.equals("collections") || extraType.equals("networks"))) {
            setupSpecialRecyclerView(extraType);
        } else {
            setupRecyclerView();
        }
        
        // Must follow the adapter setup, because fetchItems hands results to whichever adapter was
        // created above.
        loadFirstPage();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progress_bar);
        tvError = findViewById(R.id.tv_error);
        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);

        if (pageTitle != null && !pageTitle.isEmpty()) {
            tvToolbarTitle.setText(pageTitle);
        }

        ImageView btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(v -> finish());
    }

    private void setupRecyclerView() {
        adapter = new MainAdapter();
        adapter.isGrid = true;
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(this, 12), true));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Only the discover grid gets this listener, so special modes never call loadNextPage.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                if (!isLoading && !isLastPage) {
                    // Fires when the last item comes into view. Example: with 20 items, first
                    // visible position 14 and 6 visible children, 14 + 6 = 20 reaches the total
                    // and requests the next page. The firstVisibleItemPosition check skips the -1
                    // returned while nothing is laid out.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                            && firstVisibleItemPosition >= 0) {
                        loadNextPage();
                    }
                }
            }
        });
    }

    /**
     * Sets a 3-column grid for actors, channels and networks and a 2-column grid for collections,
     * each with its own adapter. Networks and collections receive the injected repository.
     */
    private void setupSpecialRecyclerView(String type) {
        if (type.equals("actors")) {
            castAdapter = new PopularCastersAdapter();
            layoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(this, 8), true));
            recyclerView.setAdapter(castAdapter);
        } else if (type.equals("channels")) {
            streamingAdapter = new LatestStreamingAdapter();
            layoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(this, 8), true));
            recyclerView.setAdapter(streamingAdapter);
        } else if (type.equals("networks")) {
            networkAdapter = new NetworksAdapter(mediaRepository);
            layoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(this, 8), true));
            recyclerView.setAdapter(networkAdapter);
        } else if (type.equals("collections")) {
            collectionsAdapter = new CollectionsAdapter(mediaRepository, new ByGenreAdapter(this, 0));
            layoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(this, 8), true));
            recyclerView.setAdapter(collectionsAdapter);
        }
    }

    /**
     * Page 1 is the only request whose callbacks hide the spinner shown here, and an earlier error
     * view is hidden before it starts.
     */
    private void loadFirstPage() {
        currentPage = 1;
        isLastPage = false;
        mediaList.clear();
        progressBar.setVisibility(View.VISIBLE);
        tvError.setVisibility(View.GONE);
        fetchItems(currentPage);
    }

    private void loadNextPage() {
        // isLoading is raised before the request, so further scroll events during it do not
        // trigger duplicate fetches. currentPage advances first, so fetchItems receives the new
        // number.
        isLoading = true;
        currentPage++;
        fetchItems(currentPage);
    }

    private void fetchItems(int page) {
        // Checked before every request, including special modes, which only ever call this with
        // page 1.
        if (!NetworkUtils.isConnectionAvailable(this)) {
            // Offline on a later page stays silent and keeps the items already shown. The page
            // counter is stepped back so the next scroll asks for the same page again.
            if (page == 1) {
                progressBar.setVisibility(View.GONE);
                tvError.setVisibility(View.VISIBLE);
                tvError.setText("لا يوجد اتصال بالإنترنت");
            } else {
                currentPage = page - 1;
            }
            isLoading = false;
            return;
        }

        // The API key is read from settings on every call and sent with each request below.
        String code = settingsManager.getSettings().getApiKey();

        // Each special type issues one unpaged request, ignores page, and returns so the discover
        // request further down is not made.
        if (extraType != null) {
            if (extraType.equals("actors")) {
                apiInterface.getPopularCasters(code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<MovieResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Adding each Disposable lets onDestroy cancel requests still
                                // running.
                                compositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(MovieResponse movieResponse) {
                                // Any response, even one with no casters, ends loading and marks
                                // the list complete, since this endpoint has no pages.
                                progressBar.setVisibility(View.GONE);
                                if (movieResponse.getPopularCasters() != null) {
                                    castAdapter.addMain(movieResponse.getPopularCasters(), SeeAllActivity.this);
                                }
                                isLastPage = true;
                                isLoading = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                progressBar.setVisibility(View.GONE);
                                tvError.setVisibility(View.VISIBLE);
                                // Every special mode fails the same way: spinner hidden, fixed
                                // error text shown and isLoading cleared.
                                tvError.setText("حدث خطأ أثناء تحميل البيانات");
                                isLoading = false;
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                return;
            } else if (extraType.equals("channels")) {
                apiInterface.getLatestStreaming(code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<MovieResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                compositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(MovieResponse movieResponse) {
                                progressBar.setVisibility(View.GONE);
                                if (movieResponse.getLatest() != null) {
                                    streamingAdapter.addStreaming(SeeAllActivity.this, movieResponse.getLatest());
                                }
                                isLastPage = true;
                                isLoading = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                progressBar.setVisibility(View.GONE);
                                tvError.setVisibility(View.VISIBLE);
                                tvError.setText("حدث خطأ أثناء تحميل البيانات");
                                isLoading = false;
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                return;
            } else if (extraType.equals("networks")) {
                apiInterface.getNetworks(code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<GenresByID>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                compositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(GenresByID response) {
                                progressBar.setVisibility(View.GONE);
                                // The networks list comes from a GenresByID response rather than a
                                // MovieResponse.
                                if (response.getNetworks() != null) {
                                    networkAdapter.addMain(response.getNetworks(), SeeAllActivity.this);
                                }
                                isLastPage = true;
                                isLoading = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                progressBar.setVisibility(View.GONE);
                                tvError.setVisibility(View.VISIBLE);
                                tvError.setText("حدث خطأ أثناء تحميل البيانات");
                                isLoading = false;
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                return;
            } else if (extraType.equals("collections")) {
                apiInterface.getMediaByCollections(code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<MediaCollection>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                compositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(List<MediaCollection> collections) {
                                progressBar.setVisibility(View.GONE);
                                // This endpoint returns the list of collections directly, so only
                                // the list itself is null-checked.
                                if (collections != null) {
                                    collectionsAdapter.addMain(collections, SeeAllActivity.this);
                                }
                                isLastPage = true;
                                isLoading = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                progressBar.setVisibility(View.GONE);
                                tvError.setVisibility(View.VISIBLE);
                                tvError.setText("حدث خطأ أثناء تحميل البيانات");
                                isLoading = false;
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                return;
            }
        }

        // Default discover mode, the only request that uses filter and page.
        apiInterface.getDiscoverItems(code, filter, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MovieResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(MovieResponse movieResponse) {
                        // Later pages leave the spinner alone, because only the first page showed
                        // it.
                        if (page == 1) {
                            progressBar.setVisibility(View.GONE);
                        }

                        if (movieResponse.getGlobaldata() != null && !movieResponse.getGlobaldata().isEmpty()) {
                            mediaList.addAll(movieResponse.getGlobaldata());
                            // The adapter receives the whole accumulated list, not just the new
                            // page.
                            adapter.addMain(mediaList, SeeAllActivity.this);

                            // A page shorter than 10 items is taken as the final one. Example:
                            // page 3 returning 7 items sets isLastPage, so the scroll listener
                            // stops; a full page of 10 keeps paging.
                            if (movieResponse.getGlobaldata().size() < 10) {
                                isLastPage = true;
                            }
                        } else {
                            // An empty first page shows the error view with whatever text the
                            // layout gives it; an empty later page just ends paging.
                            if (page == 1) {
                                tvError.setVisibility(View.VISIBLE);
                            } else {
                                isLastPage = true;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cleared here because onComplete is not called after an error.
                        isLoading = false;
                        if (page == 1) {
                            progressBar.setVisibility(View.GONE);
                            tvError.setVisibility(View.VISIBLE);
                            tvError.setText("حدث خطأ أثناء تحميل البيانات");
                        } else {
                            // Undoes the increment made by loadNextPage, so the next scroll asks
                            // for the same page again. Example: page 4 fails, currentPage returns
                            // to 3, and the next trigger requests 4.
                            currentPage = page - 1;
                        }
                    }

                    @Override
                    public void onComplete() {
                        // For discover requests, isLoading stays true from loadNextPage until this
                        // completion, so the scroll listener waits for the whole stream to end.
                        isLoading = false;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every running request, so no callback touches the views of a destroyed
        // activity.
        compositeDisposable.clear();
    }
}
