/*
 * Holds one point on a path: a seal range, a coordinate pair stored as a "lon,lat" string, a
 * location name, and photo attachments. The coordinate getters split that string on each call.
 * getAttatchList sorts the stored attachments in place, newest first by createTime, then walks
 * them pairwise and merges neighbours that isWithInDot treats as the same spot. It collects their
 * URLs onto the last bean of each run and returns one bean per run.
 */
package com.sylarel.enplus.ui.magic_key.bean;

import android.text.TextUtils;

import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.attendance.sign.AttendanceRuleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class PathBean {
    private int sealRange;
    /**
     * Expected as longitude, comma, latitude, the order in which getLon and getLat read it.
     */
    private String lonLat;
    private String locationName;
    private List<PathAddBean> attatchList;


    public boolean isValidLonLat() {
        // Only the shape is checked, not the numbers: "120.1,30.2" and ",30.2" pass, while
        // "120.1," fails because String.split drops trailing empty parts.
        if (!TextUtils.isEmpty(lonLat) && lonLat.contains(",")) {
            String[] s = lonLat.split(",");
            if (s != null && s.length > 1) {
                return true;
            }
        }
        return false;
    }

    public double getLat() {
        // The comma test alone does not guarantee a second part; isValidLonLat checks that.
        // "120.1,30.2" gives 30.2, and no comma gives 0.
        if (!TextUtils.isEmpty(lonLat) && lonLat.contains(",")) {
            String[] s = lonLat.split(",");
            return NumberUtils.toDouble(s[1]);
        } else {
            return 0;
        }
    }

    public double getLon() {
        // Reads the first part: "120.1,30.2" gives 120.1.
        if (!TextUtils.isEmpty(lonLat) && lonLat.contains(",")) {
            String[] s = lonLat.split(",");
            return NumberUtils.toDouble(s[0]);
        } else {
            return 0;
        }

    }

    public List<PathAddBean> getAttatchList() {
        // Null, not an empty list, is returned when there are no attachments.
        List<PathAddBean> returnList = new ArrayList<>();
        attachmentFilter();
        if (attatchList != null && !attatchList.isEmpty()) {
            // Compares createTime as strings, so the order is chronological only when all times
            // share one fixed-width format.
            Collections.sort(attatchList, new Comparator() {
                @Override
                public int compare(Object o, Object t1) {
                    return compareByCreateTime((PathAddBean) o, (PathAddBean) t1);
                }

                public int compareByCreateTime(PathAddBean t, PathAddBean t1) {
                    //t2 - t1, 新 -> 老
                    return t1.getCreateTime().compareTo(t.getCreateTime());
                }
            });

            // mOlderBean is the previous element in sorted order; when a pair falls in one dot the
            // previous bean is not added and its URLs move to the next bean. For example, sorted
            // A, B, C with A and B close and C apart gives [B holding B and A URLs, C]. Only
            // neighbours are compared, so a run can span points that are far apart end to end.
            PathAddBean mOlderBean = null;
            for (int i = 0; i < attatchList.size(); i++) {
                if (mOlderBean == null) {
                    mOlderBean = attatchList.get(i);
                    if (i == attatchList.size() - 1) {
                        returnList.add(mOlderBean);
                    }
                } else {
                    PathAddBean mNextBean = attatchList.get(i);
                    if (isWithInDot(mOlderBean, mNextBean)) {
                        if (mOlderBean.getUrls() == null) {
                            List<String> mUrlList = new ArrayList<>();
                            mUrlList.add(mNextBean.getUrl());
                            mUrlList.add(mOlderBean.getUrl());
                            mNextBean.setUrls(mUrlList);
                        } else {
                            // Reuses the previous bean's list object, so every bean after the
                            // first in a run shares one URL list.
                            List<String> mUrlList = mOlderBean.getUrls();
                            mUrlList.add(mNextBean.getUrl());
                            mNextBean.setUrls(mUrlList);
                        }

                        if (i == attatchList.size() - 1) {
                            returnList.add(mNextBean);
                        }
                    } else {
                        // On the last pair the newer bean starts its own dot, so it is added
                        // as well.
                        returnList.add(mOlderBean);
                        if (i == attatchList.size() - 1) {
                            returnList.add(mNextBean);
                        }
                    }
                    mOlderBean = mNextBean;
                }
            }
        } else {
            returnList = null;
        }
        return returnList;
    }

    public void attachmentFilter() {
        if (attatchList == null || attatchList.isEmpty()) {
            return;
        }
        Iterator<PathAddBean> it = attatchList.iterator();
        while (it.hasNext()) {
            PathAddBean mBean = it.next();
        }
    }

    //两张照片相差不到10秒或位置在范围内时视为同一点
    private boolean isWithInDot(PathAddBean mOlderBean, PathAddBean mNextBean) {
        // Adjacent photos are tested by time first; the location test runs only when the gap is
        // not under 10.
        long secondBetweenPhoto = DateUtils.secondsBetweenStrings(mNextBean.getCreateTime(), mOlderBean.getCreateTime());
        if (secondBetweenPhoto < 10) {
            return true;
        }
        // The 500 is passed to AttendanceRuleUtils.isWithinRange together with both beans'
        // coordinates.
        if (AttendanceRuleUtils.isWithinRange(mOlderBean.getLon(), mOlderBean.getLat(),
                mNextBean.getLon(), mNextBean.getLat(), 500)) {
            return true;
        }
        return false;
    }

    public void setAttatchList(List<PathAddBean> attatchList) {
        this.attatchList = attatchList;
    }

    public String getLonLat() {
        return lonLat;
    }

    public void setLonLat(String lonLat) {
        this.lonLat = lonLat;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public int getSealRange() {
        return sealRange;
    }

    public void setSealRange(int sealRange) {
        this.sealRange = sealRange;
    }
}
