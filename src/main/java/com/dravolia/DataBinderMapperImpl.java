/*
 * Maps layout resources to bindings through three static tables that must agree.
 * INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout id into a local constant from 1 to 9. getDataBinder
 * switches on that constant and checks the root's tag before building the binding.
 * InnerLayoutIdLookup turns a tag back into the R.layout id for getLayoutId, and InnerBrLookup
 * serves convertBrIdToString. An id, tag or variable missing from a table gives null or 0 rather
 * than an error, so a merging caller can try another mapper.
 */
package com.dravolia;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravolia.databinding.ItemChannelCircleBindingImpl;
import com.dravolia.databinding.ItemGenreBindingImpl;
import com.dravolia.databinding.ItemSearchCollectionBindingImpl;
import com.dravolia.databinding.LayoutGenresBindingImpl;
import com.dravolia.databinding.SlideEpisodesAnimesBindingImpl;
import com.dravolia.databinding.ItemMovieBindingImpl;
import com.dravolia.databinding.ItemNetworkBindingImpl;
import com.dravolia.databinding.ItemPopularCastersBindingImpl;
import com.dravolia.databinding.ItemShowStreamingHomeBindingImpl;

import java.util.HashMap;

/**
 * The app's data binding mapper, in the form Gradle's data binding compiler generates: it turns a
 * layout id and the root's "layout/<name>_0" tag into that layout's BindingImpl. Only layouts
 * whose BindingImpl is in the build are listed.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to stay
   * free to mean "not a layout of this mapper".
   */
  private static final int LAYOUT_ITEMSEARCHCOLLECTION = 1;

  // Library grids.
  private static final int LAYOUT_ITEMCHANNELCIRCLE = 2;

  private static final int LAYOUT_ITEMGENRE = 3;

  private static final int LAYOUT_LAYOUTGENRES = 4;

  private static final int LAYOUT_SLIDEEPISODESANIMES = 5;

  // See all.
  private static final int LAYOUT_ITEMMOVIE = 6;

  private static final int LAYOUT_ITEMNETWORK = 7;

  private static final int LAYOUT_ITEMPOPULARCASTERS = 8;

  private static final int LAYOUT_ITEMSHOWSTREAMINGHOME = 9;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Each value here must be the case in getDataBinder that builds that layout's binding; a
    // mismatch sends the view to a case whose tag check then throws.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravolia.R.layout.item_search_collection, LAYOUT_ITEMSEARCHCOLLECTION);
    // Library grids.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravolia.R.layout.item_channel_circle, LAYOUT_ITEMCHANNELCIRCLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravolia.R.layout.item_genre, LAYOUT_ITEMGENRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravolia.R.layout.layout_genres, LAYOUT_LAYOUTGENRES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravolia.R.layout.slide_episodes_animes, LAYOUT_SLIDEEPISODESANIMES);
    // See all.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravolia.R.layout.item_movie, LAYOUT_ITEMMOVIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravolia.R.layout.item_network, LAYOUT_ITEMNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravolia.R.layout.item_popular_casters, LAYOUT_ITEMPOPULARCASTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravolia.R.layout.item_show_streaming_home, LAYOUT_ITEMSHOWSTREAMINGHOME);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unlisted layoutId gets 0 here and goes straight to the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag throws rather than returning null; the tag is the
      // only check that the view really came from that layout.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ITEMSEARCHCOLLECTION: {
          // Calling equals on the literal means a tag that is not a String fails the match and
          // reaches the throw.
          if ("layout/item_search_collection_0".equals(tag)) {
            return new ItemSearchCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_collection is invalid. Received: " + tag);
        }
        // Library grids.
        case LAYOUT_ITEMCHANNELCIRCLE: {
          if ("layout/item_channel_circle_0".equals(tag)) {
            return new ItemChannelCircleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel_circle is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMGENRE: {
          // Example: layoutId R.layout.item_genre looks up 3, and a root tagged
          // "layout/item_genre_0" yields ItemGenreBindingImpl, while a root tagged
          // "layout/item_movie_0" falls to the throw below.
          if ("layout/item_genre_0".equals(tag)) {
            return new ItemGenreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_genre is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTGENRES: {
          if ("layout/layout_genres_0".equals(tag)) {
            return new LayoutGenresBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_genres is invalid. Received: " + tag);
        }
        case LAYOUT_SLIDEEPISODESANIMES: {
          if ("layout/slide_episodes_animes_0".equals(tag)) {
            return new SlideEpisodesAnimesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for slide_episodes_animes is invalid. Received: " + tag);
        }
        // See all.
        case LAYOUT_ITEMMOVIE: {
          if ("layout/item_movie_0".equals(tag)) {
            return new ItemMovieBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_movie is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMNETWORK: {
          if ("layout/item_network_0".equals(tag)) {
            return new ItemNetworkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_network is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMPOPULARCASTERS: {
          if ("layout/item_popular_casters_0".equals(tag)) {
            return new ItemPopularCastersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_popular_casters is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMSHOWSTREAMINGHOME: {
          if ("layout/item_show_streaming_home_0".equals(tag)) {
            return new ItemShowStreamingHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_show_streaming_home is invalid. Received: " + tag);
        }
      }
    }
    // Every constant the table can yield has a case, and each case returns or throws, so only an
    // unlisted layoutId reaches this line.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No listed layout has a <merge> root, so none binds several root views.
    if (views == null || views.length == 0) {
      // A null or empty array gives null, the same as an unknown layout.
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // For a known layout only views[0] is looked at: a missing tag throws, while a tag of any
      // value falls through to null.
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unlisted tag; Android never uses 0 as a resource
    // id.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/item_movie_0" gives R.layout.item_movie, but "layout/item_movie_1" is not a
    // key, so get gives null and this returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Null for every id except 0 and 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Nested holder: its table is built on the first convertBrIdToString call rather than when the
   * outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // 0 is the data binding id "_all", used when every variable has changed.
      sKeys.put(0, "_all");
      // SlideEpisodesAnimesBindingImpl's setVariable takes 2 for its "controller" variable.
      sKeys.put(2, "controller");
    }
  }

  /**
   * Also a lazy holder. Its keys are the same tag strings that getDataBinder compares, so renaming
   * a layout means changing both places along with the R.layout reference in each table.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/item_search_collection_0", com.dravolia.R.layout.item_search_collection);
      // Library grids.
      sKeys.put("layout/item_channel_circle_0", com.dravolia.R.layout.item_channel_circle);
      sKeys.put("layout/item_genre_0", com.dravolia.R.layout.item_genre);
      sKeys.put("layout/layout_genres_0", com.dravolia.R.layout.layout_genres);
      sKeys.put("layout/slide_episodes_animes_0", com.dravolia.R.layout.slide_episodes_animes);
      // See all.
      sKeys.put("layout/item_movie_0", com.dravolia.R.layout.item_movie);
      sKeys.put("layout/item_network_0", com.dravolia.R.layout.item_network);
      sKeys.put("layout/item_popular_casters_0", com.dravolia.R.layout.item_popular_casters);
      sKeys.put("layout/item_show_streaming_home_0", com.dravolia.R.layout.item_show_streaming_home);
    }
  }
}
