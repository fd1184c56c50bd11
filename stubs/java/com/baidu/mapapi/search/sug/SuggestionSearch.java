// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.sug.SuggestionSearch): suggestions from the places
// the stand-in knows, on the main thread after the call returns.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private OnGetSuggestionResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final SuggestionResult result = new SuggestionResult();
        List<Places.Place> found = Places.search(option.keyword, option.city);
        if (found.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.suggestions = new ArrayList<>();
            for (Places.Place p : found) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = p.name;
                info.city = p.city;
                info.district = p.district;
                info.pt = p.location;
                result.suggestions.add(info);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    /**
     * This does nothing here, while the real SDK's destroy releases the search object, which
     * should not be used after it.
     */
    public void destroy() {
    }
}
