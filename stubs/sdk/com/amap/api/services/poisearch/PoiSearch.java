/*
 * Stand-in for the AMap search SDK's PoiSearch: a keyword search for points of interest, by city
 * or around a point, answered from the stand-in's local table of places (LocalPlaces) instead of
 * AMap's cloud. The answer reaches the listener on the main thread after the call returns.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** What to search: a keyword and/or category, in a city, one page at a time. */
    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;
        private boolean cityLimit;

        public Query(String query, String category, String city) {
            this.queryString = query;
            this.category = category;
            this.city = city;
        }

        public Query(String query, String category) {
            this(query, category, "");
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** The page index; the callers count from 0, which is the first page. */
        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public boolean getCityLimit() {
            return cityLimit;
        }

        /** True: only points in the query's city; false (default): those first, then the rest. */
        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    /** A circle around a point that limits the search. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this(center, radiusInMeters, true);
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radiusInMeters;
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void searchPOIAsyn() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (query == null) {
                    listener.onPoiSearched(null, AMapException.CODE_AMAP_INVALID_PARAMS);
                    return;
                }
                listener.onPoiSearched(searchPOI(), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    /** The synchronous search behind {@link #searchPOIAsyn}. */
    public PoiResult searchPOI() {
        // Unlike the AMap SDK's searchPOI, which throws AMapException when its network search
        // fails, this stub declares and throws no AMapException.
        String keyword = query.getQueryString();
        if ((keyword == null || keyword.trim().isEmpty()) && query.getCategory() != null) {
            keyword = query.getCategory();
        }
        List<LocalPlaces.Place> found = LocalPlaces.searchPois(keyword, query.getCity(),
                query.getCityLimit() && bound == null);
        double lat = 0;
        double lon = 0;
        if (bound != null && bound.getCenter() != null) {
            lat = bound.getCenter().getLatitude();
            lon = bound.getCenter().getLongitude();
            for (Iterator<LocalPlaces.Place> it = found.iterator(); it.hasNext(); ) {
                LocalPlaces.Place p = it.next();
                if (LocalPlaces.distance(lat, lon, p.lat, p.lon) > bound.getRange()) it.remove();
            }
            if (bound.isDistanceSort()) LocalPlaces.sortByDistance(found, lat, lon);
        }
        int size = Math.max(1, query.getPageSize());
        int from = Math.max(0, query.getPageNum()) * size;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + size; i++) {
            page.add(found.get(i).toPoiItem(lat, lon, bound != null));
        }
        int pageCount = (found.size() + size - 1) / size;
        return new PoiResult(query, bound, page, pageCount);
    }
}
