/*
 * Stand-in for the AMap search SDK's Inputtips: suggestions for text being typed, taken from the
 * stand-in's local table of places (LocalPlaces) instead of AMap's cloud. The answer reaches the
 * listener on the main thread after the call returns.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LocalPlaces;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private static final int MAX_TIPS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setQuery(InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (query == null || query.getKeyword() == null || query.getKeyword().trim().isEmpty()) {
                    listener.onGetInputtips(new ArrayList<Tip>(), AMapException.CODE_AMAP_INVALID_PARAMS);
                    return;
                }
                listener.onGetInputtips(requestInputtips(), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    /** The synchronous lookup behind {@link #requestInputtipsAsyn}. */
    public List<Tip> requestInputtips() {
        List<Tip> tips = new ArrayList<>();
        for (LocalPlaces.Place p : LocalPlaces.searchPois(query.getKeyword(), query.getCity(), query.getCityLimit())) {
            if (tips.size() >= MAX_TIPS) break;
            Tip tip = new Tip();
            tip.setID(p.id);
            tip.setName(p.name);
            tip.setDistrict(p.province + (p.city.equals(p.province) ? "" : p.city) + p.district);
            tip.setAdcode(p.adCode);
            tip.setAddress(p.address);
            tip.setTypeCode(p.type);
            tip.setPostion(p.point());
            tips.add(tip);
        }
        return tips;
    }
}
